/*
 * Loads every row from NewsLineEntryManager as a Cursor ordered by the name column, with no
 * filtering; loading and cursor cleanup come from CursorWeLoader.
 */
package ru.belrolia.dynamics.loaders

import android.content.Context
import android.database.Cursor
import android.os.Bundle

import ru.belrolia.dynamics.db.NewsLineEntryManager

class NewsListLoader(context: Context?,
                     args: Bundle?) : CursorWeLoader(context!!) {
    var newsLineEntryManager: NewsLineEntryManager

    init {
        newsLineEntryManager = NewsLineEntryManager(context)
    }

    override fun loadCursor(): Cursor {
        return newsLineEntryManager.select().orderBy("name", true).execute()
    }
}
