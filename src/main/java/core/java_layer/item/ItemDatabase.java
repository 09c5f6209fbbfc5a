/*
 * Wraps one SQLite table with helpers keyed on its _id column, so a subclass only has to supply
 * the column-index map. The connection lives in a field that refresh can replace, and the
 * row-level calls read it at call time. The three-argument update always goes to
 * HabbitsApp.DATABASE instead. Methods that return a Cursor pass it to the caller, who must close
 * it, while getValue and getCount close their own cursors. getValue, getValues, getAll, the
 * three-argument update and query catch exceptions and return null or -1. add, get, the row
 * update, delete, deleteAll and getCount let SQLite exceptions propagate.
 */
package core.java_layer.item;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.misc.ExceptionLogger;
import core.misc.Profiler;

public abstract class ItemDatabase
{
    /**
     * Volatile, so a connection set through refresh on one thread is seen by calls made on other
     * threads.
     */
    private volatile SQLiteDatabase mDB;
    private final String mTableName;


    public ItemDatabase(Context context, String tableName, SQLiteDatabase db)
    {
        mDB = db;
        mTableName = tableName;
    }

    public  void refresh(SQLiteDatabase db){
        mDB = db;
    }

    public long add(ContentValues values)
    {
        // SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
        return mDB.insert(mTableName, null, values);
    }

    public Cursor get(long rowID)
    {
        String query = "_id = ?";
        String[] queryArgs = {Long.toString(rowID)};
        // Passing null for columns returns every column. The row ID is bound as a string argument.
        return mDB.query(mTableName, null,query, queryArgs, null, null, null);
    }

    /**
     * type is matched by reference against DBContract.INT_TYPE, REAL_TYPE and TEXT_TYPE. A found
     * row whose type matches none of them returns null, and so does a missing row or any
     * exception.
     */
    public Object getValue(long rowID, String columnName,String type)
    {
        String query = "_id = ?";
        String[] queryArgs = {Long.toString(rowID)};
        String[] columns = {columnName};
        try {
            Cursor cursor = mDB.query(mTableName, columns,query, queryArgs, null, null, null);
            if (cursor.moveToFirst())
            {
                Object value = null;
                if(type == DBContract.INT_TYPE){
                    int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                    value = cursor.getInt(columnIndex);
                }
                if(type == DBContract.REAL_TYPE) {
                    int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                    value = cursor.getFloat(columnIndex);
                }
                if(type == DBContract.TEXT_TYPE){
                    int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                    value = cursor.getString(columnIndex);
                }

                // The value has already been copied out of the cursor, so it is safe to close the
                // cursor before returning.
                cursor.close();
                return value;
            } else {
                cursor.close();
                return null;
            }
        } catch(Exception e)
        {
            ExceptionLogger.logException(e);
        }
        return null;

    }

    /**
     * Returns one column for every row of the table, or null if the query throws.
     */
    public Cursor getValues(String colomuns)
    {
        String[] columns = {colomuns};
        try {
            return mDB.query(mTableName, columns, null, null, null, null, null);

        } catch ( Exception e)
        {
            return null;
        }
    }

    public Cursor getAll(String customQuery)
    {

        try
        {
            // A null customQuery selects every row of this table. Any other string runs as-is,
            // such as the text from ItemFilter.getQuery.
            String query = customQuery == null ? "SELECT * FROM " + mTableName : customQuery;
            return mDB.rawQuery(query, null);

        } catch ( Exception e)
        {
            return null;
        }
    }

    public int update(long rowID, ContentValues newValues)
    {
        String query = "_id = ?";
        String[] queryArgs = {Long.toString(rowID)};
        // Returns the number of rows changed, which is 0 when no row has that _id.
        return mDB.update(mTableName, newValues, query, queryArgs);
    }

    /**
     * Runs on HabbitsApp.DATABASE rather than mDB. Returns the number of rows changed, or -1 after
     * logging any exception.
     */
    public int update(ContentValues updates,String whereClause,String[] whereArgs)
    {
        SQLiteDatabase db = HabbitsApp.DATABASE;
        try
        {
            return db.update(mTableName,updates,whereClause,whereArgs);
        } catch (Exception e)
        {
            ExceptionLogger.logException(e);
        }
        return -1;
    }

    public int delete(long rowID)
    {
        String query = "_id = ?";
        String[] queryArgs = {Long.toString(rowID)};
        return mDB.delete(mTableName, query, queryArgs);
    }

    public abstract Bundle getColumnIndices(Cursor cursor);

    public void deleteAll(String where,String[] whereArgs)
    {
        // Null where and whereArgs delete every row, which is how ItemManager.deleteAll clears the
        // table.
        mDB.delete(mTableName, where,whereArgs);
    }

    public String getTableName() { return mTableName;}

    public SQLiteDatabase getDB()
    {
        // Only logs whether the connection is set. It returns the field either way.
        if (mDB == null)
        {
            Profiler.log("getDB() is null");
        } else
            Profiler.log("getDB is not null");
        return mDB;
    }

    /**
     * Counts by fetching the matching rows and reading the cursor's row count. Three matching rows
     * give 3, and no rows fail moveToFirst and give 0.
     */
    public int getCount(String where,String[] whereArgs) {
        Cursor cursor = mDB.query(mTableName, null, where, whereArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            } else {
                cursor.close();
            }
        }
        return 0;
    }
    /**
     * Counts the rows the query returns rather than reading a value from them. For example,
     * "SELECT COUNT(*) FROM t" returns one row, so the result is 1.
     */
    public int getCount(String query){
        Cursor cursor = mDB.rawQuery(query,null);
        if(cursor!=null){
            if(cursor.moveToFirst()){
                int count = cursor.getCount();
                cursor.close();
                return count;
            } else {
                cursor.close();
            }
        }
        return 0;
    }
    public Cursor query(String[] columns,String selection,String[] selectionArgs,String groupBy,String having,String orderBy)
    {
        try
        {
            // Any non-null cursor returned here must be closed by the caller.
            return mDB.query(mTableName, columns,selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e )
        {
            ExceptionLogger.logException(e);
        }
        return null;
    }
}
