/*
 * Persists Promo rows through the droidparts entity manager, with a table rebuild and an upsert
 * keyed on promoId. drop runs the statements from getDropTables for "promolines", plus the CREATE
 * statement for Promo's table, in one transaction. The callback is called after the last
 * statement.
 */
package ru.belrolia.dynamics.db

import android.content.Context

import java.util.concurrent.Callable

import org.droidparts.inner.ClassSpecRegistry
import org.droidparts.inner.PersistUtils
import org.droidparts.inner.reader.DependencyReader
import org.droidparts.persist.sql.EntityManager
import org.droidparts.persist.sql.stmt.Is
import org.droidparts.util.L

import ru.belrolia.dynamics.model.Promo

class PromoEntryManager(ctx: Context) : EntityManager<Promo>(Promo::class.java, ctx) {

    override fun create(item: Promo): Boolean {
        return super.create(item)
    }

    companion object {

        fun drop(context: Context?, transactionComplete: PromoEntryManager.TransactionComplete) {
            val db = DependencyReader.getDB(context)
            val sqlDeleteTables: ArrayList<String?> = PersistUtils.getDropTables(db, "promolines")
            sqlDeleteTables.add(PersistUtils.getSQLCreate(ClassSpecRegistry.getTableName(Promo::class.java),
                    ClassSpecRegistry.getTableColumnSpecs(Promo::class.java)))

            val callable = Callable<Boolean> {

                for (stmt in sqlDeleteTables) {
                    L.i(stmt)
                    db.execSQL(stmt)
                }
                transactionComplete.onComplete()
                return@Callable true
            }
            // Exceptions are printed and swallowed; a failing statement ends the loop before
            // onComplete is called.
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
     * Upserts by promoId, matched against the "promoid" column: a match copies the first stored
     * row's id onto promoLine, so createOrUpdate updates that row. A failed lookup is ignored and
     * the save still proceeds.
     */
    fun promoSaveOrUpdate(promoLine: Promo) {
        if (null != promoLine.promoId) {
            try {
                val sl = this.select().where("promoid", Is.EQUAL, promoLine.promoId)
                if (sl.count() > 0) {
                    promoLine.id = this.readIds(sl)[0]
                }
            } catch (e: Exception) {}
            this.createOrUpdate(promoLine)
        } else {
            // A Promo without promoId is inserted as a new row.
            this.create(promoLine)
        }
    }
}
