/*
 * Drives a RecyclerView of add-feed rows held in one list, choosing a holder layout from each
 * item's type and binding the matching model class. setData replaces the list, selectedWhat keeps
 * one selectable row chosen, and changedFeed updates switch states, then posts whether any switch
 * is on. Each of these ends with notifyDataSetChanged, so all rows redraw.
 */
package ru.belrolia.dynamics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.events.ShowHideSendButtonAddUserFeed
import ru.belrolia.dynamics.holder.add_user_feed.HeaderItemHolder
import ru.belrolia.dynamics.holder.add_user_feed.SelectableItemHolder
import ru.belrolia.dynamics.holder.add_user_feed.SwitchableItemHolder
import ru.belrolia.dynamics.holder.menu.DelimiterItemHolder
import ru.belrolia.dynamics.model.add_feed.AddFeedBase
import ru.belrolia.dynamics.model.add_feed.AddFeedHeader
import ru.belrolia.dynamics.model.add_feed.AddFeedSelected
import ru.belrolia.dynamics.model.add_feed.AddFeedSwitched
import ru.belrolia.dynamics.model.add_feed.IAddFeed

// Item types: 1 - header, 2 - selectable, 3 - switchable; feed ids 310 and 320 are switchable feeds
class AddUserFeedAdapter(protected val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Positions index straight into this list; data returns this same instance, so changes made
	 * through it are not notified.
	 */
	private val mFullData = ArrayList<IAddFeed>()

	override fun getItemViewType(position: Int): Int {
		return getItem(position).type
	}

	fun getItem(position: Int): IAddFeed {
		return mFullData[position]
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			AddFeedBase.TYPE_SELECTABLE -> {
				SelectableItemHolder(
					LayoutInflater.from(parent.context)
							.inflate(R.layout.item_add_user_feed_selectable, parent, false)
				)
			}
			AddFeedBase.TYPE_SWITCHABLE -> {
				SwitchableItemHolder(
					LayoutInflater.from(parent.context)
							.inflate(R.layout.item_add_user_feed_switchable, parent, false)
				)
			}
			AddFeedBase.TYPE_HEADER -> {
				HeaderItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_user_feed_header, parent, false))
			}

			else -> {
				// Unknown types get an empty View, and onBindViewHolder leaves such rows unbound.
				DelimiterItemHolder(View(parent.context))
			}
		}
	}

	override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
		val feed = mFullData[position]
		when (feed.type) {
			AddFeedBase.TYPE_SWITCHABLE -> {
				// The is checks guard the holder class; the feed casts assume each type value
				// matches its model class.
				if (pHolder is SwitchableItemHolder)
					pHolder.onBind(feed as AddFeedSwitched, position)
			}
			AddFeedBase.TYPE_HEADER -> {
				if (pHolder is HeaderItemHolder)
					pHolder.onBind(feed as AddFeedHeader, position)
			}
			AddFeedBase.TYPE_SELECTABLE -> {
				if (pHolder is SelectableItemHolder)
					pHolder.onBind(feed as AddFeedSelected, position)
			}
		}
	}

	/**
	 * Two items with equal hash codes report the same id.
	 */
	override fun getItemId(position: Int): Long {
		return mFullData[position].hashCode().toLong()
	}

	override fun getItemCount(): Int {
		return mFullData.size
	}

	/**
	 * Marks every selectable row whose id equals pId and clears the rest; with no match all are
	 * cleared, and other row types stay untouched.
	 */
	fun selectedWhat(pId: Int) {
		for (feed in mFullData) {
			if (feed.type == AddFeedBase.TYPE_SELECTABLE)
				if (feed.id == pId)
					(feed as AddFeedSelected).selected = true
				else
					(feed as AddFeedSelected).selected = false
		}
		this.notifyDataSetChanged()
	}

	fun changedFeed(id:Int, sid:String?, state:Boolean) {
		for (feed in mFullData) {
			// Only rows with these two ids are changed, and each must be an AddFeedSwitched or the
			// cast throws.
			if (feed.id == RiaConst.ID_ADD_FEED_WHICH_ALL_FEED || feed.id == RiaConst.ID_ADD_FEED_WHICH_EXACTLY) {
				feed as AddFeedSwitched

				// The all-feeds switch sets every such row, exact ones included, to state.
				if (id == RiaConst.ID_ADD_FEED_WHICH_ALL_FEED)
					feed.isSwitchedOn = state
				// Only the exact row whose additionalId equals sid takes state; switching it off
				// also clears all-feeds. Example: sid "a", state false turns row "a" and all-feeds
				// off and leaves other exact rows as they were.
				if (id == RiaConst.ID_ADD_FEED_WHICH_EXACTLY) {
					if (id == feed.id && sid == feed.additionalId)
						feed.isSwitchedOn = state
					else if (!state && feed.id == RiaConst.ID_ADD_FEED_WHICH_ALL_FEED)
						feed.isSwitchedOn = false
				}
			}
		}
		// Read after the changes above, so the posted event reflects the state after the toggle.
		ShowHideSendButtonAddUserFeed(hasEnabledFeed()).post()
		this.notifyDataSetChanged()
	}

	/**
	 * Returns true at the first row that is on; an empty list or all switches off gives false.
	 */
	fun hasEnabledFeed(): Boolean {
		for (feed in mFullData) {
			if (feed.id == RiaConst.ID_ADD_FEED_WHICH_ALL_FEED || feed.id == RiaConst.ID_ADD_FEED_WHICH_EXACTLY) {
				if ((feed as AddFeedSwitched).isSwitchedOn) return true
			}
		}
		return false
	}

	val data: ArrayList<IAddFeed>
		get() { return mFullData }

	/**
	 * Copies the items into the owned list, so later edits to pDataList do not reach the adapter.
	 */
	fun setData(pDataList: ArrayList<IAddFeed>) {
		mFullData.clear()
		mFullData.addAll(pDataList)
		this.notifyDataSetChanged()
	}
}
