/*
 * Shows one kind of feed list, chosen by the subclass's feedType, in a RecyclerView with a
 * progress view, an empty-list stub and an add button. Loading runs through events. The fragment
 * posts a progress event and runs PreparePushFeedsDataList with its own UpdatedPushFeedsData
 * instance. The matching handler then stores the result and rebuilds the adapter, appending
 * favourite lines from GetFeeds.feedsData under a header. needReloadOnResume first refreshes
 * GetFeeds and then repeats that preparation, and lifecycle callbacks on the fragment manager
 * rebuild the list when the feed selection dialog stops.
 */
package ru.belrolia.dynamics.fragments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.Serializable
import java.util.Locale

import org.droidparts.annotation.bus.ReceiveEvents

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.activity.AddUserFeedActivity
import ru.belrolia.dynamics.adapter.UserFeedsAdapter
import ru.belrolia.dynamics.dialog.BottomSheetSelectNewLineType
import ru.belrolia.dynamics.dialog.SelectFeedDialogFragment
import ru.belrolia.dynamics.events.ChangedUserFeedsData
import ru.belrolia.dynamics.events.SendAddUserFeedResult
import ru.belrolia.dynamics.events.ShowHideProgressPushFeedsList
import ru.belrolia.dynamics.events.ShowHideProgressUserFeedsList
import ru.belrolia.dynamics.events.UpdateTitleTabActivity
import ru.belrolia.dynamics.events.UpdatedPushFeedsData
import ru.belrolia.dynamics.holder.push_feed.PushItemHolder
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.FeedHeader
import ru.belrolia.dynamics.model.feed.IFeed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.isLineFavorite
import ru.belrolia.dynamics.runnable.GetFeeds
import ru.belrolia.dynamics.runnable.PreparePushFeedsDataList
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.views.ProgressView

/**
 * Subclasses supply only feedType. The view fields are set in onCreateView and read with !!, so
 * the event handlers expect the view to have been created.
 */
abstract class UserFeedsListFragment : BaseRiaFragment() {
    private var mList: RecyclerView? = null
    private var mAdapter: UserFeedsAdapter? = null
    private var mProgress: ProgressView? = null
    private var mStubImage: ImageView? = null
    private var mStubText: TextView? = null

    private var mFab: FloatingActionButton? = null
    /**
     * Last list delivered by UpdatedPushFeedsData. It is null before the first result and again
     * after startAddUserActivity, which makes onResume reload user feeds.
     */
    private var mUserFeeds: ArrayList<IFeed>? = null

    abstract val feedType: PreparePushFeedsDataList.FeedType

