/*
 * Exposes the check-in table through a ContentProvider backed by the shared
 * HabitsSqliteOpenHelper. onCreate has to run first, because it resolves the authority and URIs
 * for provider type 2 and builds the UriMatcher that routes checkins, checkins/# and
 * checkins/count. Every operation is synchronized on the provider instance. Writes notify
 * observers of the URI they were given, delete also notifies the base URI, and query cursors
 * register for notifications on the requested URI.
 */
package core.checkin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import core.database.ContentProviderUtils;
import core.database.DBContract;
import core.database.HabitsSqliteOpenHelper;
import core.misc.Profiler;

public class CheckinContentProvider extends ContentProvider {

    public String AUTHORITY;
    /**
     * Codes returned by URI_MATCHER. A URI that matches none of them yields NO_MATCH, which no
     * switch case handles.
     */
    private static final int ALL_ROWS = 0;
    private static final int SINGLE__ROW = 1;
    private static final int HABIT_COUNT = 3;
    public Uri CONTENT_URI;
    public Uri PROJECT_COUNT_URI;
    private SQLiteOpenHelper sqliteOpenHelper;
    private UriMatcher URI_MATCHER;

    @Override
    public boolean onCreate() {
        AUTHORITY = ContentProviderUtils.getAuthority(getContext(), 2);
        CONTENT_URI = ContentProviderUtils.getBaseUri(getContext(), 2);
        // Built from the same authority and path as the HABIT_COUNT pattern, so this URI routes to
        // the count query.
        PROJECT_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/checkins/count");
        URI_MATCHER = createMatcher();
        sqliteOpenHelper = HabitsSqliteOpenHelper.getInstance(getContext());
        return true;
    }

    private UriMatcher createMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String ContentPath = "checkins";
        String ContentCountPath = "checkins/count";
        uriMatcher.addURI(AUTHORITY, ContentPath, ALL_ROWS);
        // # matches only a numeric segment, so checkins/count is not taken as a row id and reaches
        // its own pattern.
        uriMatcher.addURI(AUTHORITY, ContentPath + "/#", SINGLE__ROW);
        uriMatcher.addURI(AUTHORITY, ContentCountPath, HABIT_COUNT);
        return uriMatcher;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri inserted_uri = null;
        // Insert does not consult the matcher and always targets the check-in table.
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        long insert_id = db.insertOrThrow(DBContract.CHECKIN.TABLE_NAME
            , null, values);
        if (insert_id > -1) {
            // The new row's URI is CONTENT_URI with the id appended. For example, insert id 42
            // gives CONTENT_URI/42, while observers of the passed uri are the ones notified.
            inserted_uri = ContentUris.withAppendedId(CONTENT_URI, insert_id);
            getContext().getContentResolver().notifyChange(uri, null);
            Profiler.log("Notify_change for checkins : " + uri.toString());
        }
        return inserted_uri;
    }


    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        int delete_count = 0;
        switch (URI_MATCHER.match(uri)) {
            case ALL_ROWS:
                delete_count = db.delete(DBContract.CHECKIN.TABLE_NAME,
                    selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case SINGLE__ROW:
                // The id comes from the last path segment and is bound as an argument, so
                // checkins/7 deletes only _id 7, and the caller's selection is not used.
                int id = (int) ContentUris.parseId(uri);
                String Selection = "_id = ?";
                String[] SelectionArgs = new String[]{Integer.toString(id)};
                delete_count = db.delete(DBContract.CHECKIN.TABLE_NAME
                    , Selection, SelectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
        }
        // Notifying the base URI as well lets observers of the whole table reload after a
        // single-row delete.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return delete_count;
    }

    @Override
    public synchronized String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection,
        String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        String Query = "";
        Cursor cursor = null;
        switch (URI_MATCHER.match(uri)) {
            case ALL_ROWS:
                Query = "SELECT * FROM "
                    + DBContract.CHECKIN.TABLE_NAME;
                try {
                    // Only this path applies the caller's selection, arguments and sort order.
                    cursor = db.query(DBContract.CHECKIN.TABLE_NAME,
                        null, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                } catch (SQLiteException e) {
                    Log.e(DBContract.APP_TAG, e.toString());
                }

                break;
            case SINGLE__ROW:
                int id = (int) ContentUris.parseId(uri);
                // The id is parsed to an int before concatenation, so only a number reaches the
                // SQL text. Projection, selection and sortOrder are not used here.
                Query = "SELECT * FROM "
                    + DBContract.CHECKIN.TABLE_NAME
                    + " WHERE _id = " + id;
                cursor = db.rawQuery(Query, null);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case HABIT_COUNT:
                // Yields a single row with one column holding the total number of check-ins, and
                // it takes no selection.
                Query = "SELECT COUNT(*) FROM "
                    + DBContract.CHECKIN.TABLE_NAME;

                cursor = db.rawQuery(Query, null);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }


    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        // Update always targets the row whose _id is the URI's last segment, so callers must pass
        // a single-row URI. The selection and selectionArgs parameters are not used.
        int id = (int) ContentUris.parseId(uri);
        String Selection = "_id = ?";
        String[] SelectionArgs = new String[]{Integer.toString(id)};
        int update_count = db.update(DBContract.CHECKIN.TABLE_NAME, values, Selection,
            SelectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        Profiler.log("Notify_change for checkins : " + uri.toString());
        return update_count;
    }
}
