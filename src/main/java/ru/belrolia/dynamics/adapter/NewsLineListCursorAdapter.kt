/*
 * Lists news lines read from a database Cursor, turning rows into NewsLine objects through
 * NewsLineEntryManager.readRow. When the cursor is null, closed or empty, getItemCount reports one
 * row and sets isEmpty. getItemViewType then uses that flag to serve a full-size placeholder row
 * instead of news rows. The placeholder holder is remembered so setRefreshing can swap its message
 * for a progress spinner. The click and long-click listeners given to the constructor are attached
 * to each news row view.
 */
package ru.belrolia.dynamics.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.db.NewsLineEntryManager
import ru.belrolia.dynamics.model.NewsLine

class NewsLineListCursorAdapter(var mContext: Context, cursor: Cursor?,
                                private val mOnClickListener: View.OnClickListener,
                                private val mOnLongClickListener: View.OnLongClickListener)
    : CursorRecyclerViewAdapter<RecyclerView.ViewHolder?>(mContext, cursor) {
    val NEWS_ITEM_TYPE = 1
    val EMPTY_VIEW_ITEM_TYPE = 2
    var newsLineEntryManager: NewsLineEntryManager
    var mEmptyViewHolder: EmptyViewHolder? = null
    /**
     * Only getItemCount updates this flag, so getItemViewType depends on the count having been
     * requested first.
     */
    var isEmpty = false
        private set
    /**
     * Returns null when there is no open cursor or the position lies outside its rows. It moves
     * the adapter's cursor, so the cursor's previous position is not kept.
     */
    fun getNewsLineByPos(position: Int): NewsLine? {
        val cursor: Cursor? = getCursor()
        return if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToPosition(position)) {
                newsLineEntryManager.readRow(cursor)
            } else null
        } else null
    }

    /**
     * Does nothing until a placeholder holder with a progress bar exists. While refreshing, the
     * message is hidden and the spinner shown, and the reverse happens afterwards. INVISIBLE keeps
     * each view's space in the layout.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        if (mEmptyViewHolder != null) {
            if (mEmptyViewHolder!!.mRiaProgress != null) {
                mEmptyViewHolder!!.mEmptyTextView.setVisibility(if (!isRefreshing) View.VISIBLE else View.INVISIBLE)
                mEmptyViewHolder!!.mRiaProgress!!.setVisibility(if (!isRefreshing) View.INVISIBLE else View.VISIBLE)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isEmpty) EMPTY_VIEW_ITEM_TYPE else NEWS_ITEM_TYPE
    }

    /**
     * Any exception, such as the one from asserting a null cursor, is swallowed and the method
     * returns null.
     */
    fun getFirstItem(): NewsLine? {
        try {
            val cursor: Cursor = getCursor()!!
            if (!cursor.isClosed()) {
                cursor.moveToFirst()
                return newsLineEntryManager.readRow(cursor)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Follows the same pattern as getFirstItem, but reads from the last row.
     */
    fun getLastItem(): NewsLine? {
        try {
            val cursor: Cursor = getCursor()!!
            if (!cursor.isClosed()) {
                cursor.moveToLast()
                return newsLineEntryManager.readRow(cursor)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * For example, a cursor with 5 rows gives 5 and isEmpty false. A null or closed cursor, or one
     * with 0 rows, gives 1 and isEmpty true.
     */
    override fun getItemCount(): Int {
        var count: Int
        val cursor: Cursor? = getCursor()
        count = if (cursor != null && !cursor.isClosed()) {
            cursor.count
        } else 0
        // An empty list still shows one placeholder row
        if (count == 0) {
            count = LIST_EMPTY_ITEMS_COUNT
            isEmpty = true
        } else {
            isEmpty = false
        }
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        // News rows get the listeners passed to the constructor.
        if (viewType == NEWS_ITEM_TYPE) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_news_line, parent, false)
            view.setOnClickListener(mOnClickListener)
            view.setOnLongClickListener(mOnLongClickListener)
            viewHolder = NewsLineViewHolder(view)
        } else if (viewType == EMPTY_VIEW_ITEM_TYPE) {
            val view_empty = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_news_line_empty, parent, false)
            // The placeholder takes the parent's width and height at creation time so it fills the
            // whole list area.
            view_empty.setLayoutParams(RecyclerView.LayoutParams(parent.width, parent.height))
            viewHolder = EmptyViewHolder(view_empty)
            // Stored so that setRefreshing can reach the placeholder later.
            mEmptyViewHolder = viewHolder
        }
        // getItemViewType only yields the two types handled above, so viewHolder is set on every
        // path it produces.
        return viewHolder!!
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, cursor: Cursor?) {
        val viewType: Int? = if (viewHolder != null) viewHolder.getItemViewType() else null
        // A placeholder holder is stored again on bind, since the bound instance may differ from
        // the one last created. News rows are filled from the cursor passed in. A null holder
        // results in no action.
        if (viewType == null || viewType != EMPTY_VIEW_ITEM_TYPE) {
            if (viewType != null && viewType == NEWS_ITEM_TYPE) {
                bindNewsViewHolder(viewHolder as NewsLineViewHolder, cursor)
            }
        } else {
            mEmptyViewHolder = viewHolder as EmptyViewHolder?
        }
    }

    private fun bindNewsViewHolder(aNewsViewHolder: NewsLineViewHolder, cursor: Cursor?) {
        val newsLine: NewsLine = newsLineEntryManager.readRow(cursor)
        aNewsViewHolder.newsLineName.setText(newsLine.name)
        // The badge shows only when hasNewPush is true. A null or false value hides it with
        // INVISIBLE, keeping its space.
        aNewsViewHolder.imageViewBadge.setVisibility(if (newsLine.hasNewPush != null && newsLine.hasNewPush == true) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Looks up the row's name text and new-article badge views once, at creation.
     */
    class NewsLineViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var newsLineName: AppCompatTextView
        var imageViewBadge: ImageView

        init {
            newsLineName = itemView.findViewById<AppCompatTextView>(R.id.news_line_name)!!
            imageViewBadge = itemView.findViewById<View>(R.id.badge_new_article) as ImageView
        }
    }

    /**
     * Holds the placeholder's message container and its spinner. The spinner is nullable because
     * findViewById may not find it, which setRefreshing checks.
     */
    inner class EmptyViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var mEmptyTextView: LinearLayout  //empty item
        var mRiaProgress //empty view progress spinner
                : ProgressBar?

        init {
            mEmptyTextView = itemView?.findViewById(R.id.empty_item)!!
            mRiaProgress = itemView?.findViewById(R.id.progress_bar)
        }
    }

    companion object {
        /**
         * Row count reported when there is no data: the single placeholder.
         */
        private const val LIST_EMPTY_ITEMS_COUNT = 1
    }

    /**
     * Builds the entry manager from the context once, before any rows are read.
     */
    init {
        newsLineEntryManager = NewsLineEntryManager(mContext)
    }
}
