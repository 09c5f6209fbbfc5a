/*
 * Stores settings as strings in the MISC table of the app's SQLite database, keyed by key_v with
 * the text in value_v. The typed put and get methods convert to and from text and delegate to
 * putString and getString. The getters fall back to the given default when the key is missing or
 * the text does not parse. A single lazily created instance wraps the application context and
 * reaches the database through the shared open helper.
 */
package core.java_layer.KeyValue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import core.application.HabbitsApp;
import core.database.HabitsSqliteOpenHelper;
import core.misc.Profiler;

public class KVManager {

    private static KVManager mInstance;

    private final Context mContext;

    private KVManager(Context context) {
        mContext = context;
    }

    /**
     * Created on the first call using the application context; later calls return the same object.
     */
    public static KVManager getInstance() {
        if (mInstance == null) {
            mInstance = new KVManager(HabbitsApp.getContext());
        }


        return mInstance;
    }

    public void putInt(String key, int value) {
        String stringValue = Integer.toString(value);

        putString(key, stringValue);
    }

    public int getInt(String key, int defaultValue) {
        int result = defaultValue;
        try {
            String stringValue = getString(key);
            // A missing key gives null, and parseInt then throws, so the default is returned; the
            // same happens for text like "1.5".
            result = Integer.parseInt(stringValue);

        } catch (Exception e) {
            // missing or unparsable value: keep the default
        }

        return result;
    }

    public void putFloat(String key, float value) {
        String stringValue = Float.toString(value);

        putString(key, stringValue);
    }

    public Float getFloat(String key, float defaultValue) {
        Float result = defaultValue;
        try {
            String stringValue = getString(key);
            result = Float.parseFloat(stringValue);

        } catch (Exception e) {
            // missing or unparsable value: keep the default
        }

        return result;
    }

    public void putBoolean(String key, boolean value) {
        // Booleans are stored as "1" or "0", which getBoolean reads back through parseInt.
        String stringValue = value ? "1" : "0";
        putString(key, stringValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            String stringValue = getString(key);
            int integerValue = Integer.parseInt(stringValue);
            // Any nonzero integer reads as true, e.g. "5"; text like "true" fails parseInt and
            // yields the default.
            result = integerValue != 0;

        } catch (Exception e) {
            // missing or unparsable value: keep the default
        }

        return result;
    }

    public void putString(String key, String value) {

        ContentValues values = new ContentValues();
        values.put("key_v", key);
        values.put("value_v", value);


        HabitsSqliteOpenHelper mySQLiteAdapter = HabitsSqliteOpenHelper.getInstance(mContext);

        SQLiteDatabase db = mySQLiteAdapter.getWritableDatabase();


        try {
            // Inserting first and updating only on a constraint error lets one call serve both new
            // and existing keys.
            db.insertOrThrow("MISC", //Table Name
                    null, //This is a way of dealing with completely NULL rows.
                    values);

        } catch (SQLiteConstraintException e) {


            // the key value was already present, so we needs to update it
            db.update("MISC", values, "key_v = ?", new String[]{key});


        }
    }

    public String getString(String key) {

        HabitsSqliteOpenHelper mySQLiteAdapter = HabitsSqliteOpenHelper.getInstance(mContext);

        SQLiteDatabase db = mySQLiteAdapter.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM MISC WHERE key_v = ? ", new String[]{key});
        String result = null;
        // Only the first matching row is read.
        if (c != null && c.moveToFirst()) {
            result = c.getString(c.getColumnIndexOrThrow("value_v"));
            c.close();
        } else
            try {
                // If rawQuery returned null, this close throws, and the exception is caught and
                // logged, so the method still returns null.
                c.close();
            } catch (Exception e) {
                Profiler.log(e.getMessage());
            }
        return result;
    }

    public Cursor getAll() {
        HabitsSqliteOpenHelper mySQLiteAdapter = HabitsSqliteOpenHelper.getInstance(mContext);

        SQLiteDatabase db = mySQLiteAdapter.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM MISC", null);
        // The cursor is returned open; the caller owns it and must close it.
        return c;
    }

    public String getString(String key, String defaultValue) {
        String result = getString(key);

        if (result == null)
            return defaultValue;

        return result;
    }


    /**
     * clear all rows of the table
     */
    public void deleteAll() {

        HabitsSqliteOpenHelper mySQLiteAdapter = HabitsSqliteOpenHelper.getInstance(mContext);

        SQLiteDatabase db = mySQLiteAdapter.getWritableDatabase();
        String whereClause = null;
        String[] whereArgs = null;
        // With a null where clause, SQLiteDatabase.delete removes every row of MISC.
        db.delete("MISC", whereClause, whereArgs);

    }
}
