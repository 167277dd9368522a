/*
 * Shows a news list screen that hosts NewsListFragment and puts search, filter and "add news line"
 * items in the action bar. Intent extras choose the mode: one hides the search widget, one hides
 * the add item, and SHOW_TITLE_AND_SEARCH_IT sets the title, supplies a search keyword and
 * switches to "My lines" mode. Search submits and filter choices post CLEAN_LIST on the EventBus
 * and then ask LoadDataManager for a refresh built from filterBundle. Bus events for more items,
 * auto update, refresh and auth failures arrive in the two onMessageEvent overloads. As an rx
 * Observer, the activity receives the result of creating a news line and stores it locally when
 * creation completes.
 */
package ru.belrolia.dynamics

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment

import org.droidparts.annotation.bus.ReceiveEvents
import org.droidparts.bus.EventBus

import ru.belrolia.dynamics.db.NewsLineEntryManager
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.events.FilterParam
import ru.belrolia.dynamics.events.LoadMoreParam
import ru.belrolia.dynamics.fragments.NewsListFragment
import ru.belrolia.dynamics.fragments.dialog.SearchFilterDialog
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.model.NewsLine
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.runnable.DoLogout
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.RiaDateUtils
import ru.belrolia.dynamics.util.ScreenUtils

import rx.Observer

class MainActivity : BaseFilterRiaActivity(), Observer<Any> {

    /**
     * Set when the filter item is clicked, and dismissed by the dialog's own selection callback.
     */
    var searchFilterDialog: DialogFragment? = null
    /**
     * Stays null when the search widget is hidden; it is assigned only in onCreateOptionsMenu.
     */
    var searchView: SearchView? = null

    /**
     * Both menu items are null until onCreateOptionsMenu runs.
     */
    var addNewsLineMenuItem: MenuItem? = null
    var filterMenuItem: MenuItem? = null

    /**
     * Looks the fragment up by tag on every read, so it is null while no fragment with that tag is
     * attached.
     */
    private val newsListFragment: NewsListFragment?
        get() = supportFragmentManager.findFragmentByTag(NEWS_LIST_FRAGMENT_TAG) as NewsListFragment?

    /**
     * Return bundle with params for search and filter
     *
     * @return bundle with params
     */
    override val filterBundle: Bundle?
        get() {
            // The fragment's bundle is the base, so reading this before the fragment is attached
            // throws. The search key then comes from the intent keyword, and the SearchView text
            // replaces it whenever the view exists, even when that text is empty. For example,
            // keyword "sport" with "hockey" typed gives "hockey".
            val bundle = newsListFragment!!.filterBundle
            // An opened news line searches its keyword.
            intent.getStringExtra(FilterParam.ParamSearch)?.let { bundle.putString(FilterParam.ParamSearch, it) }

            if (searchView != null) {
                bundle.putString(FilterParam.ParamSearch, searchView!!.query.toString())
            }
            return bundle
        }

    /**
     * Null when the extra is absent; the same value goes to the fragment and to every server
     * request.
     */
    private val catId: Feed?
        get() = intent.getParcelableExtra("catId")

    // this is activity with wizar for creating news line
    val isSearchActivity: Boolean
        get() = !intent.getBooleanExtra(IS_SEARCH_WIDGET_HIDDEN, false)

    // this is activity for ui "My lines" (user's news lines)
    val isMyLinesUI: Boolean
        get() = intent.getStringExtra(SHOW_TITLE_AND_SEARCH_IT) != null

    //inside this ui we can't crete another news line (this is "My lines" ui)
    override fun isInsertionEnabled(): Boolean =

