/*
 * Displays a list of Event objects in a RecyclerView, inflating each row from list_item_event and
 * filling it through EventItemHolder. setData replaces the whole backing list and requests a full
 * redraw, after which RecyclerView reads the count and binds rows from that list.
 */
package ru.belrolia.dynamics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.holder.EventItemHolder
import ru.belrolia.dynamics.model.event.Event

class EventsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mFullData: ArrayList<Event> = ArrayList<Event>()
    /**
     * A null list clears the adapter to zero rows rather than keeping the previous data.
     */
    fun setData(pDataList: List<Event>?) {
        mFullData.clear()
        if (pDataList != null) {
            mFullData.addAll(pDataList)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_event, parent, false)
        return EventItemHolder(view)
    }

    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        val event = mFullData[position]
        (pHolder as EventItemHolder).onBind(event)
    }

    /**
     * The id comes from the event's hashCode, so equal events get the same id.
     */
    override fun getItemId(position: Int): Long {
        val event = mFullData[position]
        return event.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return mFullData.size
    }
}
