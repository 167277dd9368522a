/*
 * Shows a swipe-refreshable list of articles read through a cursor loader, and reacts to many
 * named events on the droidparts EventBus. Server requests go through LoadDataManager, and the
 * loader with id ARTICLES_LIST_LOADER is restarted on filter events, feed selection and "scroll
 * and reload". Its cursor is then swapped into ArticlesListCursorAdapter. Scrolling to the bottom
 * asks for older articles, using the last article's pubdate as ParamTill; pull-to-refresh asks for
 * newer ones, using the first article's pubdate as ParamSince. In TabsActivity the feeds are
 * fetched through GetFeeds, one feed is marked selected, and the floating button shows and edits
 * that feed's push-notification level.
 */
package ru.belrolia.dynamics.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.Serializable
import java.util.ArrayList

import org.droidparts.annotation.bus.ReceiveEvents
import org.droidparts.bus.EventBus
import org.json.JSONException
import org.json.JSONObject

import ru.belrolia.dynamics.BaseFilterRiaActivity
import ru.belrolia.dynamics.MainActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.TabsActivity
import ru.belrolia.dynamics.activity.ArticleActivity
import ru.belrolia.dynamics.adapter.ArticlesListCursorAdapter
import ru.belrolia.dynamics.dialog.BottomSheetChangePushFeedsDialogFragment
import ru.belrolia.dynamics.dialog.SelectFeedDialogFragment
import ru.belrolia.dynamics.events.ChangedSubscriptionPushFeedsData
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.events.FeedSelectedDialog
import ru.belrolia.dynamics.events.FilterParam
import ru.belrolia.dynamics.events.LoadMoreParam
import ru.belrolia.dynamics.events.ShowHideProgressPushFeedsList
import ru.belrolia.dynamics.events.ShowHideProgressUserFeedsList
import ru.belrolia.dynamics.events.UpdateTitleTabActivity
import ru.belrolia.dynamics.events.UpdatedPushFeedsData
import ru.belrolia.dynamics.externalUtils.FlurryUtils
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.loaders.ArticlesLoader
import ru.belrolia.dynamics.loaders.BaseWeLoader
import ru.belrolia.dynamics.model.Article
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.IFeed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.runnable.GetFeeds
import ru.belrolia.dynamics.runnable.PreparePushFeedsDataList
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.RiaDateUtils
import ru.belrolia.dynamics.util.ScreenUtils
import ru.belrolia.dynamics.views.ProgressView

/**
 * Acts as the callbacks object for every initOrRestartLoader and restartLoader call below. Most
 * handlers dereference view fields with !!, so they must not run before onCreateView has assigned
 * them.
 */
class NewsListFragment : BaseTabFragment(), LoaderManager.LoaderCallbacks<BaseWeLoader.LoaderResult<Cursor>> {

    var mPeriodStartBtn: AppCompatTextView? = null
    var mPeriodEndBtn: AppCompatTextView? = null
    var mRecyclerView: RecyclerView? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var mLinearLayoutManager: LinearLayoutManager? = null
    var mArticlesListAdapter: ArticlesListCursorAdapter? = null
    var mShowArticlesButton: AppCompatButton? = null
    /**
     * Read again from UserAppPreference in onCreateView and onCreateOptionsMenu. An empty token
     * picks the news title, and in MainActivity it also hides the search menu item.
     */
    private var mToken: String? = null
    private var mProgress: ProgressView? = null
    /**
     * Sums the counts from SHOW_NEW_ARTICLES_BUTTON events. For example, events of 3 and then 2
     * give 5. The sum is posted with SCROLL_AND_RELOAD and then reset to 0.
     */
    var mNewArticlesCount = 0
    /**
     * True only until the first onLoadFinished. That first delivery leaves the refresh indicator
     * as it is, and later deliveries switch it off.
     */
    var mToUpdateNews = true
    private var feeds: List<Feed>? = null
    var buttonFloat: FloatingActionButton? = null
    var filterPeriod: RelativeLayout? = null

    /**
     * Shares the pressed row's article with no body, so the shared text holds only the title.
     * Returning true consumes the long press. It throws if the adapter gives null for that
     * position.
     */
    var onLongClickListener: View.OnLongClickListener = View.OnLongClickListener() {
        var lPos =  mRecyclerView!!.getChildAdapterPosition(it)
        var lArticle = mArticlesListAdapter!!.getArticleByPos(lPos)
        articleShare(it.context, lArticle!!, null)
        true
    }

