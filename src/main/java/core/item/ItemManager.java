/*
 * Typed layer over an ItemDatabase. It turns items into ContentValues for writes and cursor rows
 * back into items for reads. Subclasses supply the row-to-item mapping and the DataHolder wrapper.
 * For the list, raw-cursor, holder and count reads, a filter's query string selects the rows, and
 * a null filter means the whole table. Update and delete take the row ID from the item's getID, so
 * an item must hold its row ID before those calls.
 */
package core.item;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import core.database.DataHolder;
import core.database.Filter;
import core.misc.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemManager<T extends Item, F extends Filter, D extends ItemDatabase> {
	private final D mDatabase;
	private final Context mContext;

	public ItemManager(final Context context, final D db) {
		mDatabase = db;
		mContext = context;
	}

	/**
	 * Returns the new row ID, or INVALID_ID (-1) for a null item; SQLiteDatabase.insert also
	 * returns -1 when the insert fails.
	 */
	public long add(T item) {
		long id = Item.INVALID_ID;
		if (item != null) {
			id = mDatabase.add(item.getValues());
		}
		return id;
	}

	/**
	 * Maps only the first matching row and passes null indices, so getFromCursor must handle a
	 * null Bundle. Returns null when nothing matches.
	 */
	public T get(long ID) {
		T item = null;
		Cursor cursor = mDatabase.get(ID);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				item = getFromCursor(cursor, null);
				cursor.close();
			} else
				cursor.close();
		}
		return item;
	}

	public int update(T item) {
		int rowsAffected = 0;
		if (item != null) {
			rowsAffected = mDatabase.update(item.getID(), item.getValues());
		}
		return rowsAffected;
	}

	public int delete(T template) {
		int rowsAffected = 0;
		if (template != null) {
			rowsAffected = delete(template.getID());
		}
		return rowsAffected;
	}

	public int delete(long ID) {
		int rowsAffected = mDatabase.delete(ID);
		return rowsAffected;
	}

	public void deleteAll() {
		mDatabase.deleteAll(null, null);
	}

	/**
	 * Column indices are built once and reused for every row. The finally block closes the cursor
	 * even if mapping a row throws. Errors are logged, not thrown, so the result may be empty or
	 * partial.
	 */
	public List<T> getAll(F filter) {
		String query = null;
		if (filter != null)
			query = filter.getQuery();
		List<T> items = new ArrayList<T>();

		try {
			Cursor cursor = mDatabase.getAll(query);
			if (cursor != null) {
				try {
					int count = cursor.getCount();
					if (count > 0) {
						Bundle indices = mDatabase.getColumnIndices(cursor);
						while (cursor.moveToNext()) {
							T item = getFromCursor(cursor, indices);
							items.add(item);
						}
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			ExceptionLogger.logException(ex);
		}

		return items;
	}

	/**
	 * The caller owns the returned cursor, which may be null if the query fails.
	 */
	public Cursor getAllRaw(F filter) {
		String query = null;
		if (filter != null)
			query = filter.getQuery();
		Cursor cursor = mDatabase.getAll(query);
		return cursor;
	}

	public DataHolder<T> getAllInDataHolder(F filter) {
		final Cursor cursor = getAllRaw(filter);
		return getDataHolder(cursor, filter);
	}

	protected abstract DataHolder<T> getDataHolder(Cursor cursor, F filter);

	/**
	 * Counts the rows the filter's query returns. A null cursor or an empty result gives 0.
	 */
	public int getCount(F filter) {
		String query = null;
		if (filter != null)
			query = filter.getQuery();
		Cursor cursor = mDatabase.getAll(query);
		int count = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
				cursor.close();
			} else
				cursor.close();
		}
		return count;
	}

	public Context getContext() {
		return mContext;
	}

	public abstract T getFromCursor(Cursor cursor, Bundle indices);
}
