/*
 * Persists NewsLine rows through the droidparts entity manager, with a table rebuild and an upsert
 * keyed on artid. drop runs the statements from getDropTables for "newslines", plus the CREATE
 * statement for NewsLine's table, in one transaction. The callback fires inside that transaction
 * after the last statement.
 */
package ru.belrolia.dynamics.db

import android.content.Context

import java.util.concurrent.Callable

import kotlin.jvm.JvmStatic

import org.droidparts.inner.ClassSpecRegistry
import org.droidparts.inner.PersistUtils
import org.droidparts.inner.reader.DependencyReader
import org.droidparts.persist.sql.EntityManager
import org.droidparts.persist.sql.stmt.Is
import org.droidparts.util.L

import ru.belrolia.dynamics.model.NewsLine

class NewsLineEntryManager(ctx: Context?) : EntityManager<NewsLine>(NewsLine::class.java, ctx) {

    override fun create(item: NewsLine): Boolean {
        return super.create(item)
    }

    companion object {

        @JvmStatic
        fun drop(context: Context?, transactionComplete: NewsLineEntryManager.TransactionComplete) {
            val db = DependencyReader.getDB(context)
            val sqlDeleteTables: ArrayList<String?> = PersistUtils.getDropTables(db, "newslines")
            sqlDeleteTables.add(PersistUtils.getSQLCreate(ClassSpecRegistry.getTableName(NewsLine::class.java),
                    ClassSpecRegistry.getTableColumnSpecs(NewsLine::class.java)))

            val callable = Callable<Boolean> {

                for (stmt in sqlDeleteTables) {
                    L.i(stmt)
                    db.execSQL(stmt)
                }
                transactionComplete.onComplete()
                return@Callable true
            }
            // Failures are printed and swallowed; onComplete runs only if every statement
            // succeeded.
            try {
                PersistUtils.executeInTransaction(db, callable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    interface TransactionComplete {
        fun onComplete()
    }

    /**
     * Upserts by article id: when artid is set, an existing row with the same artid lends its id
     * to newsLine, so createOrUpdate overwrites that row instead of inserting a second one. For
     * example, a stored row with id 7 and the same artid sets newsLine.id to 7 before the save.
     */
    fun newsLineSaveOrUpdate(newsLine: NewsLine) {
        if (null != newsLine.artid) {
            try {
                val sl = this.select().where("artid", Is.EQUAL, newsLine.artid)
                if (sl.count() > 0) {
                    // If several rows share the artid, the first id read is used.
                    newsLine.id = this.readIds(sl)[0]
                }
            } catch (e: Exception) {}
            this.createOrUpdate(newsLine)
        } else {
            // Without artid there is no key to match, so a new row is inserted.
            this.create(newsLine)
        }
    }
}
