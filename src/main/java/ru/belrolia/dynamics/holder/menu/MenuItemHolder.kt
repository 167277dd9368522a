/*
 * Binds one drawer menu item: its title and icon come from resource ids, its text color depends on
 * the item type, and a bubble appears on the events entry when any stored event is new. Each
 * holder attaches its own MenuHolderOnItemClickListener and stores the bound MenuItem as the row's
 * tag. The two text colors live in the companion object, so they are resolved once from resources
 * and reused by every later holder.
 */
package ru.belrolia.dynamics.holder.menu

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.listener.MenuHolderOnItemClickListener
import ru.belrolia.dynamics.model.menu.MenuItem
import ru.belrolia.dynamics.prefs.UserAppPreference

class MenuItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.item_main_menu_text_view)
    private val icon: ImageView = itemView.findViewById(R.id.item_main_menu_image_view)
    private val bubble: ImageView = itemView.findViewById(R.id.item_bubble)
    private var mData: MenuItem? = null

    init {
        itemView.setOnClickListener(MenuHolderOnItemClickListener())
        // -1 marks a color not yet resolved; the first holder created fills both, later ones skip
        // the lookup.
        if (-1 == mColorText) {
            mColorText = ContextCompat.getColor(title.context, R.color.drawer_item_normal_text_color)
        }
        if (-1 == mColorAdditionalText) {
            mColorAdditionalText = ContextCompat.getColor(title.context, R.color.drawer_item_additional_text_color)
        }
    }

    fun onBind(pCurrentMenuItemData: MenuItem, dontShowBubble: Boolean) {
        mData = pCurrentMenuItemData
        val res: Resources = itemView.context.resources
        title.text = res.getText(mData!!.resTitleId)
        // Reset first because a recycled holder may still show the bubble from its previous item.
        bubble.visibility = View.INVISIBLE
        // Only the item titled settings_events_title can get the bubble, and dontShowBubble
        // suppresses it.
        if (!dontShowBubble && mData!!.resTitleId == R.string.settings_events_title) {
            UserAppPreference.instance!!.events?.let { events ->
                if(events.isNotEmpty()){
                    events.forEach {
                        if(it.isNew == true){
                            bubble.visibility = View.VISIBLE
                            // Stops the scan at the first new event; for events [old, new, new]
                            // the bubble is shown at the second and the third is never checked.
                            return@let
                        }
                    }
                }
            }
        }
        // Type 2 marks an additional menu item
        if (mData!!.type == RiaConst.TYPE_MENU_ITEM_ADDITIONAL) {
            title.setTextColor(mColorAdditionalText)
        } else {
            title.setTextColor(mColorText)
        }
        icon.setImageResource(mData!!.resIconId)
        itemView.tag = mData
    }

    companion object {
        /**
         * Shared by all MenuItemHolder instances.
         */
        private var mColorText = -1
        private var mColorAdditionalText = -1
    }
}
