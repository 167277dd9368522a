/*
 * Binds a user-feed row in a RecyclerView by showing a feed's titleBig in its one text view. The
 * row consumes clicks without acting on them.
 */
package ru.belrolia.dynamics.holder.user_feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.model.feed.Feed

class UserFeedItemHolder : RecyclerView.ViewHolder {

    private val title: TextView
    private var mData: Feed? = null

    /**
     * The nullable parameter is force-unwrapped, so passing null throws before the title lookup.
     */
    constructor(pItemView: View?) : super(pItemView!!) {
        title = itemView.findViewById<View>(R.id.item_user_feeds_text_view) as TextView

        // Clicks are consumed without any action.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
            }
        })
    }

    fun onBind(pFeed: Feed, position: Int) {
        mData = pFeed
        title.text = pFeed.titleBig
    }

    companion object {
        private val TAG = "UserFeedItemHolder"
    }
}
