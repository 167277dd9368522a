/*
 * Handles taps on menu rows by posting a delayed MenuSelected event with the id of the MenuItem
 * kept in the view's tag.
 */
package ru.belrolia.dynamics.listener

import android.view.View

import ru.belrolia.dynamics.events.CloseDrawer
import ru.belrolia.dynamics.events.MenuSelected
import ru.belrolia.dynamics.model.menu.MenuItem

class MenuHolderOnItemClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        val menuItem = v.tag
        if (menuItem != null) {
            if (menuItem is MenuItem) {
                MenuSelected(menuItem.id).postDelayed(330)
            }
        }
        // Posted on every click, even when the tag is null or not a MenuItem.
        CloseDrawer().post()
    }
}
