/*
 * Shows the stored events in a vertical list, with a stub image and text when none remain.
 * FEED_ADDED events are shown only while their feed is still known to UserAppPreference. Building
 * the view also posts a title update and a DrawerMenuRemoveBubble event. When the fragment is
 * destroyed, every stored event has isNew cleared and the list is saved back.
 */
package ru.belrolia.dynamics.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.adapter.EventsAdapter
import ru.belrolia.dynamics.events.DrawerMenuRemoveBubble
import ru.belrolia.dynamics.events.UpdateTitleTabActivity
import ru.belrolia.dynamics.model.event.Event
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.views.ProgressView

class EventsListFragment : BaseRiaFragment() {


    private var mList: RecyclerView? = null

    private var mProgress: ProgressView? = null

    private var mAdapter: EventsAdapter? = null

    private var mEventsList: ArrayList<Event>? = null

    private var mStubImage: ImageView? = null
    
    private var mStubText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()

        // This runs on destroy rather than at view creation, so stored events keep isNew while
        // this list is built. A null list is skipped.
        val eventDatas = UserAppPreference.getInstance()!!.events
        if (eventDatas != null) {
            for (eventData in eventDatas) {
                eventData.isNew = false
            }
            UserAppPreference.getInstance()!!.putEvents(eventDatas)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment


        UpdateTitleTabActivity(LocaleHelper.getString(R.string.settings_events_title)).post()
        DrawerMenuRemoveBubble().post()

        val view = inflater.inflate(R.layout.fragment_events_list, container, false)
        mList = view.findViewById(R.id.fragment_events_list_list)
        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        mList!!.setHasFixedSize(true)

        mList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAdapter = EventsAdapter(activity!!)

        val list = ArrayList<Event>()
        // orEmpty turns missing stored events into an empty list, which leads to the stub being
        // shown below.
        for (event in UserAppPreference.getInstance()!!.events.orEmpty()) {
            // Example: a FEED_ADDED event whose feedSid matches no stored feed is dropped. Events
            // of any other type are always kept.
            if (event.type == Event.Type.FEED_ADDED) {
                if (UserAppPreference.getInstance()!!.getFeedById(event.feedSid) != null) {
                    list.add(event)
                }
            } else {
                list.add(event)
            }
        }
        mAdapter!!.setData(list)
        mList!!.adapter = mAdapter

        mProgress = view.findViewById(R.id.fragment_events_list_progress_view)
        mStubImage = view.findViewById(R.id.fragment_events_list_stub_image_view)
        mStubText = view.findViewById(R.id.fragment_events_list_stub_text_view)

        // Decided from the filtered count, so stored events dropped by the feed check can still
        // leave the stub visible.
        if (mAdapter!!.itemCount > 0) {
            mStubImage!!.visibility = View.GONE
            mStubText!!.visibility = View.GONE
        } else {
            mStubImage!!.visibility = View.VISIBLE
            mStubText!!.visibility = View.VISIBLE
        }

        // Nothing is loaded asynchronously here, so the progress view starts hidden.
        mProgress!!.visibility = View.GONE

        return view
    }
}
