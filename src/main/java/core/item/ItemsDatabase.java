/*
 * Gives typed create, read, update and delete access to one item table, mostly by calling the
 * content resolver with URIs built from a base URI that the subclass supplies. Writes go through
 * the provider, so observers receive change notifications, while a filtered read runs the filter's
 * SQL directly on the shared database. Subclasses also turn cursor rows into items; the read
 * methods close each cursor they open except the one getAllRaw hands back to its caller.
 */
package core.item;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import core.Filter.Filter;
import core.database.HabitsSqliteOpenHelper;
import core.exceptions.ConstraintInvalidatedException;
import core.misc.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Equivalent to the dao
 */
public abstract class ItemsDatabase<T extends Item>
{
    private final Context mContext;
    private final Uri mBaseUri;

    public ItemsDatabase(Context context)
    {
        // The application context is kept so this object does not hold on to a shorter-lived
        // context such as an activity.
        this.mContext = context.getApplicationContext();
        // getBaseUri is called from this constructor, before subclass field initializers run, so
        // it must not rely on subclass fields.
        this.mBaseUri = getBaseUri();
    }

    public Context getContext()
    {
        return this.mContext;
    }

    public int add(T item)
            throws ConstraintInvalidatedException
    {
        // Convert the item to a set of values
        ContentValues cv = item.getValues();
        // Insert the values into the item table
        // Returns the uri of the inserted row
        Uri inserted_uri = getContext().getContentResolver().insert(mBaseUri, cv);

        // Get the id from the uri, ensuring that it
        // isn't 0, but return -1 if it is
        int id = (int) ContentUris.parseId(inserted_uri);
        if (id == 0)
            id = -1;
        // Return the id of the new row
        return (id);
    }

    public int delete(int id)
    {
        // Get the uri for the given id
        Uri delete_uri = ContentUris.withAppendedId(mBaseUri, id);
        // Delete the row for the given id
        int count = getContext().getContentResolver().delete(delete_uri, null, null);
        return (count);
    }

    public int delete(T item)
    {
        int count = 0;

        // Null items and unsaved items, whose id is -1, are skipped and count as 0 rows deleted.
        if(item != null && item.getID() != -1 )
        {
            count = delete(item.getID());
        }

        return count;
    }

    public int deleteAll(Filter filter)
    {
        // The base URI with a null where clause reaches the provider's all-rows delete, which
        // empties the table.
        int count = getContext().getContentResolver().delete(mBaseUri, null, null);
        return count;
    }

    public T get(int id)
    {
        // Get the uri for the given id
        Uri item_uri = ContentUris.withAppendedId(mBaseUri, id);

        T item = null;
        Cursor cursor = null;
        try
        {
            cursor = getContext().getContentResolver().query(item_uri, null, null, null, null);
            // With no matching row moveToFirst returns false and null is returned; an exception is
            // logged and also yields null, and the cursor is closed in both cases.
            if(cursor.moveToFirst())
            {
                item = getFromCursor(cursor);
            }
        }
        catch (Exception ex)
        {
            ExceptionLogger.logException(ex);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return (item);
    }

    public List<T> getAll(Filter filter)
    {
        Cursor cursor = getAllRaw(filter);
        List<T> categories = new ArrayList<T>();

        if (cursor != null)
        {
            try
            {
                // moveToNext starts before the first row, so rows are mapped in order; an
                // exception part way through is logged and the items read so far are returned.
                while(cursor.moveToNext())
                {
                    T item = getFromCursor(cursor);
                    categories.add(item);
                }
            }
            catch (Exception ex)
            {
                ExceptionLogger.logException(ex);
            }
            finally
            {
                cursor.close();
            }
        }
        return (categories);
    }

    public Cursor getAllRaw(Filter filter)
    {
        Cursor cursor;

        if(filter != null)
        {
            SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(this.mContext).getReadableDatabase();
            // This path skips the provider, so the filter's SQL runs as given with no URI
            // matching; the caller owns the returned cursor and must close it.
            cursor = db.rawQuery(filter.getQuery(), null);
        }
        else
        {
            cursor = getContext().getContentResolver().query(mBaseUri, null, null, null, null);
        }

        return (cursor);
    }

    public int getCount()
    {
        // Counts by fetching the rows through the all-rows query and reading the cursor size, so
        // 12 rows in the table give 12.
        Cursor cursor = getContext().getContentResolver().query(mBaseUri, null, null, null, null);
        int count = 0;
        if(cursor != null)
        {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }


    public int update(T item)
    {
        int update = 0;
        // Items still marked -1 were never saved, so nothing is sent and 0 is returned.
        if(item.getID() != -1)
        {
            // Get a new set of content values for the item
            ContentValues cv = item.getValues();
            // Get the uri of the item
            Uri update_uri = ContentUris.withAppendedId(mBaseUri, item.getID());
            // Update the database row using the content provider
            update = this.mContext.getContentResolver().update(update_uri, cv, null, null);
        }

        return update;
    }

    public List<T> get(List<String> itemIDs)
    {
        List<T> list = new ArrayList<>();

        if(itemIDs != null && itemIDs.size() != 0)
        {
            for(String idStr : itemIDs)
            {
                // Each string must be a decimal id or parseInt throws; an id with no row adds
                // null, so ids "3" and "9" with only row 3 present give a list of the item for 3
                // and then null.
                int id = Integer.parseInt(idStr);
                T item = get(id);
                list.add(item);
            }
        }
        return list;
    }

    public abstract T getAtPosition(int position);
    public abstract Uri getBaseUri();
    public abstract T getFromCursor(Cursor cursor);
}
