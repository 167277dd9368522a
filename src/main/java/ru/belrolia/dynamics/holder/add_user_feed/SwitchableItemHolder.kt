/*
 * Renders one toggleable entry in the add-user-feed list as a title and a switch. A user change,
 * made on the switch itself or by tapping the row, writes the new state into the bound
 * AddFeedSwitched and posts a ChangedFeedAddUserFeed event with its id, additional id and state.
 * Binding detaches the listener while it restores the saved state, so only user changes post
 * events.
 */
package ru.belrolia.dynamics.holder.add_user_feed

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.socks.library.KLog

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.ChangedFeedAddUserFeed
import ru.belrolia.dynamics.model.add_feed.AddFeedSwitched

class SwitchableItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mTitle: TextView = itemView.findViewById(R.id.item_add_user_feed_text_view)
    private val mSwitch: SwitchCompat = itemView.findViewById(R.id.item_add_user_feed_toggle_button)
    private var mData: AddFeedSwitched? = null
    /**
     * Reads mData when it fires, so it reports for the entry bound last; the non-null assertions
     * rely on onBind setting mData before the listener is attached.
     */
    private val mChangeListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
        KLog.i(TAG, "onCheckedChanged: $this")
        mData!!.isSwitchedOn = isChecked
        ChangedFeedAddUserFeed(mData!!.id, mData!!.additionalId, mData!!.isSwitchedOn).post()
    }

    init {
        // Flipping the switch here goes through mChangeListener, so a row tap posts the same event
        // as a direct toggle.
        itemView.setOnClickListener { mSwitch.isChecked = !mSwitch.isChecked }
    }

    fun onBind(pData: AddFeedSwitched, position: Int) {
        // Without detaching first, setting isChecked below would fire the listener and post a
        // change for data that was only being shown.
        mSwitch.setOnCheckedChangeListener(null)
        mData = pData
        mSwitch.isChecked = pData.isSwitchedOn
        mTitle.text = mData!!.title
        // Reattached only after the checked state matches pData.
        mSwitch.setOnCheckedChangeListener(mChangeListener)
        mSwitch.visibility = if (pData.IsVisible) View.VISIBLE else View.GONE
        mTitle.visibility = if (pData.IsVisible) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "SwitchableItemHolder"
    }
}
