/*
 * Adapts a cursor of article rows to a RecyclerView list, and shows one full-size placeholder row
 * when the cursor is null, closed or has no rows. getItemCount sets the isEmpty flag that
 * getItemViewType reads, so the view type follows the cursor state at the last count. Each news
 * row is read through ArticleEntryManager and gets a story title, a title, a time, a day header
 * when its day differs from the previous row, and two icons. The placeholder holder is kept so
 * setRefreshing and toStopRefreshing can switch it between a progress bar and the empty message.
 */
package ru.belrolia.dynamics.adapter

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import ru.belrolia.dynamics.BaseFilterRiaActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.db.ArticleEntryManager
import ru.belrolia.dynamics.model.Article
import ru.belrolia.dynamics.util.RiaDateUtils
import ru.belrolia.dynamics.util.SpanUtils

class ArticlesListCursorAdapter(var mContext: Context, cursor: Cursor?,
                                private val mOnClickListener: View.OnClickListener,
                                var onLongClickListener: View.OnLongClickListener):
                                 CursorRecyclerViewAdapter<RecyclerView.ViewHolder>(mContext, cursor) {
    /**
     * Char code 160 is the no-break space; a title containing it is the only kind passed to
     * keyword insertion.
     */
    val NON_BREAKING_CHAR = (160.toChar())
    /**
     * 24 hours in milliseconds, used as the upper bound of the gap in areTheDatesAtTheSameDay.
     */
    val MILLI_SEC_IN_DAY = 86400000L

    var mArticleEntryManager = ArticleEntryManager(mContext)

    /**
     * Returns null when there is no cursor, when it is closed, or when pos is outside its rows,
     * for example pos 5 on a 3-row cursor. Otherwise it reads the row at pos; this leaves the
     * cursor moved to that position.
     */
    fun getArticleByPos(pos: Int): Article? {
        var cursor = cursor
        return if (cursor == null) {
            null
        } else if(cursor.isClosed() || !cursor.moveToPosition(pos)) {
            null
        } else {
            mArticleEntryManager.readRow(cursor)
        }
    }
    /**
     * Set by onCreateViewHolder and onBindViewHolder for the placeholder type, and stays null
     * until a placeholder row has been created.
     */
    var mEmptyViewHolder: EmptyViewHolder? = null

    /**
     * While refreshing, shows the progress bar and makes the empty message invisible; when not
     * refreshing, does the reverse. Does nothing if no placeholder holder exists yet or it has no
     * progress bar.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        mEmptyViewHolder?.let { emptyViewHolder ->
            emptyViewHolder.mRiaProgress?.let { progress ->
                emptyViewHolder.mEmptyTextView.visibility =
                        if (!isRefreshing) View.VISIBLE else View.INVISIBLE
                progress.visibility =
                        if (!isRefreshing) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    fun isEmpty(): Boolean {
        return isEmpty
    }

    /**
     * Written only by getItemCount, so it reflects the cursor as it was at the last count.
     */
    private var isEmpty = false;


    /**
     * Every position gets the same type, because an empty list has exactly one placeholder row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isEmpty()) EMPTY_VIEW_ITEM_TYPE else NEWS_ITEM_TYPE
    }

    val NEWS_ITEM_TYPE = 1
    val EMPTY_VIEW_ITEM_TYPE = 2

    /**
     * Moves the cursor to its first row and reads it. Any exception, such as reading from a cursor
     * with no rows, is swallowed and null is returned.
     */
    fun getFirstItem(): Article? {
        var article: Article? = null
        try {
            val cursor = this.cursor
            if (cursor != null && !cursor!!.isClosed) {
                cursor!!.moveToFirst()
                article = mArticleEntryManager.readRow(cursor)
            }
        } catch (e: Exception) {
        }

        return article
    }

    /**
     * Same as getFirstItem but for the last row; this also leaves the cursor on its last row.
     */
    fun getLastItem(): Article? {
        var article: Article? = null
        try {
            val cursor = this.cursor
            if (cursor != null && !cursor!!.isClosed) {
                cursor!!.moveToLast()
                article = mArticleEntryManager.readRow(cursor)
            }
        } catch (e: Exception) {
        }

        return article
    }

    /**
     * A null, closed or zero-row cursor yields a count of 1 and sets isEmpty, so the list shows a
     * single placeholder. A cursor with 7 rows yields 7 and clears isEmpty.
     */
    override fun getItemCount(): Int {
        var listSize: Int
        val cursor = this.cursor
        if (cursor != null && !cursor!!.isClosed) {
            listSize = cursor!!.getCount()
        } else {
            listSize = 0
        }
        if (listSize == 0) {
            listSize = LIST_EMPTY_ITEMS_COUNT
            isEmpty = true
        } else {
            isEmpty = false
        }
        return listSize
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null

        // Every news row shares the same click and long-click listeners; the listeners must work
        // out from the view which article was touched.
        if (viewType == NEWS_ITEM_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_article, parent, false)
            itemView.setOnClickListener(mOnClickListener)
            itemView.setOnLongClickListener(onLongClickListener)
            viewHolder = NewsViewHolder(itemView)
        } else if (viewType == EMPTY_VIEW_ITEM_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_article_empty, parent, false)
            // Sizes the placeholder to the parent's current width and height, so the single row
            // fills the whole list.
            itemView.layoutParams = RecyclerView.LayoutParams(parent.width, parent.height)
            viewHolder = EmptyViewHolder(itemView)
            // Kept so that setRefreshing can change this holder later.
            mEmptyViewHolder = viewHolder
        }
        // A view type other than the two known ones leaves viewHolder null, and this line then
        // throws.
        return viewHolder!!
    }

    /**
     * Deferred stop request: the next EmptyViewHolder created hides its progress bar, shows the
     * message, and clears the flag.
     */
    fun toStopRefreshing() {
        toStopRefreshing = true;
    }

    var toStopRefreshing = false;


    private var lastPosition = -1

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder?, c: Cursor?) {
        // A null holder maps to type 0, which matches neither branch, so nothing is bound.
        val viewType: Int = vh?.let{ it.getItemViewType() } ?: 0
        if (viewType == EMPTY_VIEW_ITEM_TYPE) {
            mEmptyViewHolder = vh as EmptyViewHolder
        } else if (viewType == NEWS_ITEM_TYPE) {
            val thisHolder = vh as NewsViewHolder
                // The cursor is expected to be non-null and already positioned on this holder's
                // row.
                bindNewsViewHolder(thisHolder, c!!)
        }
    }

    private fun bindNewsViewHolder(aNewsViewHolder: ArticlesListCursorAdapter.NewsViewHolder, aArticleCursor: Cursor) {
        val article = mArticleEntryManager.readRow(aArticleCursor)

            // The story field is parsed as JSON and only its title key is displayed. If parsing
            // fails, the error is printed and the container stays visible.
            if (!TextUtils.isEmpty(article.story)) {
                aNewsViewHolder.storyConatainer.visibility = View.VISIBLE
                try {
                    var jsonObj = JSONObject(article.story)
                    val storyTitleText = jsonObj.getString("title")
                    val sid = jsonObj.getString("sid")
                    val storyImage = jsonObj.getString("type")
                    aNewsViewHolder.storyTitle.setText(storyTitleText)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else {
                aNewsViewHolder.storyTitle.setText("")
                aNewsViewHolder.storyConatainer.visibility = View.GONE
            }
        val title = article.title;
        // The context must be a BaseFilterRiaActivity; any other context fails this cast.
        if ((mContext as BaseFilterRiaActivity).isInsertionEnabled()
                && !TextUtils.isEmpty(title)
                && title!!.contains(NON_BREAKING_CHAR)) {
                SpanUtils.insertTitleKeyword(mContext, title, aNewsViewHolder.mArticleTitleTextView)
        } else {
            // Trims the title by removing leading and trailing characters at or below the space
            // code, which includes control characters.
            aNewsViewHolder.mArticleTitleTextView.text = title?.trim { it <= ' ' }
        }
        if(article.pubDate != null) {
            aNewsViewHolder.mArticlePubDateTextView.visibility = View.VISIBLE
            aNewsViewHolder.mArticlePubDateTextView.text = RiaDateUtils
                    .formatTime(article.pubDate!!)
        } else {
            aNewsViewHolder.mArticlePubDateTextView.visibility = View.INVISIBLE
        }
        // The first row always gets a header. Any other row peeks at the previous row and then
        // moves back with moveToNext, so the cursor stays on this item's row. A missing date on
        // either row makes the comparison throw, and no header is shown.
        var insertHeader = true
        if(!aArticleCursor.isFirst()) {
            aArticleCursor.moveToPrevious()
            try {
                insertHeader = !areTheDatesAtTheSameDay(mArticleEntryManager.readRow(aArticleCursor).pubDate!!,
                        article!!.pubDate!!)
            } catch(e: Exception) {
                insertHeader = false
            }
            aArticleCursor.moveToNext()
        }
        // the day header is shown only where the day differs from the previous article
        if (!insertHeader) {
            aNewsViewHolder.mArticleHeaderPubDateTextView.visibility = View.GONE
            aNewsViewHolder.mDayHeaderPubdateBottomImg.visibility = View.GONE
        } else {

            try {
                // If header formatting throws, the header text becomes invisible but keeps its
                // space, while the bottom image below is still shown.
                aNewsViewHolder.mArticleHeaderPubDateTextView.text = RiaDateUtils.formatHeaderTime(article.pubDate)
                aNewsViewHolder.mArticleHeaderPubDateTextView.visibility = View.VISIBLE
            } catch (e: Exception) {
                aNewsViewHolder.mArticleHeaderPubDateTextView.visibility = View.INVISIBLE
            }
            aNewsViewHolder.mDayHeaderPubdateBottomImg.visibility = View.VISIBLE
        }
        // Bodies that count as empty are cleared, so the description icon hides for them too.
        if (isBodyEmpty(article.body)) {
                article.body = ""
        }
            aNewsViewHolder.mDescrImg.visibility = if (!TextUtils.isEmpty(article.body)) View.VISIBLE else View.GONE
        // A priority below 3, for example 1 or 2, shows the flash icon; a null priority or 3 and
        // above hides it.
        if(article.priority != null && article.priority!! < 3) {
            aNewsViewHolder.mFlashImg.visibility = View.VISIBLE
        } else {
            aNewsViewHolder.mFlashImg.visibility = View.GONE
        }
    }

    /**
     * Two dates count as the same day when they are less than 24 hours apart and fall on the same
     * weekday in the default calendar. For example, Monday 23:00 and Tuesday 01:00 are 2 hours
     * apart but on different weekdays, so the result is false. Monday 10:00 and the next Monday
     * 10:00 share a weekday but are 7 days apart, so the result is also false.
     */
    fun areTheDatesAtTheSameDay(aPrevVideoDate: Date, aCurrentVideoDate: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = aPrevVideoDate
        val prevDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        calendar.time = aCurrentVideoDate
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        return Math.abs(aCurrentVideoDate.time - aPrevVideoDate.time) < MILLI_SEC_IN_DAY && currentDayOfWeek == prevDayOfWeek

    }

    /**
     * Each position is animated only once, the first time it exceeds the highest position animated
     * so far.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
        val animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out)
        viewToAnimate.startAnimation(animation)
        lastPosition = position
    }
}

    /**
     * Looks up every child view once, when the holder is created; the item layout must contain all
     * of these ids, or creation fails.
     */
    class NewsViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var mArticleHeaderPubDateTextView: AppCompatTextView = itemView.findViewById(R.id.day_header_pub_date)
        var mArticleTitleTextView: AppCompatTextView = itemView.findViewById(R.id.article_title)
        var mArticlePubDateTextView: AppCompatTextView = itemView.findViewById(R.id.article_pub_date)
        var storyConatainer: View = itemView.findViewById(R.id.story_container)
        var mDayHeaderPubdateBottomImg: ImageView = itemView.findViewById(R.id.day_header_pub_date_bottom_img)
        var mFlashImg: ImageView = itemView.findViewById(R.id.flash_icon)
        var mDescrImg: ImageView = itemView.findViewById(R.id.descr_icon)
        var storyTitle: AppCompatTextView = itemView.findViewById(R.id.story_title)
        var itemViewContainer: RelativeLayout = itemView.findViewById(R.id.item_view_container)
    }


    /**
     * An inner class, so that init can read and clear the adapter's toStopRefreshing flag.
     */
    inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mEmptyTextView: LinearLayout
        var mRiaProgress: ProgressBar?

        init {
            mEmptyTextView = view.findViewById(R.id.empty_item)
            mRiaProgress = view.findViewById(R.id.progress_bar)
            mRiaProgress!!.isIndeterminate = true
            if (toStopRefreshing) {
                mRiaProgress!!.visibility = View.GONE
                mEmptyTextView.visibility = View.VISIBLE
                toStopRefreshing = false
            }
        }
    }

    /**
     * LIST_EMPTY_ITEMS_COUNT is the row count reported for an empty list.
     */
    companion object {
        private const val LIST_EMPTY_ITEMS_COUNT = 1

        /**
         * A body counts as empty if it is null or empty, or if it equals either of the two fixed
         * strings, ignoring case.
         */
        fun isBodyEmpty(body: String?): Boolean {
            return (TextUtils.isEmpty(body) or
                    ("РИА Новости".equals(body, ignoreCase = true)) or
                    ("РИА Новости / Динамика дня".equals(body, ignoreCase = true)))
        }
    }


}
