/*
 * Wires up the activity's navigation drawer: the toolbar toggle, the menu list and the login
 * header. init must run first, because every view and the adapter are lateinit fields assigned
 * there. Only isDrawerOpen checks this before use. update rebuilds the menu from the stored login
 * token and can be called again whenever login state changes. The lock and close methods work
 * directly on the drawer found in init.
 */
package ru.belrolia.dynamics.views

import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.adapter.MainMenuAdapter
import ru.belrolia.dynamics.model.menu.IMenuItem
import ru.belrolia.dynamics.model.menu.MenuItem
import ru.belrolia.dynamics.model.menu.MenuItemDelimiter
import ru.belrolia.dynamics.prefs.UserAppPreference

class DrawerWrapper(
        private val mCtx: AppCompatActivity,
        private val mToolbar: Toolbar
) {

    private lateinit var mToggle: ActionBarDrawerToggle

    private lateinit var mDrawer: DrawerLayout

    private lateinit var mMenuList: RecyclerView

    private lateinit var mLoginTextView: AppCompatTextView

    private lateinit var mAdapter: MainMenuAdapter

    /**
     * Looks up the views by id in the activity, so it must be called after the activity's content
     * view is set.
     */
    fun init() {
        mDrawer = mCtx.findViewById(R.id.drawer_layout) as DrawerLayout
        mToggle = ActionBarDrawerToggle(
                mCtx, mDrawer, mToolbar, R.string.app_name, R.string.app_name
        )
        mToggle.drawerArrowDrawable.color = Color.WHITE
        mDrawer.addDrawerListener(mToggle)
        // Syncing after adding the listener makes the toolbar icon match the drawer's current open
        // or closed state.
        mToggle.syncState()
        mToolbar.setTitleTextColor(Color.WHITE)
        mToolbar.setTitle(R.string.app_name)

        mAdapter = MainMenuAdapter(mCtx)
        mMenuList = mCtx.findViewById(R.id.listView_mainmenu) as RecyclerView

        mMenuList.layoutManager = LinearLayoutManager(mCtx)
        mMenuList.adapter = mAdapter
        mMenuList.setHasFixedSize(true)

        mLoginTextView = mCtx.findViewById(R.id.nav_header_login_text_view) as AppCompatTextView

        // Fills the menu and header right away, so the drawer is never shown empty.
        update()
    }

    /**
     * Builds the menu in three parts, separated by one delimiter. The top part holds the main
     * destinations. The lower part holds the additional items, all typed
     * TYPE_MENU_ITEM_ADDITIONAL. A logged-in user gets terminal, stories, feeds, then push,
     * events, about, language and logout. A logged-out user gets dynamics and feeds, then terminal
     * login, push, events, about and language.
     */
    fun update() {
        val catItems = ArrayList<IMenuItem>()

        // The user counts as logged in only when a token is stored. A null or empty token means
        // logged out, and the login text is cleared.
        val isLogged = !UserAppPreference.getInstance()!!.tokenStringKey.isNullOrEmpty()
        if (isLogged) {
            mLoginTextView.text = UserAppPreference.getInstance()!!.loginStringKey
        } else {
            mLoginTextView.text = ""
        }

        // The first item depends on login state: logged-in users get the terminal, and others get
        // the news entry.
        catItems.add(if (isLogged) {
            MenuItem(RiaConst.ID_MENU_ITEM_TERMINAL_OPEN, RiaConst.TYPE_MENU_ITEM_NORMAL, R.string.terminal_title, R.drawable.ic_menu_terminal)
        } else {
            MenuItem(RiaConst.ID_MENU_ITEM_DYNAMICS, RiaConst.TYPE_MENU_ITEM_NORMAL, R.string.news_tab_title, R.drawable.ic_menu_ddn)
        })
        if (isLogged) {
            catItems.add(MenuItem(RiaConst.ID_MENU_ITEM_MY_STORIES, RiaConst.TYPE_MENU_ITEM_NORMAL, R.string.stories_tab_title, R.drawable.ic_menu_story))
        }
        catItems.add(MenuItem(RiaConst.ID_MENU_ITEM_MY_FEEDS, RiaConst.TYPE_MENU_ITEM_NORMAL, R.string.tapes_tab_title, R.drawable.ic_menu_my_feeds))
        catItems.add(MenuItemDelimiter())

        if (!isLogged) {
            catItems.add(MenuItem(RiaConst.ID_MENU_ITEM_TERMINAL_LOGIN, RiaConst.TYPE_MENU_ITEM_ADDITIONAL, R.string.terminal_title, R.drawable.ic_menu_terminal))
        }
        catItems.add(MenuItem(RiaConst.ID_MENU_ITEM_PUSH, RiaConst.TYPE_MENU_ITEM_ADDITIONAL, R.string.settings_notification_title, R.drawable.ic_menu_notifications))
        catItems.add(MenuItem(RiaConst.ID_MENU_ITEM_EVENTS, RiaConst.TYPE_MENU_ITEM_ADDITIONAL, R.string.settings_events_title, R.drawable.ic_menu_events))
        catItems.add(MenuItem(RiaConst.ID_MENU_ITEM_ABOUT, RiaConst.TYPE_MENU_ITEM_ADDITIONAL, R.string.settings_about_title, R.drawable.ic_menu_about))
        catItems.add(MenuItem(RiaConst.ID_MENU_ITEM_LANG_CHANGE, RiaConst.TYPE_MENU_ITEM_ADDITIONAL, R.string.choose_lang_title, R.drawable.ic_menu_language))

        if (isLogged) {
            catItems.add(MenuItem(RiaConst.ID_MENU_ITEM_TERMINAL_LOGOUT, RiaConst.TYPE_MENU_ITEM_ADDITIONAL, R.string.logout, R.drawable.ic_menu_exit))
        }

        // The whole list is replaced and then fully redrawn, so repeated calls never stack up old
        // items.
        mAdapter.setData(catItems)
        mAdapter.notifyDataSetChanged()
    }

    fun lockClosedDrawer() {
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun lockOpenDrawer() {
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
    }

    fun unlockDrawer() {
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Safe to call before init, returning false, because it checks whether mDrawer has been
     * assigned.
     */
    fun isDrawerOpen(): Boolean = if (::mDrawer.isInitialized) {
        mDrawer.isDrawerOpen(Gravity.START)
    } else false

    fun closeDrawer() {
        mDrawer.closeDrawer(Gravity.START)
    }

    /**
     * Changes the adapter's bubble state, then refreshes all rows so the change shows.
     */
    fun dontShowBubble() {
        mAdapter.dontShowBubble()
        mAdapter.notifyDataSetChanged()
    }

}
