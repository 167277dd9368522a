/*
 * Hosts one content fragment at a time in container_main and switches between them when drawer
 * menu events arrive over the annotation-driven event bus. On creation it turns stored events and
 * preference flags into a queue of pop-ups: promo dialogs, snackbars and a pro-version proposal.
 * showNextPopUp shows one pop-up at a time, and each dismissal posts ShowNextPopUpEvent to advance
 * the queue. While the activity is resumed, a self-rescheduling runnable asks the news list to
 * refresh every AUTO_UPDATE_TIME_OUT milliseconds. The options menu is rebuilt from whichever
 * fragment tag is present, plus two flags that fragments set through hideShowLoginButton and
 * hideShowSelectFeedButton.
 */
package ru.belrolia.dynamics

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.snackbar.Snackbar

import java.util.ArrayDeque
import java.util.Queue

import org.droidparts.annotation.bus.ReceiveEvents
import org.json.JSONObject

import ru.belrolia.dynamics.events.ChangedToken
import ru.belrolia.dynamics.events.CloseDrawer
import ru.belrolia.dynamics.events.DrawerMenuRemoveBubble
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.events.MenuSelected
import ru.belrolia.dynamics.events.ShowNextPopUpEvent
import ru.belrolia.dynamics.events.UpdateTitleTabActivity
import ru.belrolia.dynamics.externalUtils.ParseUtils
import ru.belrolia.dynamics.fragments.AboutFragment
import ru.belrolia.dynamics.fragments.AuthTerminalFragment
import ru.belrolia.dynamics.fragments.BaseTabFragment
import ru.belrolia.dynamics.fragments.EventsListFragment
import ru.belrolia.dynamics.fragments.NewsLinesFragment
import ru.belrolia.dynamics.fragments.NewsListFragment
import ru.belrolia.dynamics.fragments.PushFeedsListFragment
import ru.belrolia.dynamics.fragments.StoriesFragment
import ru.belrolia.dynamics.fragments.dialog.ProfVersionAvailableDialog
import ru.belrolia.dynamics.fragments.dialog.PromoAddedDialog
import ru.belrolia.dynamics.fragments.dialog.PushOpenDialog
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.model.event.Event
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.runnable.DoLogout
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.views.DrawerWrapper

class TabsActivity : TabsRiaBaseActivity() {

    /**
     * Passed to Handler.postDelayed, so it is in milliseconds: 20000 gives one auto-refresh every
     * 20 seconds.
     */
    val AUTO_UPDATE_TIME_OUT = 20000

    /**
     * Read only by onCreateOptionsMenu, and changed through hideShowSelectFeedButton, which also
     * rebuilds the menu.
     */
    private var isShowSelectFeedButton: Boolean = false
    private var isShowLoginButton: Boolean = false

    /**
     * Indexed by tab position in getIdByTabIndex, which uses this array when
     * LoadDataManager.promoFirst is non-null and fragmentsIds otherwise.
     */
    var promoFragmentsIds: Array<BaseTabFragment.FragIds> = arrayOf(
            BaseTabFragment.FragIds.NEWS_FRAGMENT,
            BaseTabFragment.FragIds.SUBSCRIPT_FRAGMENT,
            BaseTabFragment.FragIds.SETTINGS_FRAGMENT)

    var fragmentsIds: Array<BaseTabFragment.FragIds> = arrayOf(
            BaseTabFragment.FragIds.NEWS_FRAGMENT,
            BaseTabFragment.FragIds.SUBSCRIPT_FRAGMENT,
            BaseTabFragment.FragIds.SETTINGS_FRAGMENT)

    /**
     * Must stay index-aligned with fragmentsIds, because getTagByTabIndex and getIdByTabIndex are
     * read with the same tab index.
     */
    var fragmentsTags: Array<String> = arrayOf(
            BaseTabFragment.NEWS_FRAGMENT_TAG,
            BaseTabFragment.SUBSCRIPT_FRAGMENT_TAG,
            BaseTabFragment.SETTINGS_FRAGMENT_TAG)

    var promofragmentsTags: Array<String> = arrayOf(
            BaseTabFragment.NEWS_FRAGMENT_TAG,
            BaseTabFragment.SUBSCRIPT_FRAGMENT_TAG,
            BaseTabFragment.SETTINGS_FRAGMENT_TAG)