    /**
     * The one event instance handed to every PreparePushFeedsDataList run started here;
     * onEventMainThread(UpdatedPushFeedsData) drops any event not equal to it.
     */
    private var mEvent: UpdatedPushFeedsData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_user_feeds, container, false)
        mList = view.findViewById(R.id.fragment_user_feeds_list) as RecyclerView
        mList!!.setHasFixedSize(true)
        mList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAdapter = UserFeedsAdapter(activity!!)
        mList!!.adapter = mAdapter
        mProgress =
            view.findViewById<View>(R.id.fragment_user_feeds_progress_view) as ProgressView
        mStubImage =
            view.findViewById<View>(R.id.fragment_user_feeds_stub_image_view) as ImageView
        mStubText = view.findViewById<View>(R.id.fragment_user_feeds_stub_text_view) as TextView
        mFab = view.findViewById(R.id.fragment_user_feeds_create_new_fab)
        // With a non-empty token the user picks between choosing an existing line and creating
        // one; without a token only creation is offered, by opening AddUserFeedActivity directly.
        mFab!!.setOnClickListener { v ->
            if (!TextUtils.isEmpty(UserAppPreference.instance!!.tokenStringKey)) {
                val bottomSheetDialog = BottomSheetSelectNewLineType()
                bottomSheetDialog.onSelectionSelected = (object :
                    BottomSheetSelectNewLineType.OnSelectionChangeListener {
                    override fun onSelectionChanged(mode: Int) {
                        when (mode) {
                            R.id.selectFromTerminal -> {
                                val selectFeedDialogFragment = SelectFeedDialogFragment()

                                val args = Bundle()
                                // The dialog gets the cached GetFeeds list and the Switch mode,
                                // passed as an ordinal so it fits in the Bundle.
                                args.putSerializable(RiaConst.BUNDLE_ARG_FEEDS, GetFeeds.feedsData as Serializable)
                                args.putInt(
                                    RiaConst.BUNDLE_ARG_BOTTOM_SHEET_MODE,
                                    PushItemHolder.Mode.Switch.ordinal
                                )
                                selectFeedDialogFragment.arguments = args

                                // Shown on this fragment's own manager, where
                                // fragmentLifecycleCallbacks are registered, so stopping the
                                // dialog triggers a rebuild of this list.
                                selectFeedDialogFragment.show(
                                    fragmentManager!!,
                                    SelectFeedDialogFragment.TAG
                                )
                                bottomSheetDialog.dismiss()
                            }
                            R.id.createCustomLine -> {
                                startAddUserActivity(v)
                                bottomSheetDialog.dismiss()
                            }
                        }
                    }
                })
                bottomSheetDialog.show(
                    activity!!.supportFragmentManager,
                    bottomSheetDialog.tag
                )
            } else {
                startAddUserActivity(v)
            }
        }

        val res = activity!!.resources
        var fabDrawable: Drawable? = null

        // Above M (API 24 and later) the platform inflates the vector itself; older versions go
        // through VectorDrawableCompat with the activity theme.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            fabDrawable = ContextCompat.getDrawable(activity!!, R.drawable.plus_fab)!!
        } else {
            fabDrawable =
                VectorDrawableCompat.create(res, R.drawable.plus_fab, activity!!.getTheme())!!
        }

        // Insets the icon by FAB_PADDING pixels on every side, shrinking it inside the button.
        val fabInsetDrawable = InsetDrawable(
            fabDrawable,
            FAB_PADDING,
            FAB_PADDING,
            FAB_PADDING,
            FAB_PADDING
        )

        // Stories have no add button, while every other type shows it with the inset icon. Each
        // branch also posts the tab title for its type.
        if (feedType == PreparePushFeedsDataList.FeedType.EStory) {
            mFab!!.visibility = View.GONE
            UpdateTitleTabActivity(LocaleHelper.getString(R.string.stories_tab_title)).post()
        } else {
            mFab!!.visibility = View.VISIBLE
            mFab!!.setImageDrawable(fabInsetDrawable)
            UpdateTitleTabActivity(LocaleHelper.getString(R.string.tapes_tab_title)).post()
        }

        // A fresh instance per created view, so results from runs started by an earlier view, or
        // by another fragment, fail the equality check and are ignored.
        mEvent = UpdatedPushFeedsData()
        ShowHideProgressUserFeedsList(true).post()
        PreparePushFeedsDataList(feedType, mEvent).exec()

        // Non-user types also refresh GetFeeds at once and prepare again. User feeds leave that to
        // onResume, which reloads only while their list is missing.
        if (feedType != PreparePushFeedsDataList.FeedType.EUserFeed) {
            needReloadOnResume()
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // Reloads only while nothing is loaded, for example before the first result arrives or
        // after returning from AddUserFeedActivity, since startAddUserActivity cleared mUserFeeds.
        if (feedType == PreparePushFeedsDataList.FeedType.EUserFeed) {
            if (mUserFeeds == null || mUserFeeds!!.isEmpty()) {
                needReloadOnResume()
            }
        }

    }

    @ReceiveEvents(name = ["UpdatedPushFeedsData"])
    fun onEventMainThread(event: UpdatedPushFeedsData) {
        // Compares with equals, so only runs started with this fragment's mEvent get through.
        if (event != mEvent) return

        mProgress!!.stop()
        mProgress!!.visibility = View.GONE

        // Tells listeners of the push-feed list progress to hide it; this fragment's own progress
        // view was already stopped just above.
        ShowHideProgressPushFeedsList(false).post()

        // A null payload keeps the previous list, but the stub is still re-evaluated below.
        if (event.data != null) {
            mUserFeeds = event.data
            setupAdapter()
        }

        updateStubInfo()
    }

    /**
     * Builds the adapter list as the user feeds followed by a favourites header and every Feed
     * from GetFeeds.feedsData whose sid is marked favourite. Example: 3 user feeds and 2
     * favourites give 3 + 1 + 2 = 6 rows. With no favourites, no header is added.
     */
    private fun setupAdapter() {
        val feedLlst = ArrayList<IFeed>()
        feedLlst.addAll(mUserFeeds!!)

        val favFeed = GetFeeds.feedsData.filter { it -> (it is Feed) && (isLineFavorite(it.sid)) }
        if (favFeed.isNotEmpty()) {
            feedLlst.add(FeedHeader(getString(R.string.tapes_favorites_section)))
            feedLlst.addAll(favFeed)
        }

        mAdapter!!.setData(feedLlst)
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Keeps items whose title contains the query, lowercasing both with the default locale. An
     * empty query restores the unfiltered mUserFeeds. Example: "news" matches "World News". Each
     * item must be a Feed with a non-null title, and mUserFeeds must already be loaded, or the
     * cast and !! throw. The filtered list has no favourites section.
     */
    fun refreshList(searchStr: String) {
        val newList = if (TextUtils.isEmpty(searchStr)) {
            mUserFeeds
        } else {
            val tempList = ArrayList<IFeed>()
            for (feed in mUserFeeds!!) {
                if ((feed as Feed).title!!.lowercase(Locale.getDefault()).contains(
                        searchStr.lowercase(
                            Locale.getDefault()
                        )
                    )
                ) {
                    tempList.add(feed)
                }
            }
            tempList
        }

        if (mAdapter != null) {
            mAdapter!!.setData(newList!!)
        }
    }

    @ReceiveEvents(name = ["SendAddUserFeedResult"])
    fun onEventMainThread(event: SendAddUserFeedResult) {
        // Any other state leaves the list as it is.
        if (event.state == 1) { //user feeds list needs update
            needReloadOnResume()
        }
    }

    /**
     * Runs at once rather than waiting for a resume. It shows the progress view, refreshes
     * GetFeeds and, when the fetch completes, prepares this type's list with mEvent so the result
     * passes the UpdatedPushFeedsData handler. mEvent is created here if the view has not set it
     * yet.
     */
    private fun needReloadOnResume() {
        ShowHideProgressUserFeedsList(true).post()

        if (mEvent == null) {
            mEvent = UpdatedPushFeedsData()
        }

        GetFeeds.refreshFeeds(object : GetFeeds.FeedsDataListener {
            override fun onFetched(feeds: ArrayList<IFeed>) {
                // The fetched list is not passed on; preparation is simply restarted with the same
                // mEvent.
                PreparePushFeedsDataList(feedType, mEvent).exec()
            }
        })
    }

    @ReceiveEvents(name = ["ChangedUserFeedsData"])
    fun onEventMainThread(event: ChangedUserFeedsData) {
        // Progress stops for every state. State 1 re-prepares the list with mEvent. State 2 shows
        // its error message as a long toast when one is given. State 0, or any other value, does
        // nothing more.
        mProgress!!.stop()
        mProgress!!.visibility = View.GONE
        if (event.state == 0) return
        else if (event.state == 1) {
            PreparePushFeedsDataList(feedType, mEvent).exec()
        } else if (event.state == 2 && event.errorMessage != null) {
            Toast.makeText(context, event.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    @ReceiveEvents(name = ["ShowHideProgressUserFeedsList"])
    fun onEventMainThread(event: ShowHideProgressUserFeedsList) {
        // This fragment posts the show variant itself before each load, so that post and this
        // handler together are what display the progress view.
        if (event.isShow) {
            mProgress!!.visibility = View.VISIBLE
            mProgress!!.start()
        } else {
            mProgress!!.stop()
            mProgress!!.visibility = View.GONE
        }
    }

    /**
     * The stub shows when the adapter is null or empty. INVISIBLE rather than GONE keeps its
     * layout space when the list has items.
     */
    private fun updateStubInfo() {
        if (mAdapter != null)
            if (mAdapter!!.itemCount > 0) {
                mStubImage!!.visibility = View.INVISIBLE
                mStubText!!.visibility = View.INVISIBLE
                return
            }
        mStubImage!!.visibility = View.VISIBLE
        mStubText!!.visibility = View.VISIBLE
    }

    // Rebuilds the list once the feed selection dialog is closed
    private val fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            // Only SelectFeedDialogFragment matters. With a loaded list, the adapter is rebuilt,
            // re-reading favourites through isLineFavorite. With no list, the whole list is
            // reloaded.
            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                super.onFragmentStopped(fm, f)
                if (f is SelectFeedDialogFragment) {
                    if (mUserFeeds != null) {
                        setupAdapter()
                    } else {
                        needReloadOnResume()
                    }
                }

            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentViewDestroyed(fm, f)
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                super.onFragmentDetached(fm, f)

            }

        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-recursive, so only fragments added directly to this manager are reported, such as
        // the SelectFeedDialogFragment shown on it.
        fragmentManager?.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters with the view that registered them, so the callbacks holding this fragment
        // are not left on the manager, nor registered twice when the view is created again.
        fragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
    }

    companion object {

        private const val TAG = "UserFeedsListFragment"

        /**
         * Inset in pixels, the unit the InsetDrawable int constructor takes.
         */
        private const val FAB_PADDING = 12

        /**
         * Declared as an extension in the companion so it can reach the private mUserFeeds.
         * Clearing it makes onResume reload user feeds after the add screen closes.
         */
        private fun UserFeedsListFragment.startAddUserActivity(v: View) {
            mUserFeeds = null
            startActivity(Intent(v.context, AddUserFeedActivity::class.java))
        }
    }
}
