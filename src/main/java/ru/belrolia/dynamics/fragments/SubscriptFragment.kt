/*
 * Lists the user's saved news lines in a RecyclerView that a cursor loader fills, and lets the
 * user open, delete or add a line. The loader NEWS_LINES_LOADER is started or restarted on resume,
 * after a deletion and when a push-received event arrives. Each successful result swaps a new
 * cursor into the adapter. Tapping an item clears its new-push flag in the local database, then
 * opens MainActivity as a search for the line's name. The fragment also serves as the rx Observer
 * for the server delete call, and its Observer callbacks are empty.
 */
package ru.belrolia.dynamics.fragments

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.droidparts.annotation.bus.ReceiveEvents

import ru.belrolia.dynamics.AddNewLineActivity
import ru.belrolia.dynamics.BaseRiaActivity
import ru.belrolia.dynamics.MainActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.adapter.NewsLineListCursorAdapter
import ru.belrolia.dynamics.db.NewsLineEntryManager
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.events.FilterParam
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.loaders.BaseWeLoader.LoaderResult
import ru.belrolia.dynamics.loaders.NewsListLoader

import rx.Observer

class SubscriptFragment : BaseTabFragment()
        , LoaderManager.LoaderCallbacks<LoaderResult<Cursor>>
        , Observer<Any> {

    var recyclerView: RecyclerView? = null
    var linearLayoutManager: LinearLayoutManager? = null
    var newsLineListCursorAdapter: NewsLineListCursorAdapter? = null

    var buttonFloat: FloatingActionButton? = null

    /**
     * No filter arguments are supplied for this tab.
     */
    override fun getFilterBundle(): Bundle? = null

    /**
     * Loader id that onLoadFinished checks; every reload in this class uses it.
     */
    val NEWS_LINES_LOADER = 100
    var newsLineEntryManager: NewsLineEntryManager? = null

    /**
     * A long press offers removal through a NewsLineRemoveDialogFragment added to R.id.container.
     * Returning true consumes the press, so the short-click listener does not also run.
     */
    var onLongClickListener = View.OnLongClickListener { v ->

        val position = recyclerView!!.getChildAdapterPosition(v)
        val newsLine = newsLineListCursorAdapter!!.getNewsLineByPos(position)

        // When no line maps to the pressed position, the press is still consumed but no dialog
        // appears.
        if (newsLine != null) {
            val chatRemoveDialogFragment = NewsLineRemoveDialogFragment()
            (activity as BaseRiaActivity).addFragment(chatRemoveDialogFragment,
                    NewsLineRemoveDialogFragment.TAG, R.id.container, true)

            // Deletes the line locally and on the server, then reloads the list
            chatRemoveDialogFragment.onRemoveClickListener = View.OnClickListener {
                // The local row is removed by its id, while the server request is keyed by its
                // artid.
                NewsLineEntryManager(context).delete(newsLine.id)
                LoadDataManager.INSTANCE.deleteUserNewsLine(context!!, this, newsLine.artid as Int)
                chatRemoveDialogFragment.dismiss()
                initOrRestartLoader(NEWS_LINES_LOADER, null, this)
            }
        }

        true
    }

    private var onClickListener = View.OnClickListener { v ->

        val position = recyclerView!!.getChildAdapterPosition(v)
        val newsLine = newsLineListCursorAdapter!!.getNewsLineByPos(position)

        if (newsLine != null) {
            // The intent searches MainActivity for the line's name. It passes the current feed
            // selection as catId and hides the search widget, the filter button and the add-line
            // button.
            val i = Intent(activity, MainActivity::class.java)
            i.putExtra("catId", fragmentFeedSelected as Parcelable)
            i.putExtra(MainActivity.SHOW_TITLE_AND_SEARCH_IT, newsLine.name)
            i.putExtra(FilterParam.ParamSearch, newsLine.name)
            i.putExtra(MainActivity.IS_SEARCH_WIDGET_HIDDEN, true)
            i.putExtra(MainActivity.IS_SEARCH_FILTER_BTN_HIDDEN, true)
            i.putExtra(MainActivity.IS_ADD_NEWS_LINE_BTN_HIDDEN, true)

            // The new-push flag is cleared and saved before leaving, so the reload in onResume
            // shows the line as read when the user returns.
            newsLine.hasNewPush = false
            newsLineEntryManager!!.newsLineSaveOrUpdate(newsLine)

            activity!!.startActivity(i)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_subscriptions, container, false)
        recyclerView = view.findViewById(R.id.list_recycler_view)
        buttonFloat = view.findViewById(R.id.buttonFloat)

        newsLineEntryManager = NewsLineEntryManager(context)
        // The adapter starts with a null cursor, so rows appear only once the loader delivers one.
        newsLineListCursorAdapter = NewsLineListCursorAdapter(activity!!, null, onClickListener, onLongClickListener)

        linearLayoutManager = LinearLayoutManager(activity)
        val itemAnimator = DefaultItemAnimator()
        linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL

        buttonFloat!!.setImageDrawable(ContextCompat.getDrawable(activity as Context, R.drawable.ic_add_white))
        buttonFloat!!.setBackgroundColor(resources.getColor(R.color.fab_color))
        // No explicit refresh is needed after adding a line, because onResume restarts the loader
        // when the user comes back.
        buttonFloat!!.setOnClickListener {
            context?.startActivity(Intent(activity, AddNewLineActivity::class.java))
        }

        recyclerView!!.adapter = newsLineListCursorAdapter
        recyclerView!!.layoutManager = linearLayoutManager
        recyclerView!!.itemAnimator = itemAnimator

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        initOrRestartLoader(NEWS_LINES_LOADER, null, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<LoaderResult<Cursor>> {
        return NewsListLoader(context, args)
    }

    override fun onLoadFinished(loader: Loader<LoaderResult<Cursor>>, data: LoaderResult<Cursor>) {
        // A failed load or a different loader id leaves the current cursor in place, but the
        // refreshing indicator is cleared in every case.
        if (data.exception == null && loader.id == NEWS_LINES_LOADER) {
            newsLineListCursorAdapter!!.swapCursor(data.result!!)
        }
        newsLineListCursorAdapter!!.setRefreshing(false)
    }

    override fun onLoaderReset(loader: Loader<LoaderResult<Cursor>>) {}
    override fun onCompleted() {}
    override fun onError(e: Throwable) {}
    override fun onNext(o: Any?) {}

    /**
     * Event-bus handler for PUSH_RECEIVED; it ignores the payload string and simply reloads the
     * list.
     */
    @ReceiveEvents(name = [EventBusWithParams.PUSH_RECEIVED])
    private fun onMessageEvent(eventName: String, `object`: String?) {
        initOrRestartLoader(NEWS_LINES_LOADER, null, this)
    }
}
