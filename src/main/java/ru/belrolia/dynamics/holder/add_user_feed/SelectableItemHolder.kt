/*
 * Renders one selectable entry in the add-user-feed list as a title plus a check image that
 * appears only when the entry is selected. The click handler is set once in init and reads
 * whichever entry was bound last, posting a SelectAddUserFeed event with that entry's id.
 */
package ru.belrolia.dynamics.holder.add_user_feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.SelectAddUserFeed
import ru.belrolia.dynamics.model.add_feed.AddFeedSelected

class SelectableItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mTitle: TextView = itemView.findViewById(R.id.item_add_user_feed_selectable_text_view)
    private var mData: AddFeedSelected? = null
    private val mImage: ImageView = itemView.findViewById(R.id.item_add_user_feed_selectable_image)

    init {
        itemView.setOnClickListener {
            // Taps arriving before the first bind are ignored.
            if (mData == null) {
                return@setOnClickListener
            }
            val id: Int = mData!!.id
            SelectAddUserFeed(id).post()
        }
    }

    fun onBind(pData: AddFeedSelected, position: Int) {
        mData = pData
        if (pData.IsVisible) {
            if (mData!!.isSelected) {
                mImage.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the image's space, so selected and unselected titles line up.
                mImage.visibility = View.INVISIBLE
            }
            mTitle.visibility = View.VISIBLE
            mTitle.text = mData!!.title
        } else {
            // Hidden entries collapse both views.
            mTitle.visibility = View.GONE
            mImage.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "SelectableItemHolder"
    }
}
