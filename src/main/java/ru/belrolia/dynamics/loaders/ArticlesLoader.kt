/*
 * Loads one feed's article rows as a Cursor, ordered by pubdate and optionally narrowed to rows
 * whose keywords contain the search query. The Bundle is read once in init for catId, the flash
 * flag, the query and a time range. loadCursor, reached through CursorWeLoader.load, then builds
 * the select on ArticleEntryManager from catId and mQuery.
 */
package ru.belrolia.dynamics.loaders

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import ru.belrolia.dynamics.db.ArticleEntryManager
import ru.belrolia.dynamics.events.FilterParam
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.util.TimeStampsRange

class ArticlesLoader(context: Context,
                     var mArgs: Bundle?) : CursorWeLoader(context) {
    var catId: Feed? = null
    var mIsFlash: Boolean = false
    var mTimeStampsRange: TimeStampsRange.Range? = null
    var mQuery: String? = null
    var mArticleEntryManager: ArticleEntryManager
    var hoursS: Int = 0
    var hoursE: Int = 0
    /**
     * Read from mArgs on every access; gives 0 when no Bundle was passed or the key is absent.
     */
    val itemsCountReceivedFromTheTop: Int
        get() = if (mArgs != null) mArgs!!.getInt("itemsCountReceivedFromTheTop", 0) else 0


    init {
        if (mArgs != null) {
            catId = mArgs!!.getParcelable("catId")
            mIsFlash = mArgs!!.getBoolean(FilterParam.ParamFlash)
            mQuery = mArgs!!.getString(FilterParam.ParamSearch)
            mTimeStampsRange = TimeStampsRange.parseTimeStampsRangeFromBundle(context, mArgs)
        }
        mArticleEntryManager = ArticleEntryManager(context)
    }

    override fun loadCursor(): Cursor {
        Log.i("LoadDataManager", "loadCursor mQuery = $mQuery")
        // an empty (but present) query fails the load
        if (mQuery != null && mQuery!!.isEmpty()) return null!!
        val where = mArticleEntryManager.select().orderBy("pubdate", false)
                .where("feed LIKE " + DatabaseUtils.sqlEscapeString("%" + catId!!.sid + "%"))
        val cursor: Cursor
        cursor = if (!TextUtils.isEmpty(mQuery)) {
            where.where("keywords LIKE "
                    + DatabaseUtils.sqlEscapeString("%" + mQuery!! + "%")).execute()
        } else {
            where.execute()
        }
        Log.i("LoadDataManager", "cursor.getCount = " + cursor.count + " mQuery = " + mQuery)

        return cursor

    }


}
