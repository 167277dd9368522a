/*
 * Base loader for Cursor results: load takes the cursor from the subclass's loadCursor and, if
 * setSubscription gave a Uri beforehand, registers mContentObserver and that notification Uri on
 * it.
 */
package ru.belrolia.dynamics.loaders

import android.content.Context
import android.database.Cursor
import android.net.Uri

abstract class CursorWeLoader(private val mContext: Context) : BaseWeLoader<Cursor>(mContext) {
    private var mSubscription: Uri? = null

    override fun load(): Cursor? {
        val cursor = loadCursor()

        if (mSubscription != null) {
            cursor.registerContentObserver(mContentObserver)
            cursor.setNotificationUri(mContext.contentResolver, mSubscription)
        }

        return cursor
    }

    override fun releaseResources(data: BaseWeLoader.LoaderResult<Cursor>?) {
        val cursor = data?.result
        // Skips null results and cursors that are already closed.
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }

    fun setSubscription(subscription: Uri?) {
        mSubscription = subscription
    }

    protected abstract fun loadCursor(): Cursor
}