    /**
     * Starts true and stays true until onResume calls startAutoUpdate.
     */
    var isAutoUpdateStopped = true
    private val mAutoUpdateHandler = Handler()
    /**
     * Reposts itself before refreshing, so the loop keeps running even when no news list is
     * present. The removeCallbacks call first drops any other pending copy, so a double start
     * collapses back to a single loop at the first run.
     */
    private val mAutoUpdateRunnable = object : Runnable {
        override fun run() {
            mAutoUpdateHandler.removeCallbacks(this)
            mAutoUpdateHandler.postDelayed(this, AUTO_UPDATE_TIME_OUT.toLong())
            if (newsListFragment != null) {
                newsListFragment!!.updateFromTheTop(EventBusWithParams.AUTO_UPDATE_REQUESTED)
            }
        }
    }
    private var mToolbar: Toolbar? = null
    private var mDrawerWrapper: DrawerWrapper? = null

    /**
     * Looked up by tag on every access rather than cached, so it is null whenever the news list is
     * not currently added.
     */
    private val newsListFragment: NewsListFragment?
        get() = supportFragmentManager.findFragmentByTag(BaseTabFragment.NEWS_FRAGMENT_TAG) as NewsListFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabs)

        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))

        mToolbar = findViewById(R.id.toolbar)
        // Starts blank; the real title arrives later through UpdateTitleTabActivity events.
        mToolbar!!.title = ""
        setSupportActionBar(mToolbar)

        // DrawerWrapper takes the toolbar, so it must be built after the toolbar has been found
        // and set as the action bar.
        mDrawerWrapper = DrawerWrapper(this, mToolbar!!)
        mDrawerWrapper!!.init()

        val supportActionBar = supportActionBar
        supportActionBar!!.elevation = 0f

        // The news list is the starting screen; showFragment does nothing if a fragment with that
        // tag already exists.
        showFragment(NewsListFragment::class.java)

        // Only events flagged new are used. Each FEED_ADDED event whose feed is still stored
        // becomes its own centre dialog. All other new events collapse into one snackbar: with one
        // such event its own text is shown, and with three a single "many" notification is shown
        // instead.
        val events: List<Event>? = UserAppPreference.getInstance()!!.events
        var notNewCount = 0
        var eventNew: DialogType? = null
        if (events != null && events.size > 0) {
            for (event: Event? in events) {
                if (event!!.isNew == true) {
                    when (event.type) {
                        Event.Type.FEED_ADDED -> if (event.type === Event.Type.FEED_ADDED) {
                            if (UserAppPreference.getInstance()!!.getFeedById(event.feedSid) != null) {
                                dialogsStack.add(DialogType(DialogType.Position.Center, event))
                            }
                        }
                        else -> {
                            notNewCount++
                            eventNew = DialogType(DialogType.Position.Bottom, event.text)
                        }
                    }
                }
            }
            // Queue order is centre dialogs first, then at most one snackbar, then the pro-version
            // proposal.
            if (notNewCount > 1) {
                dialogsStack.add(DialogType(DialogType.Position.Bottom, getString(R.string.notification_title_when_many)))
            } else if (eventNew != null) {
                dialogsStack.add(eventNew)
            }
        }
        // Cleared in showNextPopUp when the proposal is shown, so it is queued only until it has
        // been displayed once.
        if (UserAppPreference.getInstance()!!.profDialogToShowFlag) {
            dialogsStack.add(DialogType(DialogType.Position.ProfVersionPropos, ""))
        }
        // A push-launched intent carries the article as a string; it is parsed, saved and opened
        // in a dialog.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("article"))) {
            val article = NewsListFragment.getArticleFromPushStrAndSaveToDb(intent.getStringExtra("article"))
            PushOpenDialog.showPushOpenDialog(this, article)
        }
        val pushOpenDialog = supportFragmentManager.findFragmentByTag("PushOpenDialog") as PushOpenDialog?
        pushOpenDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // While a push dialog is on screen the queue is not started, so pop-ups do not stack on
        // top of it.
        val pushOpenDialog = supportFragmentManager.findFragmentByTag("PushOpenDialog") as PushOpenDialog?
        if (pushOpenDialog == null) {
            showNextPopUp()
        }
        // Paired with stopAutoUpdate in onPause, so refreshing only runs while the activity is
        // resumed.
        startAutoUpdate()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu choice depends on which fragment tag is registered. With the news list present but
        // isShowSelectFeedButton false, nothing is inflated. The badge variant is used only when
        // stored new feeds are non-empty.
        if (supportFragmentManager.findFragmentByTag(MainActivity.NEWS_LIST_FRAGMENT_TAG) != null) {
            if (isShowSelectFeedButton) {
                val newFeeds = UserAppPreference.getInstance()!!.newFeeds
                if (newFeeds != null && newFeeds.size > 0)
                    menuInflater.inflate(R.menu.menu_item_select_feed_badge_button, menu)
                else
                    menuInflater.inflate(R.menu.menu_item_select_feed_non_badge_button, menu)
            }
        } else if (supportFragmentManager.findFragmentByTag("AuthTerminalFragment") != null) {
            // The save button has an enabled and a disabled variant; each maps to a different
            // branch in onOptionsItemSelected.
            if (isShowLoginButton)
                menuInflater.inflate(R.menu.menu_item_add_user_feeds_save_button, menu)
            else
                menuInflater.inflate(R.menu.menu_item_add_user_feeds_disabled_save_button, menu)
        } else {
            val fragment = supportFragmentManager.findFragmentByTag("StoriesFragment")
            // The stories filter menu is used only when that fragment is visible, not merely
            // added.
            if (fragment != null && fragment.isVisible) {
                menuInflater.inflate(R.menu.menu_story_filter, menu)
                val searchView = menu.findItem(R.id.action_search).actionView as SearchView
                // Filtering follows every keystroke rather than submit. Returning false leaves
                // SearchView's default handling in place.
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        storiesFragment?.refreshList(newText)
                        return false
                    }
                })
                // Closing the search refreshes the list with an empty filter. Returning false lets
                // SearchView carry out its own close.
                searchView.setOnCloseListener {
                    storiesFragment?.refreshList("")
                    false
                }
            } else
                menuInflater.inflate(R.menu.menu_empty, menu)

        }
        // Always true, so whatever was inflated is displayed, even the empty menu.
        return true
    }

    /**
     * Posted when each pop-up is dismissed, which makes the queue drain one item per dismissal.
     */
    @ReceiveEvents(name = ["ShowNextPopUpEvent"])
    fun onEventMainThread(event: ShowNextPopUpEvent) {
        showNextPopUp()
    }

    private fun showNextPopUp() {
        // poll removes the head, or returns null on an empty queue; in that case nothing is shown
        // and the chain stops.
        val dialogType: DialogType = dialogsStack.poll() ?: return
        when (dialogType.position) {
            DialogType.Position.Center // event
            -> {
                // The event is marked as not new before it is shown, so a later onCreate will not
                // queue it again.
                UserAppPreference.getInstance()!!.setEventNew(dialogType.event!!, false)
                PromoAddedDialog.showPromoDialog(this, dialogType.event)
            }
            // A Center entry relies on its event and a Bottom entry on its text. Both use !!, so
            // an entry built with the other constructor throws here. setDuration(8000) replaces
            // LENGTH_LONG, and the action opens the events list.
            DialogType.Position.Bottom //Snackbar
            -> Snackbar.make(findViewById(R.id.root_layout), dialogType.text!!, Snackbar.LENGTH_LONG)
                    .setAction(R.string.notification_more_button) { v -> showEventsFragment() }.setDuration(8000).setActionTextColor(resources.getColor(R.color.action_color))
                    // Like the dialogs' onDismiss, the snackbar's dismissal hands on to the next pop-up.
                    .addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = ShowNextPopUpEvent().post()
                    }).show()
            DialogType.Position.ProfVersionPropos -> {
                // Cleared before showing, so the proposal is not queued again even if the dialog
                // is closed early.
                UserAppPreference.getInstance()!!.profDialogToShowFlag = false
                ProfVersionAvailableDialog.showDialog(this)
            }
        }
    }

    @ReceiveEvents(name = ["DrawerMenuRemoveBubble"])
    fun onEventMainThread(event: DrawerMenuRemoveBubble) {
        mDrawerWrapper!!.dontShowBubble()
    }

    @ReceiveEvents(name = ["UpdateTitleTabActivity"])
    fun onEventMainThread(event: UpdateTitleTabActivity) {
        mToolbar!!.title = event.title
        // Case-insensitive match against the localized settings-events title; only that title also
        // refreshes the drawer.
        if (event.title.equals(getString(R.string.settings_events_title), true)) {
            mDrawerWrapper!!.update()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back first closes an open drawer and consumes the key; otherwise the base class handles
        // it.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerWrapper!!.isDrawerOpen()) {
                mDrawerWrapper!!.closeDrawer()
                true
            } else {
                super.onKeyUp(keyCode, event)
            }
        } else super.onKeyUp(keyCode, event)
    }

    @ReceiveEvents(name = ["CloseDrawer"])
    fun onEventMainThread(event: CloseDrawer) {
        mDrawerWrapper!!.closeDrawer()
    }

    /**
     * Each branch removes the other content fragments, then shows its target. showFragment
     * replaces container_main, and hideFragment only works while isResumedState is true. Unknown
     * ids change no fragment, but the menu is still refreshed below.
     */
    @ReceiveEvents(name = ["MenuSelected"])
    fun onEventMainThread(event: MenuSelected) {
        when (event.menuId) {
            RiaConst.ID_MENU_ITEM_DYNAMICS, RiaConst.ID_MENU_ITEM_TERMINAL_OPEN -> {
                hideFragment(AboutFragment::class.java)
                hideFragment(AuthTerminalFragment::class.java)
                hideFragment(NewsLinesFragment::class.java)
                hideFragment(StoriesFragment::class.java)
                hideFragment(PushFeedsListFragment::class.java)
                showFragment(NewsListFragment::class.java)
            }
            RiaConst.ID_MENU_ITEM_MY_FEEDS -> {
                hideFragment(AboutFragment::class.java)
                hideFragment(PushFeedsListFragment::class.java)
                hideFragment(AuthTerminalFragment::class.java)
                hideFragment(NewsListFragment::class.java)
                hideFragment(StoriesFragment::class.java)
                showFragment(NewsLinesFragment::class.java)
            }
            RiaConst.ID_MENU_ITEM_TERMINAL_LOGIN -> {
                hideFragment(AboutFragment::class.java)
                hideFragment(NewsLinesFragment::class.java)
                hideFragment(StoriesFragment::class.java)
                hideFragment(PushFeedsListFragment::class.java)
                hideFragment(NewsListFragment::class.java)
                showFragment(AuthTerminalFragment::class.java)
            }
            RiaConst.ID_MENU_ITEM_PUSH -> {
                hideFragment(AboutFragment::class.java)
                hideFragment(AuthTerminalFragment::class.java)
                hideFragment(NewsLinesFragment::class.java)
                hideFragment(StoriesFragment::class.java)
                hideFragment(NewsListFragment::class.java)
                showFragment(PushFeedsListFragment::class.java)
            }
            RiaConst.ID_MENU_ITEM_ABOUT -> {
                hideFragment(NewsLinesFragment::class.java)
                hideFragment(StoriesFragment::class.java)
                hideFragment(PushFeedsListFragment::class.java)
                hideFragment(AuthTerminalFragment::class.java)
                hideFragment(NewsListFragment::class.java)
                showFragment(AboutFragment::class.java)
            }
            // Logout does not remove NewsListFragment, so an existing news list stays in place and
            // refreshFeedsList reaches it after the token and feeds are cleared.
            RiaConst.ID_MENU_ITEM_TERMINAL_LOGOUT -> {
                DoLogout().exec()
                hideFragment(AboutFragment::class.java)
                hideFragment(AuthTerminalFragment::class.java)
                hideFragment(NewsLinesFragment::class.java)
                hideFragment(StoriesFragment::class.java)
                hideFragment(PushFeedsListFragment::class.java)
                UserAppPreference.getInstance()!!.putNewFeeds(null)
                UserAppPreference.getInstance()!!.clearTokenStringKey()
                UserAppPreference.getInstance()!!.clearFeeds()
                mDrawerWrapper!!.update()
                showFragment(NewsListFragment::class.java)
                refreshFeedsList()
            }
            RiaConst.ID_MENU_ITEM_MY_STORIES -> {
                hideFragment(AboutFragment::class.java)
                hideFragment(PushFeedsListFragment::class.java)
                hideFragment(AuthTerminalFragment::class.java)
                hideFragment(NewsListFragment::class.java)
                hideFragment(NewsLinesFragment::class.java)
                showFragment(StoriesFragment::class.java)
            }
            // Language change opens a separate activity and leaves the current fragment untouched.
            RiaConst.ID_MENU_ITEM_LANG_CHANGE -> {
                val i = Intent(this, LangActivity::class.java)
                i.putExtra(LangActivity.SHOW_BACK_PARAM, true)
                startActivity(i)
            }
            RiaConst.ID_MENU_ITEM_EVENTS -> showEventsFragment()
            else -> {
            }
        }

        // Fragment commits run asynchronously, so the menu is rebuilt 100 ms later, when
        // onCreateOptionsMenu can see the new tags. This is skipped if the application instance or
        // its handler is null.
        MyApplication.instance?.uiHandler?.postDelayed({ invalidateOptionsMenu() }, 100)
    }

    /**
     * Shared by the events menu item and the snackbar's "more" action.
     */
    private fun showEventsFragment() {
        hideFragment(AboutFragment::class.java)
        hideFragment(AuthTerminalFragment::class.java)
        hideFragment(NewsLinesFragment::class.java)
        hideFragment(StoriesFragment::class.java)
        hideFragment(NewsListFragment::class.java)
        hideFragment(PushFeedsListFragment::class.java)
        showFragment(EventsListFragment::class.java)
    }

    /**
     * Does nothing when the news list is not present.
     */
    private fun refreshFeedsList() {
        newsListFragment?.doRefreshFeedsList()
    }

    @ReceiveEvents(name = ["ChangedToken"])
    fun onEventMainThread(event: ChangedToken) {
        // State 0 is ignored. State 1 clears feeds and returns from the login screen to the news
        // list. State 2 only reports its error. Any other non-zero state only refreshes the
        // drawer.
        if (event.state == 0) {
            return
        }
        mDrawerWrapper!!.update()
        if (event.state == 1) {
            UserAppPreference.getInstance()!!.clearFeeds()
            hideFragment(AuthTerminalFragment::class.java)
            if (!TextUtils.isEmpty(event.errorMessage))
                Toast.makeText(this, event.errorMessage, Toast.LENGTH_LONG).show()
            showFragment(NewsListFragment::class.java)
        } else if (event.state == 2) {
            if (!TextUtils.isEmpty(event.errorMessage))
                Toast.makeText(this, event.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Receives both bus names, but only PUSH_RECEIVED payloads are parsed. Malformed JSON is
     * caught and printed, so a bad push never reaches the caller.
     */
    @ReceiveEvents(name = [EventBusWithParams.PUSH_RECEIVED, EventBusWithParams.PROMO_OPEN])
    private fun onMessageEvent(eventName: String, eventData: String) {
        if (eventName == EventBusWithParams.PUSH_RECEIVED) {
            try {
                val jsonObject = JSONObject(eventData)
                if (jsonObject.has("tapeName")) {
                    jsonObject.optString("tapeName")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        stopAutoUpdate()
    }

    /**
     * Called by fragments to toggle the login save button; invalidateOptionsMenu makes
     * onCreateOptionsMenu pick the matching menu.
     */
    fun hideShowLoginButton(isShowButton: Boolean) {
        this.isShowLoginButton = isShowButton
        invalidateOptionsMenu()
    }

    /**
     * Same pattern as hideShowLoginButton, for the select-feed button on the news list.
     */
    fun hideShowSelectFeedButton(isShowButton: Boolean) {
        this.isShowSelectFeedButton = isShowButton
        invalidateOptionsMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                return true
            }

            // The disabled save item hides the keyboard, then explains by toast that login or
            // password is missing.
            R.id.menu_action_toolbar_add_user_feeds_disabled_save -> {
                hideAuthFragmentKeyBoard()
                Toast.makeText(this, R.string.auth_terminal_no_filled_login_or_password, Toast.LENGTH_LONG).show()
                return true
            }

            // The item is consumed even if the login fragment has already gone.
            R.id.menu_action_toolbar_add_user_feeds_save -> {
                val fragment = supportFragmentManager.findFragmentByTag("AuthTerminalFragment")
                if (fragment != null && fragment is AuthTerminalFragment) {
                    fragment.doLogin()
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Never null: the news list's filter is used when that fragment is present, and an empty
     * Bundle otherwise.
     */
    override val filterBundle: Bundle get() {
        var bundle: Bundle? = null
        if (newsListFragment != null) {
            bundle = newsListFragment!!.getFilterBundle()
        } else {
            bundle = Bundle()
        }
        return bundle!!
    }

    private fun hideAuthFragmentKeyBoard() {
        val fragment = supportFragmentManager.findFragmentByTag("AuthTerminalFragment")
        if (fragment != null && fragment is AuthTerminalFragment) {
            fragment.hideKeyboard()
        }
    }

    /**
     * Commits only when the tag is found. Unlike hideFragment, it does not check isResumedState.
     */
    fun removeFragment(tag: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.remove(fragment).commit()
        }
    }

    /**
     * Returns the enum ordinal, not an array position: tab 1 gives SUBSCRIPT_FRAGMENT.ordinal.
     * Indexes outside 0..2 throw ArrayIndexOutOfBoundsException.
     */
    override fun getIdByTabIndex(tabIndex: Int): Int {
        var ids = promoFragmentsIds
        if (LoadDataManager.promoFirst == null)
            ids = fragmentsIds

        return ids[tabIndex].ordinal
    }

    /**
     * Uses the same promoFirst test as getIdByTabIndex, so an id and its tag for one tab index
     * come from matching arrays.
     */
    override fun getTagByTabIndex(tabIndex: Int): String {
        var tags = promofragmentsTags
        if (LoadDataManager.promoFirst == null)
            tags = fragmentsTags

        return tags[tabIndex]
    }

    /**
     * True from startAutoUpdate until the next stopAutoUpdate.
     */
    fun isAutoUpdateActivated(): Boolean {
        return !isAutoUpdateStopped
    }

    fun startAutoUpdate() {
        Log.i("MainActivity", "startAutoUpdate")
        isAutoUpdateStopped = false
        // The first refresh happens one full timeout after resuming, not immediately.
        mAutoUpdateHandler.postDelayed(mAutoUpdateRunnable, AUTO_UPDATE_TIME_OUT.toLong())
    }

    fun stopAutoUpdate() {
        Log.i("MainActivity", "stopAutoUpdate")
        isAutoUpdateStopped = true
        // Removing the pending runnable ends the loop, because it only reschedules itself when it
        // runs.
        mAutoUpdateHandler.removeCallbacks(mAutoUpdateRunnable)
    }

    /**
     * The tag is the class simple name, e.g. "StoriesFragment", and the tag lookups elsewhere
     * depend on that string. The class needs a no-argument constructor. Any exception, including
     * one from commit, is printed and leaves the screen unchanged.
     */
    private fun showFragment(clazz: Class<*>) {
        val tag = clazz.simpleName
        if (supportFragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        try {
            val fragment = clazz.getDeclaredConstructor().newInstance() as Fragment
            val transaction = supportFragmentManager.beginTransaction()
            // replace removes whatever currently fills container_main, so only one content
            // fragment is attached there.
            transaction.replace(R.id.container_main, fragment, tag)
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hideFragment(clazz: Class<*>) {
        // Does nothing unless isResumedState is true, so a removal requested while paused is
        // skipped.
        if (isResumedState) {
            val tag = clazz.simpleName
            val f = supportFragmentManager.findFragmentByTag(tag)
            if (f != null) {
                supportFragmentManager.beginTransaction().remove(f).commit()
            }
        }
    }

    /**
     * Null unless isResumedState is true, which turns the search callbacks into no-ops while not
     * resumed.
     */
    private val storiesFragment: StoriesFragment?
        get() = if (isResumedState) {
            supportFragmentManager.findFragmentByTag("StoriesFragment") as StoriesFragment?
        } else {
            null
        }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Subscribes with the stored login key on every start, passing an empty string when the
        // preference instance or key is null.
        ParseUtils.subscribe(UserAppPreference.getInstance()?.loginStringKey ?: "")
    }

    /**
     * One queued pop-up. Center entries carry an event and are built with the Event constructor.
     * Bottom and ProfVersionPropos entries carry text and are built with the String constructor.
     * The field a constructor does not set stays null.
     */
    class DialogType {

        var position: Position
        var text: String? = null
        var event: Event? = null

        constructor(position: Position, text: String?) {
            this.position = position
            this.text = text
        }

        constructor(position: Position, event: Event?) {
            this.event = event
            this.position = position
        }

        enum class Position {
            Center,
            Bottom,
            ProfVersionPropos
        }

    }

    companion object {
        private val TAG = "TabsActivity"
    }

    /**
     * Despite its name this is a FIFO queue: add appends to the tail and poll takes from the head,
     * so pop-ups show in the order they were queued.
     */
    var dialogsStack: Queue<DialogType> = ArrayDeque<DialogType>()

    override fun isInsertionEnabled(): Boolean = false
}
