/*
 * Shows a bottom sheet that deletes one user feed, taken from the arguments as a Serializable
 * Feed. On a tap, a feed whose sid is a local favourite is removed from preferences and a result
 * event is posted at once. Any other feed shows the list progress and is deleted through
 * SendDeleteUserFeeds. The sheet dismisses itself in every case.
 */
package ru.belrolia.dynamics.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.events.SendAddUserFeedResult
import ru.belrolia.dynamics.events.ShowHideProgressUserFeedsList
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.prefs.isLineFavorite
import ru.belrolia.dynamics.prefs.removeLineFavorite
import ru.belrolia.dynamics.runnable.SendDeleteUserFeeds

class DeleteUserFeedDialogFragment : BottomSheetDialogFragment() {

    /**
     * Stays null when the arguments lack the feed; the delete click then only closes the sheet.
     */
    private var feed: Feed? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        arguments?.let {
            if (it.getSerializable(RiaConst.BUNDLE_ARG_FEED) != null) {
                // A stored value of another type makes this cast throw ClassCastException.
                feed = it.getSerializable(RiaConst.BUNDLE_ARG_FEED) as Feed
            }
        }

        val contentView = View.inflate(context, R.layout.modal_bottom_sheet_delete_user_feed, null)

        contentView.findViewById<View>(R.id.modal_bottom_sheet_delete_user_feed_delete_group).setOnClickListener {

            feed ?: run {
                dismiss()
                return@setOnClickListener
            }

            // Favourite lines are only stored locally, other user feeds are deleted on the server
            if (isLineFavorite(feed?.sid!!)) {
                removeLineFavorite(feed?.sid!!)
                // The result event with state 1 is posted here directly, because no server request
                // follows to report back.
                SendAddUserFeedResult().apply {
                    this.state = 1
                }.post()
            } else {
                // Progress is shown before the asynchronous delete starts.
                ShowHideProgressUserFeedsList(true).post()
                SendDeleteUserFeeds(feed!!).exec()
            }
            dismiss()
        }

        return contentView
    }

    companion object {

        val TAG = "DeleteUserFeedDialogFragment"
    }
}