            if (isMyLinesUI) {
                // False exactly when the SHOW_TITLE_AND_SEARCH_IT extra is present.
                false
            } else {
                true

            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))

        //add fragment with list of articles
        val newsListFragment = NewsListFragment()
        val bundle = Bundle()

        // The fragment's search button is shown only in "My lines" mode.
        if (isMyLinesUI) {
            bundle.putBoolean(NewsListFragment.IS_SEARCH_BTN_HIDDEN, false)
        } else {
            bundle.putBoolean(NewsListFragment.IS_SEARCH_BTN_HIDDEN, true)
        }
        bundle.putParcelable("catId", catId)

        newsListFragment.arguments = bundle

        // The tag must match the one the newsListFragment getter searches for.
        addFragment(newsListFragment, NEWS_LIST_FRAGMENT_TAG, R.id.container_center, false)

        //setup action bar
        val supportActionBar = supportActionBar
        // The title stays hidden here; onCreateOptionsMenu turns it on when a title extra is
        // given.
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar.setDisplayShowHomeEnabled(true)
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setDisplayShowTitleEnabled(false)
        supportActionBar.setHomeButtonEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_about -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
                return true
            }
            R.id.action_logout -> {
                logout(true)
                return true
            }
            // Consumed with no action; searching goes through the SearchView listeners instead.
            R.id.action_search ->
                return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The transaction is committed only when a date fragment is found; otherwise it is begun
        // and dropped.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragmentPrev = supportFragmentManager.findFragmentByTag(DATE_FRAGMENT_TAG)
        if (fragmentPrev != null) {
            fragmentTransaction.remove(fragmentPrev).commit()
        }
    }

    /**
     * Example: ParamSince 0 and ParamTill 500 give until = 500, and since falls back to the
     * filter's start date converted by RiaDateUtils.getTimeStamp. A nonzero ParamSince is used
     * directly. Both are Ints widened to Long, and the key is passed on with them.
     */
    @ReceiveEvents(name = [EventBusWithParams.ARTICLES_MORE_REQUESTED, EventBusWithParams.AUTO_UPDATE_REQUESTED])
    private fun onMessageEvent(key: String, data: Bundle) {
        val bundle = filterBundle!!
        val start = bundle.getLong(FilterParam.ParamDateStart)
        val until = data.getInt(LoadMoreParam.ParamTill).toLong()
        val since = if (data.getInt(LoadMoreParam.ParamSince) != 0) data.getInt(LoadMoreParam.ParamSince).toLong() else RiaDateUtils.getTimeStamp(start)
        val isMoreRequested = EventBusWithParams.ARTICLES_MORE_REQUESTED == key
        LoadDataManager.INSTANCE.requestNewsFromServer(this, filterBundle, since, until, key, catId)
    }

    /**
     * A refresh uses the overload without a time range. ACCESS_DENIED logs out but keeps the
     * stored credentials, while WRONG_PASSWORD clears them.
     */
    @ReceiveEvents(name = [EventBusWithParams.ARTICLES_REFRESH_REQUESTED, EventBusWithParams.WRONG_PASSWORD, EventBusWithParams.ACCESS_DENIED])
    private fun onMessageEvent(key: String) {
        when (key) {
            EventBusWithParams.ARTICLES_REFRESH_REQUESTED ->

                LoadDataManager.INSTANCE.requestNewsFromServer(this, filterBundle, key, catId)
            EventBusWithParams.ACCESS_DENIED ->
                logout(false)
            EventBusWithParams.WRONG_PASSWORD ->
                logout(true)
            else -> {
            }
        }
    }

    /**
     * Runs DoLogout, optionally wipes the stored login, token and password, then restarts at
     * EnterActivity in a new task, with the screens of the old one cleared.
     */
    private fun logout(isProfileInfoShouldBecleared: Boolean) {
        //clean data
        val logoutRunnable = DoLogout()
        logoutRunnable.exec()

        //clear stored credentials
        if (isProfileInfoShouldBecleared) {
            UserAppPreference.getInstance()!!.setLoginStringKey("")
            UserAppPreference.getInstance()!!.setTokenStringKey("")
            UserAppPreference.getInstance()!!.setPassStringKey("")
        }

        val intent = Intent(this, EnterActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // Finishing here ends this screen in addition to the task cleared by the flags.
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_search, menu)

        addNewsLineMenuItem = menu.findItem(R.id.action_add_news_line)
        filterMenuItem = menu.findItem(R.id.action_search_filter)

        // The same extra that sets the title also marks "My lines" mode.
        val newsName = intent.getStringExtra(SHOW_TITLE_AND_SEARCH_IT)

        if (!TextUtils.isEmpty(newsName)) {
            supportActionBar!!.setDisplayShowTitleEnabled(true)
            supportActionBar!!.title = newsName
        }

        // This method never shows the filter item again, so it only becomes reachable if something
        // else makes it visible.
        filterMenuItem!!.isVisible = false

        // The default is true, so the add item is hidden unless the extra is explicitly false.
        // When shown, it starts disabled, and onQueryTextChange later toggles its icon view.
        if (intent.getBooleanExtra(IS_ADD_NEWS_LINE_BTN_HIDDEN, true)) {
            addNewsLineMenuItem!!.isVisible = false
        } else {
            addNewsLineMenuItem!!.isVisible = true
            addNewsLineMenuItem!!.isEnabled = false
        }

        // Inside the anonymous OnQueryTextListener object, this means the listener, so the
        // handlers use act for the activity.
        val act = this

        // Sends the creation request with this activity as observer; onCompleted stores the line
        // locally under the same query text. Like the icon, it takes three characters at least.
        MenuItemCompat.getActionView(addNewsLineMenuItem).setOnClickListener { v ->
            ScreenUtils.hideKeyboard(act)
            if (searchView!!.query.length < 3) return@setOnClickListener
            // act is passed twice, as the context and as the Observer that receives onCompleted or
            // onError.
            LoadDataManager.INSTANCE.createUserNewsLine(act, act, searchView!!.query.toString())
        }

        MenuItemCompat.getActionView(filterMenuItem).setOnClickListener { v ->
            ScreenUtils.hideKeyboard(act)
            searchFilterDialog = SearchFilterDialog.showSearchFilterDialog(act
            ) { group, checkedId ->
                var searchType: String? = null
                // An id not listed here stores a null search type.
                when (checkedId) {
                    R.id.all_words -> searchType = UserAppPreference.SEARCH_TYPE_AND
                    R.id.phrase_coincidence -> searchType = UserAppPreference.SEARCH_TYPE_ALL
                    R.id.the_only_word -> searchType = UserAppPreference.SEARCH_TYPE_OR
                }
                UserAppPreference.getInstance()!!.setSearchTypeStringKey(searchType)
                // The list is told to clear before the refresh is requested.
                EventBus.postEvent(EventBusWithParams.CLEAN_LIST, filterBundle)
                LoadDataManager.INSTANCE.requestNewsFromServer(act, filterBundle, EventBusWithParams.ARTICLES_REFRESH_REQUESTED, catId)
                searchFilterDialog!!.dismiss()
            }
        }

        // When the search widget is hidden, the menu item is hidden and searchView stays null.
        if (!isSearchActivity) {
            menu.findItem(R.id.search_news).isVisible = false

        } else {
            val searchItem = menu.findItem(R.id.search_news)
            searchView = searchItem.actionView as SearchView
            // The query listener is attached further down, so this empty submit triggers no
            // request.
            searchView!!.setQuery("", true)
            searchView!!.queryHint = LocaleHelper.getString(R.string.search_hint)

            //set search view style
            val id = searchView!!.context
                    .resources
                    .getIdentifier("android:id/search_plate", null, null)
            val searchPlate = searchView!!.findViewById<View>(id)
            if (searchPlate != null) {

                val searchTextId = searchPlate.context.resources
                        .getIdentifier("android:id/search_src_text", null, null)
                val searchText = searchPlate.findViewById<View>(searchTextId) as TextView
                searchText.setTextColor(Color.WHITE)
                searchPlate.setBackgroundResource(R.drawable.search_view_bg)
            }

            // Starts expanded, so the text field shows at once.
            searchView!!.isIconified = false
            searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    EventBus.postEvent(EventBusWithParams.CLEAN_LIST, filterBundle)
                    LoadDataManager.INSTANCE.requestNewsFromServer(act, filterBundle, EventBusWithParams.ARTICLES_REFRESH_REQUESTED, catId)
                    ScreenUtils.hideKeyboard(this@MainActivity)
                    // Returning false lets SearchView carry on with its default submit handling.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {

                    //active/unactive add new news line btn
                    if (addNewsLineMenuItem!!.isVisible) {
                        val addIcon = addNewsLineMenuItem!!.actionView?.findViewById<View>(R.id.add_news_line_icon_text_view)
                        if (addIcon != null) {
                            // For example, "ab" disables the icon and "abc" enables it.
                            addIcon.isEnabled = newText.length >= 3
                        }
                    }
                    return true
                }
            })

            searchView!!.setOnCloseListener {
                ScreenUtils.hideKeyboard(act)

                // Returning true overrides SearchView's default close behaviour, so it neither
                // clears nor collapses.
                true
            }
        }

        return true
    }

    //region Observable
    override fun onCompleted() {
        // Called when news line creation succeeds; it stores the line and goes back to the
        // previous screen.
        val newsLine = NewsLine()
        // The name comes from the query text at completion time, which is the same text the click
        // handler sent.
        newsLine.name = searchView!!.query.toString()
        NewsLineEntryManager(this).create(newsLine)
        Toast.makeText(this, LocaleHelper.getString(R.string.tapes_created), Toast.LENGTH_SHORT).show()
        onBackPressed()
    }

    /**
     * Shows the error's localized message, then leaves the screen just as success does.
     */
    override fun onError(e: Throwable) {
        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_LONG).show()
        onBackPressed()
    }

    /**
     * Emitted items are ignored; only completion or error matters.
     */
    override fun onNext(event: Any?) {
    } //endregion

    companion object {

        /**
         * These are the intent extra keys read by the mode getters and by onCreateOptionsMenu.
         */
        @JvmField val IS_SEARCH_WIDGET_HIDDEN = "IS_SEARCH_WIDGET_HIDDEN"
        @JvmField val IS_SEARCH_FILTER_BTN_HIDDEN = "IS_SEARCH_FILTER_BTN_HIDDEN"
        @JvmField val IS_ADD_NEWS_LINE_BTN_HIDDEN = "IS_ADD_NEWS_LINE_BTN_HIDDEN"
        @JvmField val SHOW_TITLE_AND_SEARCH_IT = "SHOW_TITLE_AND_SEARCH_IT"

        val NEWS_LIST_FRAGMENT_TAG = "NewsListFragment"
        val DATE_FRAGMENT_TAG = "RiaDatePickerFragment"
        var SHARE_ARTICLE_REQUEST_CODE = 1
    }
}
