/*
 * Wraps one SQLite table for inserts, lookups, updates, deletes and counts. Most calls either
 * build an "_id = ?" selection from a row ID or pass the caller's selection or SQL straight to the
 * held database handle. The table name is fixed at construction, and the handle can be swapped
 * later by refresh. Subclasses supply only getColumnIndices, which maps a cursor's columns into a
 * Bundle that ItemManager reuses for every row. Methods that return a Cursor hand it to the
 * caller, who must close it, and some return null when the query throws.
 */
package core.item;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.misc.ExceptionLogger;
import core.misc.Profiler;

public abstract class ItemDatabase {

	private final String mTableName;
	/**
	 * Volatile so a handle swapped by refresh on one thread is seen by calls made on another.
	 */
	private volatile SQLiteDatabase mDB;

	public ItemDatabase(Context context, String tableName, SQLiteDatabase db) {
		mDB = db;
		this.mTableName = tableName;
	}

	/**
	 * Replaces the handle used by every later call here except update(cv, where, args), which
	 * reads HabbitsApp.DATABASE instead.
	 */
	public void refresh(SQLiteDatabase db) {
		mDB = db;
	}

	public long add(ContentValues cv) {
		return mDB.insert(mTableName, null, cv);
	}

	public Cursor get(long ID) {
		Cursor cursor;
		String where = "_id = ?";
		String args[] = { Long.toString(ID) };
		cursor = mDB.query(mTableName, null, where, args, null, null, null);
		return cursor;
	}

	/**
	 * Returns the column as an Integer, Float or String according to dataType. It returns null
	 * when no row has this _id, when dataType matches none of the three, or when the query throws
	 * (the exception is logged).
	 */
	public Object getValue(long item_ID, String columnName, String dataType) {
		Object value = null;
		String where = "_id = ?";
		String args[] = { Long.toString(item_ID) };
		String columns[] = { columnName };
		try {
			Cursor cursor = mDB.query(mTableName, columns, where, args, null,
					null, null);
			if (cursor.moveToFirst()) {
				// The == compares references, so dataType must be the DBContract constant itself;
				// an equal but separate string matches nothing and gives null.
				if (dataType == DBContract.INT_TYPE)
					value = cursor.getInt(cursor
							.getColumnIndexOrThrow(columnName));
				else if (dataType == DBContract.REAL_TYPE)
					value = cursor.getFloat(cursor
							.getColumnIndexOrThrow(columnName));
				else if (dataType == DBContract.TEXT_TYPE)
					value = cursor.getString(cursor
							.getColumnIndexOrThrow(columnName));
				cursor.close();
			} else
				cursor.close();
		} catch (Exception ex) {
			ExceptionLogger.logException(ex);
			value = null;
		}
		return value;
	}

	/**
	 * Returns that one column for every row in the table, or null if the query throws.
	 */
	public Cursor getValues(final String columnName) {
		final String columns[] = { columnName };
		Cursor cursor = null;
		try {
			cursor = mDB.query(mTableName, columns, null, null, null, null,
					null);
		} catch (Exception ex) {
			cursor = null;
		}
		return cursor;
	}

	/**
	 * A null query reads all columns of all rows. Any other text runs as complete SQL with no bind
	 * arguments, so it is not limited to this table. Returns null if it throws.
	 */
	public Cursor getAll(String query) {
		Cursor cursor = null;
		try {
			if (query == null)
				query = "SELECT * FROM " + mTableName;

			cursor = mDB.rawQuery(query, null);
		} catch (Exception ex) {
			cursor = null;
		}
		return cursor;
	}

	public int update(long ID, ContentValues cv) {
		int rowsAffected = 0;
		String where = "_id = ?";
		String args[] = { Long.toString(ID) };
		rowsAffected = mDB.update(mTableName, cv, where, args);
		return rowsAffected;
	}

	public int update(ContentValues cv, String where, String[] args) {
		SQLiteDatabase db = HabbitsApp.DATABASE;
		try{
		db.update(mTableName, cv, where, args);
		}catch(Throwable e){
			
		}
		return 0;
	}

	/**
	 * Returns the number of rows removed, so 0 when no row has this ID.
	 */
	public int delete(long ID) {
		int rowsAffected = 0;
		String where = "_id = ?";
		String args[] = { Long.toString(ID) };
		rowsAffected = mDB.delete(mTableName, where, args);
		return rowsAffected;
	}

	public void deleteAll(String where, String[] args) {
		mDB.delete(mTableName, where, args);
	}

	public String getTableName() {
		return mTableName;
	}

	/**
	 * Logs through Profiler whether the handle is null, then returns it either way.
	 */
	public SQLiteDatabase getDB() {
		if (mDB == null)
			Profiler.log("getDB() is null");
		else
			Profiler.log("getDB is not null");
		return mDB;
	}

	/**
	 * Counts by fetching the matching rows and reading the cursor's row count. An empty result
	 * fails moveToFirst and gives 0.
	 */
	public int getCount(String where, String[] args) {
		Cursor cursor;
		cursor = mDB.query(mTableName, null, where, args, null, null, null);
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

	/**
	 * A query returning 3 rows gives 3. No rows, or a null cursor, gives 0, and any non-null
	 * cursor is closed.
	 */
	public int getCount(String query) {
		Cursor cursor = mDB.rawQuery(query, null);
		int count = 0;
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getCount();
			cursor.close();
		} else {
			count = 0;
			if (cursor != null)
				cursor.close();
		}
		return count;
	}

	/**
	 * ItemManager.getAll calls this once per cursor and passes the Bundle to getFromCursor for
	 * each row.
	 */
	public abstract Bundle getColumnIndices(Cursor cursor);

	/**
	 * Full query over this table; logs the exception and returns null if it throws.
	 */
	public Cursor query(String[] projection, String where, String[] args,
			String groupBy, String having, String sortby) {
		Cursor cursor;
		try {
			cursor = mDB.query(mTableName, projection, where, args, groupBy,
					having, sortby);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			cursor = null;
		}
		return cursor;
	}

}
