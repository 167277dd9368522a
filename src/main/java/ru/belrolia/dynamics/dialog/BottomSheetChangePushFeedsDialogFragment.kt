/*
 * Shows a bottom sheet with three push-subscription choices for one feed: none, all, or breaking
 * only. Each choice runs the same steps: post a progress event for the push feeds list, tell the
 * optional listener the new type so it can update its icon, start SendSubscriptionPushFeeds with
 * the feed and that type, then dismiss. Only the "all" and "breaking" choices first ask for
 * notification permission. The feed is read from the arguments at click time, so they must hold a
 * parcelable Feed under BUNDLE_ARG_FEED.
 */
package ru.belrolia.dynamics.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.events.ShowHideProgressPushFeedsList
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.runnable.SendSubscriptionPushFeeds
import ru.belrolia.dynamics.util.requestPushNotificationPermission

class BottomSheetChangePushFeedsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set by the host; a plain field is not restored when the fragment is recreated. When it is
     * null the icon is not updated, but the subscription request is still sent.
     */
    var onChangeIconListener: OnChangeIconListener? = null

    /**
     * Reads the arguments again on every click and throws NullPointerException if the arguments or
     * the feed are missing.
     */
    private fun feed(): Feed {
        return this.arguments!!.getParcelable<Feed>(RiaConst.BUNDLE_ARG_FEED)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = View.inflate(context, R.layout.modal_bottom_sheet_change_push_feeds, null)

        contentView.findViewById<View>(R.id.modal_bottom_sheet_change_push_feeds_change_to_none_group)
                .setOnClickListener {
                    ShowHideProgressPushFeedsList(true).post()
                    onChangeIconListener?.onIconChanged(RiaConst.TYPE_PUSH_SUB_NONE)
                    SendSubscriptionPushFeeds(feed(), RiaConst.TYPE_PUSH_SUB_NONE).exec()
                    dismiss()
                }

        contentView.findViewById<View>(R.id.modal_bottom_sheet_change_push_feeds_change_to_all_group)
                .setOnClickListener {
                    // Permission is asked for only by the choices that deliver pushes; the "none"
                    // choice skips it.
                    requestPushNotificationPermission()
                    ShowHideProgressPushFeedsList(true).post()
                    onChangeIconListener?.onIconChanged(RiaConst.TYPE_PUSH_SUB_ALL)
                    SendSubscriptionPushFeeds(feed(), RiaConst.TYPE_PUSH_SUB_ALL).exec()
                    dismiss()
                }

        contentView.findViewById<View>(R.id.modal_bottom_sheet_change_push_feeds_change_to_breaking_group)
                .setOnClickListener {
                    requestPushNotificationPermission()
                    ShowHideProgressPushFeedsList(true).post()
                    onChangeIconListener?.onIconChanged(RiaConst.TYPE_PUSH_SUB_BREAKING)
                    SendSubscriptionPushFeeds(feed(), RiaConst.TYPE_PUSH_SUB_BREAKING).exec()
                    dismiss()
                }

        return contentView
    }

    interface OnChangeIconListener {

        fun onIconChanged(typePushSub: Int)
    }
}
