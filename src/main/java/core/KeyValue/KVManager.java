/*
 * A lazily created singleton that stores string key-value pairs in the MISC table of the habits
 * database. Typed put/get wrappers convert ints, floats and booleans to and from text. Writes try
 * an insert first and fall back to an update when a constraint fails. Typed reads return the
 * supplied default when a key is missing or its text does not parse. Each call fetches the
 * database through HabitsSqliteOpenHelper.getInstance.
 */
package core.KeyValue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import core.application.HabbitsApp;
import core.database.HabitsSqliteOpenHelper;
import core.misc.Profiler;

public class KVManager  {
	
	private static KVManager mInstance;
	private final Context mContext;
	
	private KVManager(Context context) {
		mContext = context;
	}
	
	public static KVManager getInstance() {
		// Created on first use with the context from HabbitsApp.getContext().
		if (mInstance == null)
			mInstance = new KVManager(HabbitsApp.getContext());
		return mInstance;
	}
	
	public void putInt(String key, int value) {
		String valueStr = Integer.toString(value);
		putString(key, valueStr);
	}
	
	public int getInt(String key, int defaultValue) {
		try {
			String valueStr = getString(key);
			// A missing key gives null, which parseInt rejects, so the default is returned. For
			// example, stored "12" gives 12 and "abc" gives the default.
			int value = Integer.parseInt(valueStr);
			defaultValue = value;
		}
		catch(Exception e) {
			
		}
		return defaultValue;
	}
	
	public void putFloat(String key, float value) {
		String valueStr = Float.toString(value);
		putString(key, valueStr);
	}

	/**
	 * Returns a boxed Float that is never null, because any failure yields defaultValue.
	 */
	public Float getFloat(String key, float defaultValue) {
		Float f = null;
		try {
			String valueStr = getString(key);
			float value = Float.parseFloat(valueStr);
			f = value;
		}
		catch(Exception e) {
			f = defaultValue;
		}
		return f;
	}

	public void putBoolean(String key, boolean value) {
		String valueStr;
		if (value)
			valueStr = "1";
			else
			valueStr = "0";
		// Booleans are stored as "1" or "0".
		putString(key, valueStr);
	}
	
	public boolean getBoolean(String key,boolean defaultValue) {
		try {
		String valueStr = getString(key);
		// Any nonzero integer reads as true, e.g. "2" gives true; non-numeric text keeps the
		// default.
		int intValue = Integer.parseInt(valueStr);
		if (intValue == 0)
			defaultValue = false;
		else
			defaultValue = true;
		}
		catch(Exception e) {
			
		}
		return defaultValue;
	}
	
	public void putString(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put("key_v", key);
		cv.put("value_v", value);
		SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(mContext).getWritableDatabase();
		try {
			// If the insert fails with a constraint violation, the row with this key is updated
			// instead, giving upsert behaviour.
			db.insertOrThrow("MISC", null, cv);
		}
		catch(SQLiteConstraintException e) {
			String whereClause = "key_v = ?";
			String[] whereArgs = {key};
			db.update("MISC", cv, whereClause, whereArgs);
		}
	}
	
	public String getString(String key) {
		SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(mContext).getReadableDatabase();
		String sql = "SELECT * FROM MISC WHERE key_v = ? ";
		String[] args = {key};
		Cursor cursor= db.rawQuery(sql, args);
		// Only the first matching row's value_v is used.
		if (cursor != null && cursor.moveToFirst()) {
			String string = cursor.getString(cursor.getColumnIndexOrThrow("value_v"));
			cursor.close();
			return string;
		}
		else {
			try {
				cursor.close();
			}
			catch(Exception ex) {
				Profiler.log(ex.getMessage());
			}
			
		}
		// Null signals a missing key; the two-argument overload maps it to the default.
		return null;
	}
	
	public String getString(String key, String defaultValue) {
		String value = getString(key);
		return value != null ? value : defaultValue;
	}
	
	public void deleteAll() {
		// Deletes every row of MISC.
		HabitsSqliteOpenHelper.getInstance(mContext).getWritableDatabase()
				.delete("MISC", null, null);
	}
	
	

}
