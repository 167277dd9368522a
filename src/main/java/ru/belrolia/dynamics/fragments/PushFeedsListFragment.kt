/*
 * Shows the push-notification feed list with a switch for grouped notifications, and drives it
 * through bus events. onCreateView binds the switch to the stored preference, sets up the
 * RecyclerView and adapter, posts the tab title and a show-progress event, then starts loading all
 * feeds. The loaded list arrives as UpdatedPushFeedsData, which hides the progress view and hands
 * the data to the adapter. ChangedSubscriptionPushFeedsData either reloads all feeds or shows an
 * error toast. The event handlers assume onCreateView has already assigned the adapter and
 * progress view.
 */
package ru.belrolia.dynamics.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rey.material.widget.Switch
import org.droidparts.annotation.bus.ReceiveEvents
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.adapter.PushFeedsAdapter
import ru.belrolia.dynamics.events.ChangedSubscriptionPushFeedsData
import ru.belrolia.dynamics.events.ShowHideProgressPushFeedsList
import ru.belrolia.dynamics.events.UpdateTitleTabActivity
import ru.belrolia.dynamics.events.UpdatedPushFeedsData
import ru.belrolia.dynamics.model.feed.IFeed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.runnable.PreparePushFeedsDataList
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.views.ProgressView

/**
 * A fragment for displaying a list of push feeds.
 */
class PushFeedsListFragment : BaseRiaFragment() {

    /**
     * Holds the last non-null list received from UpdatedPushFeedsData; a null payload keeps the
     * previous list.
     */
    private var mRootListData: ArrayList<IFeed>? = null
    private var mAdapter: PushFeedsAdapter? = null
    private var mList: RecyclerView? = null
    var groupedNotifications: Switch? = null
    private var mProgress: ProgressView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_push_feeds, container, false)

        mList = view.findViewById<View>(R.id.fragment_push_feeds_list) as RecyclerView?
        groupedNotifications = view.findViewById<View>(R.id.group_notifications) as Switch
        // The switch is set from the saved preference before the listener is attached, so the
        // initial value is not written back.
        groupedNotifications!!.isChecked = UserAppPreference.getInstance()!!.settingGroupedNotifications
        groupedNotifications!!.setOnCheckedChangeListener { view, isChecked ->  UserAppPreference.getInstance()!!.settingGroupedNotifications = isChecked }

        val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        mList!!.setHasFixedSize(true)
        mList!!.layoutManager = llm
        mAdapter = PushFeedsAdapter(requireActivity())
        mList!!.adapter = mAdapter

        val arg: Bundle? = if (savedInstanceState != null) savedInstanceState else this.arguments
        val titleStr = LocaleHelper.getString(R.string.settings_notification_title)
        UpdateTitleTabActivity(titleStr).post()

        // mProgress is assigned before the show-progress event is posted, because that event's
        // handler dereferences it with !!.
        mProgress = view.findViewById(R.id.fragment_push_feeds_progress_view)
        ShowHideProgressPushFeedsList(true).post()

        val feedType = PreparePushFeedsDataList.FeedType.EAll
        // Loads every feed type; the result is delivered later as UpdatedPushFeedsData to the
        // handler below.
        PreparePushFeedsDataList(feedType).exec()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    @ReceiveEvents(name = ["UpdatedPushFeedsData"])
    fun onEventMainThread(event:UpdatedPushFeedsData) {
        ShowHideProgressPushFeedsList(false).post()

        // Progress is hidden even when data is null, so a load without data leaves the previous
        // list on screen.
        if(event.data != null) {
            mRootListData = event.data
            mAdapter!!.setData(mRootListData!!)
        }
    }

    @ReceiveEvents(name = ["ChangedSubscriptionPushFeedsData"])
    fun onEventMainThread(event:ChangedSubscriptionPushFeedsData) {
        // Progress is hidden before the state is inspected, so every outcome ends with it stopped
        // and gone, including the reload for state 1.
        mProgress!!.stop()
        mProgress!!.visibility = View.GONE

        // State 0 needs nothing more. State 1 reloads all feeds, which come back through
        // UpdatedPushFeedsData. State 2 shows a long toast only when an error message is present.
        // Any other value does nothing beyond hiding the progress.
        if(event.state == 0){
            return
        }
        if(event.state == 1){
            //updated data
            val feedType = PreparePushFeedsDataList.FeedType.EAll
            PreparePushFeedsDataList(feedType).exec()
            return
        }

        if(event.state == 2){
            if(event.errorMessage != null) {
                Toast.makeText(context, event.errorMessage, Toast.LENGTH_LONG).show()
                return
            }
        }
    }

    @ReceiveEvents(name = ["ShowHideProgressPushFeedsList"])
    fun onEventMainThread(event: ShowHideProgressPushFeedsList) {
        // Serves both the show event posted from onCreateView and the hide event posted when feed
        // data arrives.
        if(event.isShow){
            mProgress!!.visibility = View.VISIBLE
            mProgress!!.start()
        } else {
            mProgress!!.stop()
            mProgress!!.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
