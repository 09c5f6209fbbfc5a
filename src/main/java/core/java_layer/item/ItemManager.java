package core.java_layer.item;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import core.database.DataHolder;
import core.database.Filter;
import core.misc.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic CRUD over one ItemDatabase. Subclasses turn cursor rows into items and wrap cursors in
 * DataHolders.
 */
public abstract class ItemManager<T extends Item,F extends Filter,D extends ItemDatabase> {

    private final D mDatabase;
    private final Context mContext;

    public ItemManager(Context context,D database) {
        mDatabase = database;
        mContext = context;
    }

    /**
     * Adds given item to the database
     *
     * @param item item to be added
     * @return ID of the inserted row
     */
    public long add(T item) {
        // A null item returns -1, the same value as a failed insert.
        if (item != null)
            return mDatabase.add(item.getValues());
        return -1;
    }

    /**
     * Gets Item by given ID
     *
     * @param itemID of the item to retrieve
     * @return item or null if it is not found
     */
    public T get(long itemID) {
        Cursor c = mDatabase.get(itemID);
        if (c != null) {
            if (c.moveToNext()) {
                // columns is null here, so getFromCursor must resolve column indices itself in
                // that case. Only the first matching row is used.
                T t = getFromCursor(c, null);
                c.close();
                return t;
            } else {
                c.close();
            }
        }
        return null;
    }

    /**
     * Update the values in database with given item
     *
     * @param item item whose values are written
     * @return number of updated rows
     */
    public int update(T item) {
        if (item != null) {
            return mDatabase.update(item.getID(), item.getValues());
        }
        return 0;
    }

    /**
     * Deletes given item from database 
     *
     * @param item Item to delete
     * @return number of deleted rows
     */
    public int delete(T item)  {
        if (item != null) {
            return delete(item.getID());
        }
        return 0;
    }

    /**
     * Deletes the item in database with given id
     *
     * @param itemID ID of the item to delete
     * @return number of deleted rows
     */
    public int delete(long itemID) {
        return mDatabase.delete(itemID);
    }

    /**
     * Deletes all entries of Items
     */
    public void deleteAll() {
        mDatabase.deleteAll(null, null);
    }

    /**
     * A null filter selects all rows. Errors are logged and return whatever rows were read before
     * them, possibly none.
     */
    public List<T> getAll(F filter) {
        String query = filter != null ? filter.getQuery() : null;
        List<T> items = new ArrayList<T>();
        try {
            Cursor c = mDatabase.getAll(query);
            if (c != null) {
                try {
                    if (c.getCount() > 0) {
                        // Column indices are resolved once per cursor, not once per row.
                        Bundle columns = mDatabase.getColumnIndices(c);
                        while (c.moveToNext()) {
                            items.add(getFromCursor(c, columns));
                        }
                    }
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return items;
    }

    /**
     * The caller owns the returned cursor, which is null if the query fails.
     */
    public Cursor getAllRaw(F filter){
        String query = filter != null ? filter.getQuery() : null;
        return mDatabase.getAll(query);
    }

    public DataHolder<T> getAllInDataHolder(F filter){
        Cursor c = getAllRaw(filter);
       return getDataHolder(c,filter);
    }

    public abstract T getFromCursor(Cursor cursor, Bundle columns);

    protected abstract DataHolder<T> getDataHolder(Cursor cursor, F filter);

    /**
     * Runs the whole filter query and counts the rows it returns. A null filter counts the entire
     * table.
     */
    public int getCount(F filter) {
        String query = filter != null ? filter.getQuery() : null;
        Cursor c = mDatabase.getAll(query);
        if (c != null) {
            if (c.moveToFirst()) {
                int count = c.getCount();
                c.close();
                return count;
            } else {
                c.close();
            }
        }
        return 0;
    }


    public Context getContext(){
        return mContext;
    }
}
