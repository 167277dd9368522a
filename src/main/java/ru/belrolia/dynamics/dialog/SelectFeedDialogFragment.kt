/*
 * Shows a bottom sheet listing the feeds passed in the arguments through PushFeedsAdapter, in a
 * display mode also taken from the arguments. A switch in the same sheet reads and writes the
 * grouped-notifications preference. The fragment registers on the droidparts EventBus when its
 * view is built and unregisters when the view is destroyed. While registered, a FeedSelectedDialog
 * event closes the sheet.
 */
package ru.belrolia.dynamics.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rey.material.widget.Switch

import java.util.ArrayList

import org.droidparts.annotation.bus.ReceiveEvents
import org.droidparts.bus.EventBus

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.adapter.PushFeedsAdapter
import ru.belrolia.dynamics.events.FeedSelectedDialog
import ru.belrolia.dynamics.holder.push_feed.PushItemHolder
import ru.belrolia.dynamics.model.feed.IFeed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.views.ProgressView

class SelectFeedDialogFragment : BottomSheetDialogFragment() {

    private var mList: RecyclerView? = null
    private var mProgress: ProgressView? = null

    private var bottomSheetsData: ArrayList<IFeed>? = null
    private var mAdapter: PushFeedsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        // Selection is the default mode when there are no arguments or no mode entry.
        var mode = PushItemHolder.Mode.Selection

        val arguments = arguments
        arguments?.let {
            if (it.getSerializable(RiaConst.BUNDLE_ARG_FEEDS) != null) {
                bottomSheetsData = it.getSerializable(RiaConst.BUNDLE_ARG_FEEDS) as ArrayList<IFeed>?
            }
            // The mode is stored as an enum ordinal and mapped back through values(). For example,
            // Selection.ordinal maps back to Selection, while an out-of-range number throws
            // ArrayIndexOutOfBoundsException.
            mode = PushItemHolder.Mode.values()[it.getInt(RiaConst.BUNDLE_ARG_BOTTOM_SHEET_MODE, PushItemHolder.Mode.Selection.ordinal)]
        }

        // Paired with the unregister call in onDestroyView, so each created view registers exactly
        // once.
        EventBus.registerAnnotatedReceiver(this)

        val contentView = View.inflate(context, R.layout.fragment_push_feeds, null)

        (contentView.findViewById<View>(R.id.group_notifications) as Switch).let {
            it.isChecked = UserAppPreference.instance!!.settingGroupedNotifications
            // Each toggle writes the preference immediately; there is no separate save step.
            it.setOnCheckedChangeListener { _, isChecked -> UserAppPreference.instance!!.settingGroupedNotifications = isChecked }
        }
        mList = contentView.findViewById(R.id.fragment_push_feeds_list)
        mList!!.setHasFixedSize(true)

        mList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Requires the fragment to be attached, otherwise activity!! throws.
        mAdapter = PushFeedsAdapter(activity!!)
        mList!!.adapter = mAdapter

        mAdapter!!.selectedMode = mode
        // Throws if the arguments did not supply BUNDLE_ARG_FEEDS.
        mAdapter!!.setData(bottomSheetsData!!)

        mProgress = contentView.findViewById(R.id.fragment_push_feeds_progress_view)
        // The data already arrives through the arguments, so the progress view is stopped and
        // hidden from the start.
        mProgress!!.stop()
        mProgress!!.visibility = View.GONE

        return contentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mAdapter?.selectedMode == PushItemHolder.Mode.Switch) {

        }
    }

    override fun onDestroyView() {
        EventBus.unregisterAnnotatedReceiver(this)
        super.onDestroyView()
    }

    /**
     * The name must match the posted event name for the bus to route it to this method.
     */
    @ReceiveEvents(name = ["FeedSelectedDialog"])
    fun onEventMainThread(event: FeedSelectedDialog) {
        // Dismissing is attempted only while the fragment is added and resumed; any exception from
        // dismiss is swallowed.
        if (isAdded && isResumed) {
            try {
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        val TAG = "SelectFeedDialogFragment"
    }
}
