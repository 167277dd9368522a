/*
 * Shows a non-clickable section header in the add-user-feed list, with a title that is collapsed
 * when the header is marked not visible.
 */
package ru.belrolia.dynamics.holder.add_user_feed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.model.add_feed.AddFeedHeader

class HeaderItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mTitle: TextView = itemView.findViewById(R.id.item_add_user_feed_header_text_view)
    private var mDataHeader: AddFeedHeader? = null

    init {
        itemView.isClickable = false
    }

    fun onBind(pData: AddFeedHeader, position: Int) {
        // Binding a header equal to the current one returns early, leaving title and visibility as
        // they were.
        if (mDataHeader != null && mDataHeader == pData) {
            return
        }
        mDataHeader = pData
        mTitle.text = pData.title
        mTitle.visibility = if (pData.IsVisible)
            View.VISIBLE
        else
            View.GONE
    }

}
