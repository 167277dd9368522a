/*
 * Persists Article entities through the droidparts entity manager and offers a way to rebuild
 * their table. drop gathers the statements that getDropTables returns for "entries". It then
 * appends the CREATE statement derived from Article's registered table name and column specs. All
 * of them run in one transaction through a Callable, which invokes the TransactionComplete
 * callback after the last statement.
 */
package ru.belrolia.dynamics.db

import android.content.Context

import java.util.concurrent.Callable

import kotlin.jvm.JvmStatic

import org.droidparts.inner.ClassSpecRegistry
import org.droidparts.inner.PersistUtils
import org.droidparts.inner.reader.DependencyReader
import org.droidparts.persist.sql.EntityManager
import org.droidparts.util.L

import ru.belrolia.dynamics.model.Article

class ArticleEntryManager(ctx: Context?) : EntityManager<Article>(Article::class.java, ctx) {

    override fun create(item: Article): Boolean {
        return super.create(item)
    }

    companion object {

        @JvmStatic
        fun drop(context: Context?, transactionComplete: ArticleEntryManager.TransactionComplete) {
            val db = DependencyReader.getDB(context)
            val sqlDeleteTables: ArrayList<String?> = PersistUtils.getDropTables(db, "entries")
            sqlDeleteTables.add(PersistUtils.getSQLCreate(ClassSpecRegistry.getTableName(Article::class.java), ClassSpecRegistry.getTableColumnSpecs(Article::class.java)))

            val callable = Callable<Boolean> {

                for (stmt in sqlDeleteTables) {
                    L.i(stmt)
                    db.execSQL(stmt)
                }
                transactionComplete.onComplete()
                return@Callable true
            }
            // Any exception, including one from execSQL, is printed and swallowed, so the caller
            // gets no failure signal; if a statement throws, onComplete is never reached.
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
}
