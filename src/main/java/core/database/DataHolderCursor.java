/*
 * Presents an Android Cursor as an indexed list of items. Each read passes the caller's index
 * through getMappedPosition, moves the cursor to that row and reads a column whose position comes
 * from the Bundle that the subclass builds once in constructColumnIndices. The subclass's
 * ItemManager turns rows into whole items. Reads are synchronized because they all share one
 * cursor position. After close, or when the cursor arrived null or closed, reads return -1, null
 * or 0 instead of touching the cursor.
 */
package core.database;

import android.database.Cursor;
import android.os.Bundle;

import core.java_layer.item.Item;
import core.java_layer.item.ItemManager;
import core.misc.ExceptionLogger;

import java.util.HashMap;

public abstract class DataHolderCursor<T extends Item, M extends ItemManager> implements DataHolder {
	public HashMap<Integer, Integer> mOrderMap = new HashMap<Integer, Integer>();
	private Cursor mCursor;
	private Bundle mColumnIndices;

	/**
	 * Column indices are built only for an open cursor; a null or closed cursor leaves them null,
	 * and every read then takes its closed branch.
	 */
	public DataHolderCursor(Cursor cursor) {
		mCursor = cursor;
		if (!isClosed())
			mColumnIndices = constructColumnIndices(cursor);
	}

	protected abstract Bundle constructColumnIndices(Cursor cursor);

	protected abstract M getManager();

	public Cursor getCursor() {
		return mCursor;
	}

	public Bundle getColumnIndices() {
		return mColumnIndices;
	}

	@Override
	public synchronized int getInt(int index, String column) {

		if (!isClosed()) {
			final int order_index = getMappedPosition(index);
			mCursor.moveToPosition(order_index);
			int column_index = 0;

			// "_id" is read from cursor column 0 with no bundle lookup, while getItemID looks
			// "_id" up in the bundle.
			if (!column.equals("_id")) {
				column_index = mColumnIndices.getInt(column);
			}
			return mCursor.getInt(column_index);
		} else {
			return -1;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized T get(int index) {
		if (!isClosed()) {
			final int order_index = getMappedPosition(index);
			mCursor.moveToPosition(order_index);
			return (T) getManager().getFromCursor(mCursor, mColumnIndices);
		} else {
			return null;
		}
	}

	@Override
	public synchronized String getString(int index, String column) {

		if (!isClosed()) {
			final int order_index = getMappedPosition(index);
			mCursor.moveToPosition(order_index);
			return mCursor.getString(mColumnIndices.getInt(column));
		} else {
			return null;
		}
	}

	/**
	 * Calling close again does nothing, because the null check on mCursor skips the second
	 * release.
	 */
	@Override
	public synchronized void close() {
		if (mCursor != null) {
			mCursor.close();
			mCursor = null;
			if (mColumnIndices != null)
				mColumnIndices.clear();
			mColumnIndices = null;
			mOrderMap.clear();
			mOrderMap = null;
		}
	}

	@Override
	public synchronized boolean isClosed() {
		return mCursor == null || mCursor.isClosed();
	}

	@Override
	public synchronized int getCount() {
		// Any exception from the cursor's count is swallowed and reported as an empty holder.
		if (!isClosed())
			try {
				return mCursor.getCount();
			} catch (final Exception e) {

			}
		return 0;
	}

	@Override
	public synchronized long getItemID(int index) {
		if (!isClosed()) {
			int id;
			try {
				final int order_index = getMappedPosition(index);
				mCursor.moveToPosition(order_index);
				id = mCursor.getInt(mColumnIndices.getInt("_id"));
				return id;
			} catch (final Exception e) {
				ExceptionLogger.logException(e);
				return -1;
			}

		} else {
			return -1;
		}
	}

	/**
	 * Returns the index unchanged here; a subclass may override it to show rows in another order,
	 * since every read goes through it.
	 */
	protected int getMappedPosition(int position) {
		return position;
	}

	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}
}
