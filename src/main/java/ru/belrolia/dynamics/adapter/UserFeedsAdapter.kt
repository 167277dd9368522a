/*
 * Lists user feeds under headers and makes each feed row an entry point. A tap opens MainActivity
 * on that feed, and a long press on qualifying feeds opens a delete dialog. setData replaces the
 * list, and getItemViewType reports each item's listType. onCreateViewHolder builds a header
 * holder for the header type and a feed holder for every other type. onBindViewHolder instead
 * picks the binding by the item's class, so an item's listType and class must agree or the holder
 * cast fails.
 */
package ru.belrolia.dynamics.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import ru.belrolia.dynamics.MainActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.dialog.DeleteUserFeedDialogFragment
import ru.belrolia.dynamics.holder.push_feed.PushHeaderItemHolder
import ru.belrolia.dynamics.holder.user_feed.UserFeedItemHolder
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.model.feed.FeedHeader
import ru.belrolia.dynamics.model.feed.IFeed
import ru.belrolia.dynamics.prefs.isLineFavorite

class UserFeedsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list in display order, replaced as a whole by setData.
     */
    private val mFullData: MutableList<IFeed> = ArrayList()

    fun setData(pDataList: ArrayList<IFeed>) {
        mFullData.clear()
        mFullData.addAll(pDataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RiaConst.TYPE_PUSH_FEEDS_ITEM_HEADER -> {
                val header = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_push_feeds_header, parent, false)
                PushHeaderItemHolder(header)
            }
            else -> {
                val holder = LayoutInflater.from(parent.context).inflate(R.layout.item_user_feeds, parent, false)
                UserFeedItemHolder(holder)
            }
        }
    }

    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mFullData[position]
        if (item is FeedHeader) {
            val header = pHolder as PushHeaderItemHolder
            header.onBind(item, position)
        }
        // Listeners are set on every bind and replace those from the row's previous item, so they
        // always capture the item now shown.
        if (item is Feed) {
            val holderFeed = pHolder as UserFeedItemHolder
            holderFeed.onBind(item, position)
            holderFeed.itemView.setOnClickListener {
                // The feed itself travels as the Parcelable extra "catId" and its title under
                // SHOW_TITLE_AND_SEARCH_IT; the three true flags hide the search widget, filter
                // button and add-line button.
                val intent = Intent(it.context, MainActivity::class.java)
                intent.putExtra("catId", item as Parcelable)
                intent.putExtra(MainActivity.SHOW_TITLE_AND_SEARCH_IT, item.title)
                intent.putExtra(MainActivity.IS_SEARCH_WIDGET_HIDDEN, true)
                intent.putExtra(MainActivity.IS_SEARCH_FILTER_BTN_HIDDEN, true)
                intent.putExtra(MainActivity.IS_ADD_NEWS_LINE_BTN_HIDDEN, true)
                it.context.startActivity(intent)
            }
            // The type match ignores case. A row that fails this check has its long-press
            // listener cleared, so a recycled row never deletes the feed it showed before.
            holderFeed.itemView.setOnLongClickListener(null)
            if ("user-feed".equals(item.type, true) || isLineFavorite(item.sid)) {
                holderFeed.itemView.setOnLongClickListener {
                    val dialogFragment = DeleteUserFeedDialogFragment()
                    val bundle = Bundle()
                    // The dialog receives the feed as a Serializable argument, so this cast throws
                    // if Feed does not implement Serializable.
                    bundle.putSerializable(RiaConst.BUNDLE_ARG_FEED, item as Serializable)
                    dialogFragment.arguments = bundle
                    // The row's context is cast to AppCompatActivity to reach its fragment
                    // manager; a row hosted in any other context would throw here.
                    val fManager = (holderFeed.itemView.context as AppCompatActivity).supportFragmentManager
                    dialogFragment.show(fManager, DeleteUserFeedDialogFragment.TAG)
                    // Returning true consumes the long press, so the tap listener does not fire as
                    // well.
                    true
                }
            }
        }
    }

    /**
     * The id is the item's hashCode as a Long, so equal hash codes give equal ids.
     */
    override fun getItemId(position: Int): Long {
        return mFullData[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return mFullData[position].listType
    }

    override fun getItemCount(): Int {
        return mFullData.size
    }

}
