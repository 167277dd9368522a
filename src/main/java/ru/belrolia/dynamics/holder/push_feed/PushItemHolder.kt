/*
 * Binds one feed row in a RecyclerView, where selectedMode decides how the row looks and what a
 * click does. In one mode the row shows a push-subscription icon and a click opens a bottom sheet;
 * in another it shows a check mark and a click selects the feed; in the third it shows a switch
 * that toggles a favorite flag. onBind fills the views, installs the listeners and stores the feed
 * in mData, which the click listener reads when the row is clicked. Rows whose feed is in
 * UserAppPreference's newFeeds show a bubble, and clicking such a row removes the feed from that
 * list.
 */
package ru.belrolia.dynamics.holder.push_feed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rey.material.widget.Switch
import org.droidparts.bus.EventBus
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.dialog.BottomSheetChangePushFeedsDialogFragment
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.events.FeedSelectedDialog
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.prefs.addLineFavorite
import ru.belrolia.dynamics.prefs.isLineFavorite
import ru.belrolia.dynamics.prefs.removeLineFavorite
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.network.NetworkHelper

class PushItemHolder : RecyclerView.ViewHolder {
    private val itemAddToFavoriteSwitch: Switch
    private val title: TextView
    private val icon: ImageView
    private val iconSelected: ImageView
    private val iconBubble: ImageView

    /**
     * Holds the last feed passed to onBind; the click listener reads it when the row is clicked,
     * not when the row is bound.
     */
    private var mData: Feed? = null
    /**
     * onBind reads this, and the click listener reads it again, so it must be set before onBind;
     * it defaults to Notification.
     */
    var selectedMode = Mode.Notification

    constructor(itemView: View) : super(itemView) {
        itemAddToFavoriteSwitch = itemView.findViewById(R.id.itemAddToFavoriteSwitch)
        title = itemView.findViewById<View>(R.id.item_push_feeds_text_view) as TextView
        icon = itemView.findViewById<View>(R.id.item_push_feeds_state_image_view) as ImageView
        iconSelected = itemView.findViewById<View>(R.id.item_push_feeds_selected_image_view) as ImageView
        iconBubble = itemView.findViewById<View>(R.id.item_push_feeds_bubble_image_view) as ImageView
    }

    fun onBind(pFeed: Feed, position: Int) {
        mData = pFeed
        title.text = pFeed.titleBig

        when (selectedMode) {
            PushItemHolder.Mode.Notification -> {
                iconSelected.visibility = View.INVISIBLE
                icon.visibility = View.VISIBLE
                icon.setImageResource(getResIconId(mData!!.typePushSubscription))
            }

            PushItemHolder.Mode.Selection -> {
                icon.visibility = View.GONE
                // The check mark uses INVISIBLE rather than GONE, so the row keeps the same layout
                // space whether or not the feed is selected.
                if (mData!!.isSelected) {
                    iconSelected.visibility = View.VISIBLE
                } else {
                    iconSelected.visibility = View.INVISIBLE
                }
            }

            PushItemHolder.Mode.Switch -> {
                icon.visibility = View.GONE
                iconBubble.visibility = View.GONE
                iconSelected.visibility = View.GONE
                itemAddToFavoriteSwitch.visibility = View.VISIBLE
                // The old listener is removed before isChecked is set and a new one is set after,
                // so setting the initial state can't write a favorite for the wrong feed.
                itemAddToFavoriteSwitch.setOnCheckedChangeListener(null)
                itemAddToFavoriteSwitch.isChecked = isLineFavorite(pFeed.sid)
                itemAddToFavoriteSwitch.setOnCheckedChangeListener { switchView, isChecked ->
                    if (switchView.isShown) {
                        if (isChecked) {
                            addLineFavorite(pFeed.sid!!)
                        } else {
                            removeLineFavorite(pFeed.sid!!)
                        }
                    }
                }
            }
        }

        // Only Notification and Selection get a row click listener; in Switch mode the row is made
        // non-focusable and non-clickable, so only the switch reacts to taps.
        if (selectedMode == PushItemHolder.Mode.Selection || selectedMode == PushItemHolder.Mode.Notification) {
            itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    if (mData == null)
                        return

                    // If the clicked feed is in the new-feeds list, it is removed from the list in
                    // place and the list is saved back. The options menu is also invalidated so
                    // the activity rebuilds it.
                    val newFeeds = UserAppPreference.instance!!.newFeeds
                    if (newFeeds != null && newFeeds.contains(mData)) {
                         (itemView.context as AppCompatActivity).invalidateOptionsMenu()
                        (newFeeds as MutableList<Feed>).remove(mData)
                        UserAppPreference.instance!!.putNewFeeds(newFeeds)
                    }

                    when (selectedMode) {
                        PushItemHolder.Mode.Notification -> {
                            // Opens BottomSheetChangePushFeedsDialogFragment with the clicked feed
                            // as a Parcelable argument; the context must be an AppCompatActivity,
                            // or the cast throws.
                            val bottomSheetDialogFragment: BottomSheetDialogFragment = BottomSheetChangePushFeedsDialogFragment()
                            val bundle = Bundle()
                            bundle.putParcelable(RiaConst.BUNDLE_ARG_FEED, mData)
                            bottomSheetDialogFragment.arguments = bundle
                            bottomSheetDialogFragment.show((itemView.context as AppCompatActivity).supportFragmentManager, bottomSheetDialogFragment.tag)
                        }
                        PushItemHolder.Mode.Selection -> {
                            // When offline, the feed is not saved: a toast is shown and
                            // FeedSelectedDialog is posted with null instead of the feed.
                            if (!NetworkHelper.isInternetAvailable(MyApplication.instance)) {
                                Toast.makeText(itemView.context, LocaleHelper.getString(R.string.connection_error_info), Toast.LENGTH_LONG).show()
                                FeedSelectedDialog(null).post()
                                return
                            }

                            // When online, the selection is stored first, then an article refresh
                            // is requested, then FeedSelectedDialog is posted with the chosen
                            // feed.
                            UserAppPreference.instance!!.setFeedSelected(mData!!)
                            EventBus.postEvent(EventBusWithParams.ARTICLES_REFRESH_REQUESTED)
                            FeedSelectedDialog(mData!!).post()
                        }
                        else -> {}
                    }
                }
            })
        } else {
            itemView.isFocusable = false
            itemView.isClickable = false
        }

        // Exposes the bound feed through the row view's tag.
        itemView.tag = mData

        // This runs for every mode after the when block, so the bubble follows newFeeds even in
        // Switch mode, where it was hidden above.
        val newFeeds = UserAppPreference.instance!!.newFeeds
        if (newFeeds != null && newFeeds.contains(pFeed)) {
            iconBubble.visibility = View.VISIBLE
        } else {
            iconBubble.visibility = View.GONE
        }
    }

    /**
     * Maps a subscription type to its gray icon; any value other than the three known constants
     * gets the same icon as TYPE_PUSH_SUB_NONE.
     */
    private fun getResIconId(pPushType: Int): Int {
        return when (pPushType) {
            RiaConst.TYPE_PUSH_SUB_NONE -> R.drawable.ic_notifications_none_gray
            RiaConst.TYPE_PUSH_SUB_ALL -> R.drawable.ic_notifications_all_gray
            RiaConst.TYPE_PUSH_SUB_BREAKING -> R.drawable.ic_notifications_flash_gray
            else -> R.drawable.ic_notifications_none_gray
        }
    }

    /**
     * Each value picks one branch in onBind and one in the click listener; Switch has no click
     * action.
     */
    enum class Mode {
        Notification, Selection, Switch
    }
}
