/*
 * Shows a mixed list of feed headers and feed entries in a RecyclerView. setData replaces the
 * whole backing list and redraws it. Each item's listType then serves as its view type, so
 * onCreateViewHolder builds a holder for that type, and onBindViewHolder casts to the same holder
 * and binds the matching model. A listType other than the two push-feed types gets an empty View
 * that is never bound.
 */
package ru.belrolia.dynamics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.holder.menu.DelimiterItemHolder
import ru.belrolia.dynamics.holder.push_feed.PushHeaderItemHolder
import ru.belrolia.dynamics.holder.push_feed.PushItemHolder
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.FeedHeader
import ru.belrolia.dynamics.model.feed.IFeed

open class PushFeedsAdapter(protected val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list in display order, so its indices are the adapter positions; only setData
     * changes it.
     */
    private val mFullData: MutableList<IFeed> = ArrayList()
    /**
     * Copied into each entry holder only when that holder is created, so a later change reaches
     * only holders created afterwards.
     */
    var selectedMode: PushItemHolder.Mode = PushItemHolder.Mode.Notification

    fun setData(pDataList: ArrayList<IFeed>) {
        mFullData.clear()
        mFullData.addAll(pDataList)
        notifyDataSetChanged()
    }

    /**
     * This must agree with the dispatch in onBindViewHolder, which switches on the same listType
     * to pick the holder cast.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).listType
    }

    private fun getItem(position: Int): IFeed {
        return mFullData[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RiaConst.TYPE_PUSH_FEEDS_ITEM_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_push_feeds_header, parent, false)
                PushHeaderItemHolder(view)
            }
            RiaConst.TYPE_PUSH_FEEDS_ITEM_NORMAL -> {
                val holder = LayoutInflater.from(parent.context).inflate(R.layout.item_push_feeds, parent, false)
                val pushItemHolder = PushItemHolder(holder)
                pushItemHolder.selectedMode = selectedMode;
                pushItemHolder
            }
            else -> {
                // Fallback for unknown types: a bare View with no layout, which onBindViewHolder
                // leaves untouched because neither branch matches.
                val view = View(parent.context)
                DelimiterItemHolder(view)
            }
        }
    }

    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mFullData[position]
        when (item.listType) {
            RiaConst.TYPE_PUSH_FEEDS_ITEM_NORMAL -> (pHolder as PushItemHolder).onBind(item as Feed, position)
            RiaConst.TYPE_PUSH_FEEDS_ITEM_HEADER -> (pHolder as PushHeaderItemHolder).onBind(item as FeedHeader, position)
        }
    }

    /**
     * The id is the item's hashCode widened to Long, so items with equal hash codes share an id.
     */
    override fun getItemId(position: Int): Long {
        return mFullData[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return mFullData.size
    }

}
