/*
 * Serves rows of one SQLite table through the Android content provider interface, with subclasses
 * supplying the table name and a provider type. onCreate has to run before anything else: it
 * resolves the base URI and authority from that type, builds the URI matcher and takes the shared
 * open helper. Each query and delete first matches the incoming URI to all rows, one row by id, or
 * a row count, then runs SQL on the writable database. Successful writes notify observers of the
 * base URI through ItemsContentObserver, whose global switch can silence those notifications.
 */
package core.item;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import core.database.ContentProviderUtils;
import core.database.HabitsSqliteOpenHelper;

public abstract class ItemContentProvider extends ContentProvider
{
    /**
     * Match codes returned by the URI matcher; the same numbers are passed to
     * ContentProviderUtils.getPath to look up the path pattern for each kind of URI.
     */
    private static final int ALL_ROWS = 1;
    private static final int SINGLE__ROW = 2;
    private static final int COUNT = 3;
    private String TABLE_NAME;
    private UriMatcher URI_MATCHER;
    private Uri CONTENT_URI;
    private SQLiteOpenHelper sqliteOpenHelper;
    private String AUTHORITY;

    @Override
    public boolean onCreate()
    {
        TABLE_NAME = getTableName();
        CONTENT_URI = ContentProviderUtils.getBaseUri(getContext(),getContentProviderType());
        AUTHORITY = ContentProviderUtils.getAuthority(getContext(),getContentProviderType());
        URI_MATCHER = createUriMatcher();
        sqliteOpenHelper = HabitsSqliteOpenHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues cv)
    {
        // Get a writeable database
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        Uri inserted_uri = null;

        // Insert the values and get the ID of the new row
        long insert_id = db.insertOrThrow(TABLE_NAME, null, cv);
        // Check to see whether the insert was successful
        if (insert_id > -1)
        {
            // Add the ID to the uri
            inserted_uri = ContentUris.withAppendedId(CONTENT_URI, insert_id);
            ItemsContentObserver.notifyChange(getContext(), CONTENT_URI);

        }
        // Return the inserted uri
        return (inserted_uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selection_args, String sort_order)
    {
        // Get a read/write database
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        Cursor cursor;
        // URIs that match none of the patterns fall through to default and get a null cursor.
        switch (matchURI(uri))
        {
            case ALL_ROWS:
                String SQLQuery = "SELECT * FROM " + TABLE_NAME;
                // Only the all-rows form honors the caller's projection, selection and sort order.
                cursor = db.query(TABLE_NAME, projection, selection, selection_args, null, null, sort_order);
                break;
            case SINGLE__ROW:
                // The id is the URI's last path segment, cast from long to int; the caller's
                // projection and selection play no part, and every column of that one row is
                // returned.
                int item_id = (int) ContentUris.parseId(uri);
                SQLQuery = "SELECT * FROM " + TABLE_NAME + " WHERE _id = " + item_id;
                cursor = db.rawQuery(SQLQuery, null);
                break;
            case COUNT:
                // Yields a one-row, one-column cursor holding the number of rows in the table.
                SQLQuery = "SELECT COUNT(*) FROM " + TABLE_NAME;
                cursor = db.rawQuery(SQLQuery, null);
                break;
            default:
                cursor = null;
                break;
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String where_clause, String[] where_args)
    {
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        int delete_count = 0;
        // URIs matching neither case, including the count URI, delete nothing, return 0 and send
        // no notification.
        switch (matchURI(uri))
        {
            case ALL_ROWS:
                // The caller's where clause applies here; a null clause removes every row in the
                // table.
                delete_count = db.delete(TABLE_NAME, where_clause, where_args);
                ItemsContentObserver.notifyChange(getContext(), CONTENT_URI);
                break;
            case SINGLE__ROW:
                int item_id = (int) ContentUris.parseId(uri);
                // The caller's clause and arguments are replaced so that only the row whose _id is
                // in the URI is removed; the id is bound as an argument rather than placed in the
                // SQL text.
                where_clause = "_id = ?";
                where_args = new String[]{Integer.toString(item_id)};
                Cursor cursor = db.query(TABLE_NAME, null, where_clause, where_args, null, null, null);

                cursor.moveToFirst();
                cursor.close();
                delete_count = db.delete(TABLE_NAME, where_clause, where_args);
                ItemsContentObserver.notifyChange(getContext(), CONTENT_URI);
                break;
        }
        return (delete_count);
    }

    @Override
    public int update(Uri uri, ContentValues cv, String s, String[] strings)
    {
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        // The row to change is chosen only by the id in the URI's last segment, so callers must
        // pass a single-row URI.
        int item_id = (int) ContentUris.parseId(uri);
        String where_clause = "_id = ?";
        String[] where_args = new String[]{Integer.toString(item_id)};
        int update_count = db.update(TABLE_NAME, cv, where_clause, where_args);
        // Observers are notified whatever the count, including 0 when no row had that id.
        ItemsContentObserver.notifyChange(getContext(), CONTENT_URI);
        return(update_count);
    }

    /**
     * Create the UriMatcher.
     * This is used when matching the URI with a specific number constant
     * which can be used as the states for the switch statement
     */
    private UriMatcher createUriMatcher()
    {
        String authority = ContentProviderUtils.getAuthority(getContext(),getContentProviderType());
        // NO_MATCH is returned for URIs added under none of the three patterns, which the switches
        // then treat as unknown.
        UriMatcher uri_matcher = new UriMatcher(UriMatcher.NO_MATCH);
        String ALL_ROWS_PATH = ContentProviderUtils.getPath(ALL_ROWS,getContentProviderType());
        String SINGLE_ROW_PATH = ContentProviderUtils.getPath(SINGLE__ROW,getContentProviderType());
        String COUNT_PATH = ContentProviderUtils.getPath(COUNT,getContentProviderType());

        uri_matcher.addURI(authority, ALL_ROWS_PATH, ALL_ROWS);
        uri_matcher.addURI(authority, SINGLE_ROW_PATH, SINGLE__ROW);
        uri_matcher.addURI(authority,COUNT_PATH,COUNT);

        return (uri_matcher);
    }

    /**
     * Classifies a URI with the same codes the switches use; valid only after onCreate has built
     * the matcher.
     */
    public int matchURI(Uri uri)
    {
        return URI_MATCHER.match(uri);
    }

    /**
     * Subclasses supply the table that every statement targets and the type that picks the
     * authority and path patterns.
     */
    public abstract String getTableName();
    public abstract int getContentProviderType();
}
