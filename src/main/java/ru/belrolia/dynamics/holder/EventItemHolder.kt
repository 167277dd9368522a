/*
 * Binds one Event into a list row: its text, formatted creation time, a marker for new events and,
 * only for feed-added events, an open button. Tapping that button looks up the event's feed in
 * UserAppPreference and starts MainActivity with the feed and flags that hide the search widget,
 * the search filter button and the add-news-line button. If the feed lookup returns null, a
 * connection-error toast is shown instead.
 */
package ru.belrolia.dynamics.holder

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import ru.belrolia.dynamics.MainActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.model.event.Event
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.RiaDateUtils

/**
 * The passed view is asserted non-null, so constructing with null throws.
 */
class EventItemHolder(pItemView: View?) : RecyclerView.ViewHolder(pItemView!!) {

    private val eventOpenBtn: TextView = itemView.findViewById(R.id.event_open_btn)
    private val title: TextView = itemView.findViewById(R.id.event_title)
    private val eventDate: TextView = itemView.findViewById(R.id.event_date)
    private val eventBubbleIcon: ImageView =  itemView.findViewById(R.id.event_bubble_icon)

    private var mData: Event? = null

    fun onBind(pEvent: Event) {
        mData = pEvent
        title.text = pEvent.text
        // createdAt is asserted non-null; binding an event without a creation time throws.
        eventDate.text = RiaDateUtils.formatDateTime(pEvent.createdAt!!)
        // isNew is nullable, so null and false both hide the marker; INVISIBLE keeps its layout
        // space so the row does not shift.
        eventBubbleIcon.visibility = if (pEvent.isNew == true)  View.VISIBLE else  View.INVISIBLE
        // GONE collapses the button's space for every type other than FEED_ADDED.
        eventOpenBtn.visibility = if (pEvent.type == Event.Type.FEED_ADDED){ View.VISIBLE} else View.GONE
        // The listener captures pEvent rather than reading mData, and each bind replaces the
        // previous listener, so a recycled row opens the event bound last.
        eventOpenBtn.setOnClickListener {
            val intent = Intent(it.context, MainActivity::class.java)
            // The shared preference instance is asserted non-null; a null feed for feedSid falls
            // through to the run branch below.
            UserAppPreference.instance!!.getFeedById(pEvent.feedSid)?.let { cat ->
                intent.putExtra("catId", cat as Parcelable)
                // In this case search and search filter are hidden
                intent.putExtra(MainActivity.SHOW_TITLE_AND_SEARCH_IT, cat.title)
                intent.putExtra(MainActivity.IS_SEARCH_WIDGET_HIDDEN, true)
                intent.putExtra(MainActivity.IS_SEARCH_FILTER_BTN_HIDDEN, true)
                intent.putExtra(MainActivity.IS_ADD_NEWS_LINE_BTN_HIDDEN, true)
                it.context.startActivity(intent)
            }
                ?: run {
                Toast.makeText(it.context, it.context.resources.getString(R.string.connection_error_info), Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        private const val TAG = "EventItemHolder"
    }

}
