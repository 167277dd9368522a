/*
 * Holds the title view of a header row in a RecyclerView and shows a FeedHeader's title in it on
 * each bind.
 */
package ru.belrolia.dynamics.holder.push_feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.model.feed.FeedHeader

class PushHeaderItemHolder : RecyclerView.ViewHolder {

    private val title: TextView

    private var mData: FeedHeader? = null

    constructor(itemView: View) : super(itemView) {
        // The view is looked up once here, so each bind only sets text; the cast throws if the
        // view is not a TextView.
        title = itemView.findViewById<View>(R.id.item_push_feeds_header_title_text_view) as TextView
    }

    fun onBind(pFeed: FeedHeader, position: Int) {
        mData = pFeed
        title.text = pFeed.title
    }
}
