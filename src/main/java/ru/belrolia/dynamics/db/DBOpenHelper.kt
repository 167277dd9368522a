/*
 * Opens the app's SQLite file and defines its schema as the Article and NewsLine tables.
 */
package ru.belrolia.dynamics.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import org.droidparts.persist.sql.AbstractDBOpenHelper

import ru.belrolia.dynamics.model.Article
import ru.belrolia.dynamics.model.NewsLine

class DBOpenHelper(ctx: Context) : AbstractDBOpenHelper(ctx,
        DB_FILE, DB_VER) {

    override fun onCreateTables(db: SQLiteDatabase) {
        createTables(db, Article::class.java, NewsLine::class.java)
    }

    /**
     * No migration step runs on a version change: the base helper's dropTables is called, then
     * onCreate rebuilds the schema.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        dropTables(db)
        onCreate(db)
    }

    companion object {
        private const val DB_FILE = "rian.dynamics2.sqlite"
        private const val DB_VER = 1841623967
    }
}
