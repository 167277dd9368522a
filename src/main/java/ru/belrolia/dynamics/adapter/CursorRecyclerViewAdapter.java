package ru.belrolia.dynamics.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a Cursor. Row ids come from the cursor's "_id" column when it has
 * one. The cursor is watched with a DataSetObserver, so a change or invalidation refreshes the list.
 * <p>
 * A null or empty cursor, or a position the cursor cannot move to, does not throw: the abstract
 * onBindViewHolder(VH, Cursor) is still called (with the cursor as it is, possibly null), so
 * subclasses can bind a placeholder row.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private Cursor mCursor;
    private boolean mDataValid;
    private int mRowIdColumn;
    private final DataSetObserver mDataSetObserver;

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        mCursor = cursor;
        // A null cursor counts as invalid, so the count is 0 and every id is NO_ID.
        mDataValid = cursor != null;
        // -1 when the cursor has no "_id" column. getItemId then returns NO_ID.
        mRowIdColumn = mDataValid ? cursor.getColumnIndex("_id") : -1;
        mDataSetObserver = new NotifyingDataSetObserver();
        if (mCursor != null) {
            mCursor.registerDataSetObserver(mDataSetObserver);
        }
    }

    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public int getItemCount() {
        // A closed or invalidated cursor reports zero rows instead of throwing.
        if (mDataValid && mCursor != null && !mCursor.isClosed()) {
            return mCursor.getCount();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // A position the cursor cannot move to gives NO_ID.
        if (mDataValid && mCursor != null && !mCursor.isClosed() && mRowIdColumn >= 0
                && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // The position is applied when the cursor can take it; otherwise the subclass still gets
        // the call, for its placeholder row.
        if (mCursor != null && !mCursor.isClosed()) {
            // The result of the move is ignored. An out-of-range position leaves the cursor before
            // the first row or after the last, and the subclass sees it there.
            mCursor.moveToPosition(position);
        }
        onBindViewHolder(viewHolder, mCursor);
    }

    /**
     * Puts in a new cursor and returns the old one, which is not closed. Returns null when the
     * new cursor is the one already held.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor changes nothing and sends no notification.
        if (newCursor == mCursor) {
            return null;
        }
        final Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            // This unregisters the old cursor, so its later changes no longer refresh this
            // adapter.
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        mCursor = newCursor;
        if (mCursor != null) {
            mCursor.registerDataSetObserver(mDataSetObserver);
            mRowIdColumn = newCursor.getColumnIndex("_id");
            mDataValid = true;
        } else {
            mRowIdColumn = -1;
            mDataValid = false;
        }
        // The whole list is refreshed, since the rows of the two cursors are not compared.
        notifyDataSetChanged();
        return oldCursor;
    }

    private class NotifyingDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // A change, for example after a requery, makes the data valid again.
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // Until a change arrives or a new cursor is swapped in, the list shows zero rows.
            mDataValid = false;
            notifyDataSetChanged();
        }
    }
}