    /**
     * Maps the tapped view back to its adapter position, then to the article at that position.
     */
    var mOnClickListener: View.OnClickListener = View.OnClickListener {
        var lPos =  mRecyclerView!!.getChildAdapterPosition(it)
        var lArticle = mArticlesListAdapter!!.getArticleByPos(lPos)
        val context = it.context
        if (lArticle != null) {

            // Rows with a body that isBodyEmpty accepts and with null or empty attachments do
            // nothing when tapped. Any other row opens ArticleActivity with the article as
            // parcelable "article", wrapped in the extra "bundle".
            if (ArticlesListCursorAdapter.isBodyEmpty(lArticle.body) &&
                (lArticle.attachments == null || lArticle.attachments!!.isEmpty())) {

            } else {
                val intent = Intent(context, ArticleActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("article", lArticle)
                intent.putExtra("bundle", bundle)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Set by makeListrefreshable. When false, onLoadFinished does not turn swipe-to-refresh back
     * on.
     */
    var mIsRefreshable = true
    /**
     * Used only to post the delayed reset of the refresh indicator in dirtyRefreshingFix.
     */
    var handler: Handler = Handler()

    /**
     * Feed fetching, the select-feed button and feed-driven reloading happen only when the host is
     * a TabsActivity.
     */
    private val selectFeedButtonCanBeVisible: Boolean
        get() = activity is TabsActivity

    /**
     * True only when the host is a MainActivity in search mode. In that mode no loader is started
     * in onActivityCreated and no title is posted.
     */
    private val isSearchActivity: Boolean
        get() = if (activity is MainActivity) {
            (activity as MainActivity).isSearchActivity
        } else false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val lView = inflater.inflate(R.layout.fragment_list, container, false)
        setHasOptionsMenu(true)
        mProgress = lView.findViewById<ProgressView>(R.id.fragment_article_list_progress_view)
        mShowArticlesButton = lView.findViewById<AppCompatButton>(R.id.show_new_articles)
        // Posts SCROLL_AND_RELOAD, which this fragment handles in onAnyEvent(String, Int) by
        // restarting the loader and scrolling to the top. It then clears the counter and hides the
        // button.
        mShowArticlesButton!!.setOnClickListener(View.OnClickListener {
            EventBus.postEvent(EventBusWithParams.SCROLL_AND_RELOAD, mNewArticlesCount)
            mNewArticlesCount = 0
            if (mShowArticlesButton != null) {
                mShowArticlesButton!!.setVisibility(View.GONE)
            }
        })

        mRecyclerView = lView.findViewById<RecyclerView>(R.id.list_recycler_view)
        mSwipeRefreshLayout = lView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        buttonFloat = lView.findViewById<FloatingActionButton>(R.id.buttonFloat)
        filterPeriod = lView.findViewById<RelativeLayout>(R.id.period_filter)

        mPeriodStartBtn = lView.findViewById<AppCompatTextView>(R.id.period_start)
        mPeriodEndBtn = lView.findViewById<AppCompatTextView>(R.id.period_stop)


        mLinearLayoutManager = LinearLayoutManager(activity)
        val lItemAnimator = DefaultItemAnimator()
        mLinearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        // The adapter starts with no cursor, and rows appear once onLoadFinished swaps one in.
        mArticlesListAdapter = ArticlesListCursorAdapter(activity as Context, null, mOnClickListener, onLongClickListener)

        // Has to run after the recycler, swipe layout, new-articles button and layout manager are
        // assigned, because the listeners dereference them.
        initListeners()
        mRecyclerView!!.adapter = mArticlesListAdapter
        mRecyclerView!!.layoutManager = mLinearLayoutManager
        mRecyclerView!!.itemAnimator = lItemAnimator

        // The period filter bar is hidden on every creation.
        filterPeriod!!.visibility = View.GONE

        val feedsResponse = UserAppPreference.getInstance()!!.feeds
        if (feedsResponse != null) {
            feeds = feedsResponse!!.feeds
        }

        mToken = UserAppPreference.getInstance()!!.tokenStringKey
        mProgress!!.setVisibility(View.GONE)
        // In search mode the adapter's own refreshing state is stopped, and no title or server
        // request is made here.
        if (isSearchActivity) {
            mArticlesListAdapter!!.toStopRefreshing()
        } else {
            // A null or empty token gives the news tab title, and any other token gives the
            // terminal title.
            if (TextUtils.isEmpty(mToken)) {
                val str = LocaleHelper.getString(R.string.news_tab_title)
                UpdateTitleTabActivity(str).post()
            } else {
                val str = LocaleHelper.getString(R.string.terminal_title)
                UpdateTitleTabActivity(str).post()
            }

            // Outside TabsActivity, with a feed already selected, CLEAN_LIST restarts the loader
            // with this fragment's filter bundle. Fresh news is then requested under the
            // ARTICLES_REFRESH_REQUESTED name. The host must be a BaseFilterRiaActivity, or the
            // cast throws.
            if (!selectFeedButtonCanBeVisible) {
                val feedSelected = fragmentFeedSelected
                if (feedSelected != null) {
                    EventBus.postEvent(EventBusWithParams.CLEAN_LIST, filterBundle)
                    LoadDataManager.INSTANCE.requestNewsFromServer(activity!!, (activity as BaseFilterRiaActivity).filterBundle, EventBusWithParams.ARTICLES_REFRESH_REQUESTED, feedSelected)
                }
            }
        }

        // The select-feed button stays hidden while the feeds are fetched. onFeedsRefreshed shows
        // it again only when more than one feed comes back.
        if (selectFeedButtonCanBeVisible) {
            doHideShowSelectFeedButton(false)
            doRefreshFeedsList()
        }

        return lView
    }

    /**
     * Hides the push-feeds progress. It then looks for the entry whose sid equals the selected
     * feed's sid, copies its notification level onto the selected feed and redraws the floating
     * button. The return inside the inline forEach leaves the whole handler at the first match.
     */
    @ReceiveEvents(name = ["UpdatedPushFeedsData"])
    fun onEventMainThread(eventData: UpdatedPushFeedsData) {
        ShowHideProgressPushFeedsList(false).post()
        val feedSelected = fragmentFeedSelected

        if (eventData?.getData() == null) return

        eventData.data?.forEach {
            if (feedSelected != null) {
                if (it is Feed && it.getSid() == feedSelected.getSid()) {
                    feedSelected.setNotification(it.getNotification())
                    val bundle = Bundle()
                    bundle.putParcelable("catId", feedSelected)
                    initFlashFloatButton()
                    return
                }
            }
        }
    }

    /**
     * The progress view is stopped for every state. State 1 rebuilds the push-feeds list for all
     * feeds, state 2 shows the error text if there is one, and state 0 or any other value does
     * nothing more.
     */
    @ReceiveEvents(name = ["ChangedSubscriptionPushFeedsData"])
    fun onEventMainThread(eventData: ChangedSubscriptionPushFeedsData) {
        mProgress!!.stop()
        mProgress!!.setVisibility(View.GONE)
        if (eventData.getState() == 0) {
            return
        } else if (eventData.getState() == 1) {
            PreparePushFeedsDataList(PreparePushFeedsDataList.FeedType.EAll).exec()
        } else if (eventData.getState() == 2) {
            if (eventData.getErrorMessage() != null)
                Toast.makeText(context, eventData.getErrorMessage(), Toast.LENGTH_LONG).show()
        }

    }

    @ReceiveEvents(name = ["ShowHideProgressPushFeedsList"])
    fun onEventMainThread(eventData: ShowHideProgressPushFeedsList) {
        // Only hide requests are acted on; a show request leaves the progress view as it is.
        if (!eventData.isShow()) {
            mProgress!!.stop()
            mProgress!!.setVisibility(View.GONE)
        }
    }

    /**
     * Does nothing unless the fragment is attached. The tint is reset each time. With no selected
     * feed, the icon and the click listener keep their earlier values. Otherwise the icon comes
     * from the feed in the stored preferences with the same sid, and falls back to
     * ic_notifications_none when there are no stored feeds or none match.
     */
    fun initFlashFloatButton() {
        if (isAdded()) {
            val feedSelected = fragmentFeedSelected
            val c = resources.getColor(R.color.fab_color)
            buttonFloat!!.backgroundTintList = ColorStateList.valueOf(c)
            if (feedSelected == null) return
            val feedsResponse = UserAppPreference.getInstance()!!.feeds
            var resId = R.drawable.ic_notifications_none

            if (feedsResponse != null) {
                for (feed in feedsResponse.feeds) {
                    if (feed.getSid() == feedSelected.getSid()) {
                        resId = getNotificationRes(feed)
                        break
                    }
                }
            }

            buttonFloat!!.setImageDrawable(ContextCompat.getDrawable(requireActivity(), resId))
            buttonFloat!!.setOnClickListener(View.OnClickListener {
                val dialog = BottomSheetChangePushFeedsDialogFragment()
                val args = Bundle()
                // Reads fragmentFeedSelected when the button is tapped, not when the listener was
                // set, so the bottom sheet gets the feed that is current at that moment.
                args.putParcelable(RiaConst.BUNDLE_ARG_FEED, fragmentFeedSelected)
                dialog.setArguments(args)
                dialog.show((it.context as AppCompatActivity).supportFragmentManager, dialog.getTag())
            })
        }

    }

    /**
     * The articles loader starts only once the host activity exists, using the activity's filter
     * bundle. It is skipped in search mode.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isSearchActivity) {
            initOrRestartLoader(ARTICLES_LIST_LOADER, (activity as BaseFilterRiaActivity?)!!.filterBundle, this)
        }
    }

    /**
     * Every id gets an ArticlesLoader built with the given args.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<BaseWeLoader.LoaderResult<Cursor>> {
        return if (id == ARTICLES_LIST_LOADER) ArticlesLoader(activity!!, args) else ArticlesLoader(activity!!, args)
    }

    /**
     * A cursor is swapped in only when the result has no exception and comes from the articles
     * loader. A null cursor just ends the adapter's refreshing state. On a swap, the tab title
     * changes to the selected feed's title when it has one.
     */
    override fun onLoadFinished(loader: Loader<BaseWeLoader.LoaderResult<Cursor>>, data: BaseWeLoader.LoaderResult<Cursor>?) {
        if (data?.getException() == null) {
            if (loader.id == ARTICLES_LIST_LOADER) {
                val lListCursor = data?.result

                if (lListCursor == null) {
                    mArticlesListAdapter!!.setRefreshing(false)
                } else {
                    mArticlesListAdapter!!.swapCursor(lListCursor)
                    if (fragmentFeedSelected?.getTitle() != null) {
                        val strTitleFromDb = fragmentFeedSelected!!.getTitle()!!

                        UpdateTitleTabActivity(strTitleFromDb).post()
                    }
                }
            }
        }

        // Runs whatever the result, errors included. It only ever enables swiping here and never
        // disables it.
        if (!mArticlesListAdapter!!.isEmpty() && mIsRefreshable) {
            mSwipeRefreshLayout!!.setEnabled(true)
        }

        if (mToUpdateNews) {
            mToUpdateNews = false
            mSwipeRefreshLayout!!.isRefreshing()
        } else {
            mSwipeRefreshLayout!!.setRefreshing(false)
        }
    }

    override fun onLoaderReset(loader: Loader<BaseWeLoader.LoaderResult<Cursor>>) {}

    fun initListeners() {
        mSwipeRefreshLayout!!.setOnRefreshListener {
            // While the new-articles button is showing, pulling down does the same as tapping it.
            // Otherwise it asks for articles newer than the top row.
            if (mShowArticlesButton!!.visibility == View.VISIBLE) {
                EventBus.postEvent(EventBusWithParams.SCROLL_AND_RELOAD, mNewArticlesCount)
                mNewArticlesCount = 0
                mShowArticlesButton!!.visibility = View.GONE
            } else {
                updateFromTheTop(EventBusWithParams.ARTICLES_REFRESH_REQUESTED)
            }
        }

        mRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(aRecyclerView: RecyclerView, aDx: Int, aDy: Int) {
                super.onScrolled(aRecyclerView, aDx, aDy)
                if (LoadDataManager.INSTANCE.hasMoreItems()) {
                    // Both positions count from the end of the list. For example, with 20 items,
                    // when the last visible and the last fully visible positions are both 19, more
                    // items are requested. If row 19 is only partly shown, the fully visible
                    // position is 18 and nothing is sent.
                    val firstVisibleItemPosition = mLinearLayoutManager!!.findLastVisibleItemPosition()
                    val lastVisible = mLinearLayoutManager!!.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = mLinearLayoutManager!!.itemCount
                    if (!mArticlesListAdapter!!.isEmpty()) {
                        if (firstVisibleItemPosition >= totalItemCount - 1 && lastVisible == firstVisibleItemPosition) {
                            val bundle = (activity as BaseFilterRiaActivity?)!!.filterBundle
                            val lastArticle = mArticlesListAdapter!!.getLastItem()
                            if (lastArticle == null) return
                            // The spinner serves as the in-flight guard: while it shows, no
                            // further page request is sent. It is cleared by onLoadFinished or,
                            // after 5 seconds, by dirtyRefreshingFix.
                            if (!mSwipeRefreshLayout!!.isRefreshing) {
                                // ParamTill is the last row's pubdate, which must be non-null. The
                                // bundle goes to onMessageEvent(String, Bundle?) under
                                // ARTICLES_MORE_REQUESTED.
                                bundle?.putInt(LoadMoreParam.ParamTill, lastArticle.pubdate!!)
                                EventBus.postEvent(EventBusWithParams.ARTICLES_MORE_REQUESTED, bundle)
                                mSwipeRefreshLayout!!.isRefreshing = true
                                dirtyRefreshingFix()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * After 5000 ms, turns off a refresh indicator that is still showing, but only if the fragment
     * is still added and its activity is not finishing. Any exception from that step is caught and
     * dropped.
     */
    private fun dirtyRefreshingFix() {
        handler.postDelayed({
            if (mSwipeRefreshLayout!!.isRefreshing && this.isAdded) {
                val activity = context as Activity?
                if (activity != null && !activity.isFinishing) {
                    try {
                        activity.runOnUiThread { mSwipeRefreshLayout!!.isRefreshing = false }
                    } catch (e: Exception) {
                    }

                }
            }
        }, 5000)
    }

    /**
     * Restarts the loader with the activity's filter bundle plus itemsCountReceivedFromTheTop.
     * When the list is not empty, it then jumps to position 0 so that the newly loaded articles
     * are seen first.
     */
    @ReceiveEvents(name = [EventBusWithParams.SCROLL_AND_RELOAD])
    fun onAnyEvent(aEvent: String, aItemsCountReceivedFromTheTop: Int) {
        Log.i(tag, aEvent)
        if (aEvent == EventBusWithParams.SCROLL_AND_RELOAD) {
            mSwipeRefreshLayout!!.isRefreshing = false
            val bundle = (activity as BaseFilterRiaActivity?)!!.filterBundle
            bundle?.putInt("itemsCountReceivedFromTheTop", aItemsCountReceivedFromTheTop)
            LoaderManager.getInstance(this).restartLoader(ARTICLES_LIST_LOADER, bundle, this)
            if (mArticlesListAdapter != null) {
                if (!mArticlesListAdapter!!.isEmpty()) {
                    mRecyclerView!!.scrollToPosition(0)
                }
            }
        }
    }

    @ReceiveEvents(name = [EventBusWithParams.SHOW_POGRESS_BAR, EventBusWithParams.ARTICLES_FILTER_CHANGED, EventBusWithParams.NO_ARTICLES_RECEIVED, EventBusWithParams.CLEAN_LIST])
    fun onAnyEvent(aEvent: String, aBundle: Bundle?) {
        Log.i("LoadDataManager", "onAnyEvent " + aEvent)
        // With no event bundle, the activity's filter bundle is used. Otherwise the event bundle
        // is kept, but its search text is overwritten with the activity's current search text.
        var bundle = aBundle
        if (bundle == null) {
            bundle = (activity as BaseFilterRiaActivity?)!!.filterBundle
        } else {
            val lastBundle = (activity as BaseFilterRiaActivity?)!!.filterBundle
            bundle.putString(FilterParam.ParamSearch, lastBundle?.getString(FilterParam.ParamSearch))
        }

        Log.i(tag, aEvent)
        // Ignored unless the event's "catId" equals the selected feed, compared with equals, so
        // null matches null. Because || short-circuits, a local article count of 0 goes straight
        // to the server without restarting the loader. The server is also asked when
        // initOrRestartLoader returns false.
        if (aEvent == EventBusWithParams.ARTICLES_FILTER_CHANGED) {
            val filterResult = bundle?.getParcelable<Parcelable>("catId")
            if (filterResult != fragmentFeedSelected)
                return
            mSwipeRefreshLayout!!.isRefreshing = false
            mSwipeRefreshLayout!!.isEnabled = true

            val ret = LoadDataManager.INSTANCE.articleEntryManager.select().count()
            Log.i("LoadDataManager", "getArticleEntryManager retCode " + ret)
            if (ret == 0 || !initOrRestartLoader(ARTICLES_LIST_LOADER, bundle, this)) {
                LoadDataManager.INSTANCE.requestNewsFromServer(activity as Context, (activity as BaseFilterRiaActivity?)!!.filterBundle, EventBusWithParams.ARTICLES_FILTER_CHANGED, fragmentFeedSelected)
            }
        } else if (aEvent == EventBusWithParams.NO_ARTICLES_RECEIVED) {
            mSwipeRefreshLayout!!.isEnabled = false
            mSwipeRefreshLayout!!.isRefreshing = false
            mArticlesListAdapter!!.setRefreshing(false)
            initOrRestartLoader(ARTICLES_LIST_LOADER, bundle, this)
        } else if (aEvent == EventBusWithParams.CLEAN_LIST) {
            initOrRestartLoader(ARTICLES_LIST_LOADER, bundle, this)
        } else if (aEvent == EventBusWithParams.SHOW_POGRESS_BAR) {
            // Only the adapter's own progress row is shown; the swipe spinner is not touched.
            mArticlesListAdapter!!.setRefreshing(true)
        }
    }

    /**
     * Posts aEvent with ParamSince set to the top row's pubdate, which must be non-null. Nothing
     * is posted when there is no activity, the list is empty or there is no first item. The
     * delayed spinner reset is scheduled in every case.
     */
    fun updateFromTheTop(aEvent: String) {
        if (mArticlesListAdapter != null) {
            if (!mArticlesListAdapter!!.isEmpty() && activity != null) {
                var bundle = (activity as BaseFilterRiaActivity?)!!.filterBundle ?: Bundle()

                val firstArticle = mArticlesListAdapter!!.getFirstItem()
                if (firstArticle != null) {
                    bundle.putInt(LoadMoreParam.ParamSince, firstArticle.pubdate!!)
                    EventBus.postEvent(aEvent, bundle)
                }
            }
        }
        dirtyRefreshingFix()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a page request has aSince=0 and aTill=pubdate,
     * and a top refresh is the reverse. For example, ParamTill=1000 with no ParamSince gives
     * aSince=0 and aTill=1000.
     */
    @ReceiveEvents(name = [EventBusWithParams.ARTICLES_MORE_REQUESTED, EventBusWithParams.AUTO_UPDATE_REQUESTED, EventBusWithParams.ARTICLES_REFRESH_REQUESTED])
    fun onMessageEvent(aEvent: String, aEventData: Bundle?) {
        var aTill: Long = 0
        var aSince: Long = 0
        if (aEventData != null) {
            aTill = aEventData.getInt(LoadMoreParam.ParamTill).toLong()
            aSince = aEventData.getInt(LoadMoreParam.ParamSince).toLong()
        }

        LoadDataManager.INSTANCE.requestNewsFromServer(activity!!, aEventData, aSince, aTill, aEvent, fragmentFeedSelected)
    }

    /**
     * A new bundle holding only the selected feed under "catId". The CLEAN_LIST post in
     * onCreateView and the request in onFeedsRefreshed both use it.
     */
    override fun getFilterBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("catId", fragmentFeedSelected)
        return bundle
    }

    /**
     * When the arguments set IS_SEARCH_BTN_HIDDEN, the floating button is hidden. Otherwise it is
     * redrawn on each resume, so its icon follows the stored notification levels.
     */
    override fun onResume() {
        super.onResume()
        val bundle = arguments
        if (bundle != null) {
            val isSearchButtonHidden = bundle.getBoolean(IS_SEARCH_BTN_HIDDEN, false)
            if (isSearchButtonHidden) {
                buttonFloat!!.visibility = View.GONE
            } else {
                initFlashFloatButton()
            }
        } else {
            initFlashFloatButton()
        }
    }

    @ReceiveEvents(name = [EventBusWithParams.PUSH_RECEIVED])
    private fun onMessageEvent(aEvent: String, aPushStr: String) {

        // Every exception from parsing the push payload is caught and printed here, so none
        // reaches the event bus.
        try {
            val lObj = JSONObject(aPushStr)
            if (lObj.has("tapeName")) {
                lObj.optString("tapeName")
            }
            getArticleFromPushStrAndSaveToDb(aPushStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard each time the fragment stops. This needs an attached activity.
        ScreenUtils.hideKeyboard(activity!!)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Also records the flag, so that a later onLoadFinished does not re-enable swiping against it.
     */
    fun makeListrefreshable(aIsRefreshable: Boolean) {
        mSwipeRefreshLayout!!.setEnabled(aIsRefreshable)
        mIsRefreshable = aIsRefreshable
    }

    @ReceiveEvents(name = [EventBusWithParams.SHOW_NEW_ARTICLES_BUTTON])
    private fun onMessageEvent(aEvent: String?, aNewArticlesCount: Int) {
        // The count accumulates, but visibility follows only this event's count. For example, +3
        // then +0 leaves the count at 3 with the button hidden.
        mNewArticlesCount += aNewArticlesCount
        setShowButtonVisibility(aNewArticlesCount != 0)
    }

    fun setShowButtonVisibility(aIsVisible: Boolean) {
        mShowArticlesButton!!.setVisibility(if (aIsVisible) View.VISIBLE else View.GONE)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val bundle = arguments
        mToken = UserAppPreference.getInstance()!!.tokenStringKey

        // Hosted in MainActivity with no token, no search item is added. In any other case it is
        // added unless the arguments set IS_SEARCH_BTN_HIDDEN.
        if (context is MainActivity && TextUtils.isEmpty(mToken)) {

        } else {
            if (bundle == null) {
                inflater.inflate(R.menu.menu_item_search_button, menu)
            } else {
                val isSearchButtonHidden = bundle.getBoolean(IS_SEARCH_BTN_HIDDEN, false)
                if (!isSearchButtonHidden)
                    inflater.inflate(R.menu.menu_item_search_button, menu)
            }
        }

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_action_toolbar_search -> {
                val lIntent = Intent(activity, MainActivity::class.java)
                val lFeed = fragmentFeedSelected
                // The search screen is opened with the current feed, if any, as "catId", with its
                // filter button shown.
                lIntent.putExtra("catId", lFeed as Parcelable?)
                lIntent.putExtra(MainActivity.IS_SEARCH_FILTER_BTN_HIDDEN, false)
                activity!!.startActivity(lIntent)
                return true
            }
            R.id.menu_action_toolbar_select_feed -> {
                // Shows the feed picker over the host's fragment manager.
                openSelectFeedDialog()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun doHideShowSelectFeedButton(isNeedShowSelectingFeedIcon: Boolean) {
        // Any host other than TabsActivity ignores the request.
        if (activity is TabsActivity) {
            (activity as TabsActivity?)!!.hideShowSelectFeedButton(isNeedShowSelectingFeedIcon)
        }
    }

    @ReceiveEvents(name = ["ShowHideProgressUserFeedsList"])
    fun onEventMainThread(eventData: ShowHideProgressUserFeedsList) {
        // As with push feeds, only a hide request changes the progress view.
        if (!eventData.isShow()) {
            mProgress!!.stop()
            mProgress!!.setVisibility(View.GONE)
        }
    }

    @ReceiveEvents(name = ["FeedSelectedDialog"])
    fun onEventMainThread(eventData: FeedSelectedDialog?) {
        // Marks the chosen feed selected in GetFeeds.feedsData and posts its title, then redraws
        // the floating button. It then restarts the loader for that feed and requests fresh news.
        // The feed's sid must be non-null.
        if (eventData?.getFeed() != null) {
            val feed = eventData!!.getFeed()
            val retIds = feed.getSid()!!
            setSelected(retIds)

            val bundle = Bundle()
            bundle.putParcelable("catId", feed)

            initFlashFloatButton()

            initOrRestartLoader(ARTICLES_LIST_LOADER, bundle, this)
            LoadDataManager.INSTANCE.requestNewsFromServer((activity as Context?)!!, EventBusWithParams.ARTICLES_REFRESH_REQUESTED, fragmentFeedSelected)
        }
    }

    /**
     * Compares sids without regard to case. Matching feeds are selected and their titles posted,
     * and every other Feed is deselected, so the shared list ends with only matches selected.
     */
    private fun setSelected(pFeedId: String) {
        val feedsDataList = GetFeeds.feedsData
        for (item in feedsDataList) {
            if (item is Feed) {
                val feed = item as Feed
                val retIds = feed.getSid()
                if (retIds.equals(pFeedId, ignoreCase = true)) {
                    feed.setSelected(true)
                    val strTitleFromDb = feed.title!!
                    UpdateTitleTabActivity(strTitleFromDb).post()
                } else {
                    feed.setSelected(false)
                }
            }
        }
    }

    private fun openSelectFeedDialog() {
        val manager = (context as AppCompatActivity).supportFragmentManager
        val lSelectFeedDialogFragment = SelectFeedDialogFragment()

        val bundle = Bundle()
        // Hands the whole shared feeds list to the dialog as one Serializable argument.
        bundle.putSerializable(RiaConst.BUNDLE_ARG_FEEDS, GetFeeds.feedsData as Serializable)

        lSelectFeedDialogFragment.arguments = bundle
        lSelectFeedDialogFragment.show(manager, SelectFeedDialogFragment.TAG)
    }

    /**
     * Keeps the current selection if a Feed with the same sid (case-sensitive here) is in the new
     * list. Otherwise it selects the first Feed and stores it in preferences. For example, with
     * [group, A, B] and a saved sid missing from the list, A is selected, and the select button
     * shows because there are 2 feeds. News is then requested and the button redrawn.
     */
    fun onFeedsRefreshed(event: ArrayList<IFeed>) {
        ShowHideProgressUserFeedsList(false).post()
        val feedSelected = fragmentFeedSelected

        var countTotalFeeds = 0
        var feedSelectedFirst: Feed? = null
        var wasSelectedFeedFounded = false

        event.forEach { item ->
            if (item is Feed) {
                if (feedSelectedFirst == null) feedSelectedFirst = item

                if (feedSelected != null && item.getSid().equals(feedSelected.getSid())) {
                    wasSelectedFeedFounded = true
                    item.setSelected(true)
                }
                countTotalFeeds++
            }

        }

        if ((feedSelected == null || !wasSelectedFeedFounded) && feedSelectedFirst != null) {
            feedSelectedFirst?.setSelected(true)
            val bundle = Bundle()
            bundle.putParcelable("catId", feedSelectedFirst)
            UserAppPreference.getInstance()!!.setFeedSelected(feedSelectedFirst!!)
        }


        doHideShowSelectFeedButton(countTotalFeeds > 1)

        if (activity != null) {
            LoadDataManager.INSTANCE.requestNewsFromServer(activity!!, getFilterBundle(), EventBusWithParams.ARTICLES_REFRESH_REQUESTED, fragmentFeedSelected)

            val feedsResponse = UserAppPreference.getInstance()!!.newFeeds
            // The options menu is rebuilt only when the stored new-feeds list is not empty and the
            // activity is still running.
            if (feedsResponse != null && feedsResponse.size > 0 && activity != null && !activity!!.isFinishing) {
                (activity as Activity).invalidateOptionsMenu()
            }
        }

        initFlashFloatButton()
    }

    /**
     * Hides the select button while fetching. The listener then runs onFeedsRefreshed, and for a
     * non-empty list it also copies the matching feed's notification level onto the selected feed
     * before redrawing the button.
     */
    fun doRefreshFeedsList() {
        doHideShowSelectFeedButton(false)

        GetFeeds.refreshFeeds(object : GetFeeds.FeedsDataListener {
            override fun onFetched(feedsList: ArrayList<IFeed>) {
                onFeedsRefreshed(feedsList)


                val feedSelected = fragmentFeedSelected

                if (feedsList.isEmpty()) return
                for (item in feedsList) {
                    if (feedSelected != null && item is Feed) {
                        if (item.getSid().equals(feedSelected.getSid())) {
                            feedSelected.setNotification(item.getNotification())
                            val bundle = Bundle()
                            bundle.putParcelable("catId", feedSelected)
                            initFlashFloatButton()
                            break
                        }
                    }
                }

            }
        })
    }

    companion object {
        private const val TAG = "NewsListFragment"
        /**
         * The only loader id this fragment uses; every restart and every callback check refers to
         * it.
         */
        const val ARTICLES_LIST_LOADER = 1

        /**
         * Argument key that, when true, hides both the floating button and the search menu item.
         */
        const val IS_SEARCH_BTN_HIDDEN = "IS_SEARCH_BTN_HIDDEN"

        /**
         * Hides the keyboard, then shares plain text made of the sharing postfix, a line break and
         * the formatted time (only when pubdate is set), a line break and the title, plus a line
         * break and the body when a body is given. It finishes by sending an "ArticleShare" event
         * with the title through FlurryUtils.
         */
        @JvmStatic
        fun articleShare(context: Context, article: Article, body: String?){

            ScreenUtils.hideKeyboard(context)
            var strDate = ""
            if (article.getPubDate() != null)
                strDate = """
     
     ${RiaDateUtils.formatTimeShare(article.getPubDate())}
     """.trimIndent()
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    ("${LocaleHelper.getString(R.string.sharing_postfix)}$strDate\n" +
                            if (body != null) {
                                "${article.title}\n$body"
                            } else {
                                article.title
                            }))
            sendIntent.type = "text/plain"
            context.startActivity(Intent.createChooser(sendIntent,
                    context.resources.getText(R.string.news_sharing_title)))
            val articleParams = Bundle()
            articleParams.putString("Title", article.title)
            FlurryUtils.sendEvent(articleParams, "ArticleShare", 0, 0)
        }

        /**
         * Title comes from "alert" if present, otherwise from "title", and the id from
         * "article_id" if present. "priority" and "pub_dt" are required: if either is missing, the
         * JSONException is caught and the Article keeps only the fields set before that point.
         */
        fun getArticleFromPushStrAndSaveToDb(aPushStr: String): Article {
            val lArticlesEntryModel = Article()
            try {
                val lObj = JSONObject(aPushStr)
                if (lObj.has("alert")) {
                    lArticlesEntryModel.title = lObj.getString("alert")
                } else if (lObj.has("title")) {
                    lArticlesEntryModel.title = lObj.getString("title")
                }
                if (lObj.has("article_id")) {
                    lArticlesEntryModel.id = (lObj.getInt("article_id")).toLong()
                }
                lArticlesEntryModel.priority = lObj.getInt("priority")
                lArticlesEntryModel.pubdate = lObj.getInt("pub_dt")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return lArticlesEntryModel
        }

        /**
         * Breaking subscriptions map to the flash icon and all-news subscriptions to the all icon.
         * A null feed, a null level or any other value gives ic_notifications_none.
         */
        fun getNotificationRes(feed: Feed?): Int {
            if (feed != null && feed.getNotification() != null) {
                if (RiaConst.TYPE_FEED_SUBSCRIPTION_BREAKING == feed.getNotification()) return R.drawable.ic_notifications_flash
                else if (RiaConst.TYPE_FEED_SUBSCRIPTION_ALL == feed.getNotification()) return R.drawable.ic_notifications_all
            }
            return R.drawable.ic_notifications_none
        }
    }


}
