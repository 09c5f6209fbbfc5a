package core.habits;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import core.database.ContentProviderUtils;
import core.database.DBContract;
import core.database.HabitsSqliteOpenHelper;

/**
 * Serves the habits table. The authority and URIs are computed at runtime from
 * ContentProviderUtils rather than held in constants.
 */
public class HabitContentProvider extends ContentProvider {

	//Members
	public String AUTHORITY;
	public Uri CONTENT_URI;
	public Uri CATEGORIES;
	public Uri PROJECT_COUNT_URI;
	private SQLiteOpenHelper sqliteOpenHelper;
	private UriMatcher URI_MATCHER;

	// URI Paths
	private static final String ALL_ROWS_PATH = "habits";
	/**
	 * "#" matches only digits, so "habits/count" and "habits/highest_order_num" never match this
	 * pattern.
	 */
	private static final String SINGLE_ROW_PATH = "habits/#";
	private static final String HABIT_COUNT_PATH = "habits/count";
	private static final String HABITS_IN_CATEGORIES_PATH = "habits/categories/#";
	private static final String HABIT_COUNT_FOR_CATEGORY_PATH = "habits/categories/count/#";
	private static final String HIGHEST_ORDER_NUM_PATH = "habits/highest_order_num";

	// URI matcher codes
	public static final int ALL_ROWS = 0;
	/**
	 * These codes also select the URI built by getUri. Code 2 is not used.
	 */
	public static final int SINGLE__ROW = 1;
	public static final int HABIT_COUNT = 3;
	public static final int HABITS_IN_CATEGORY = 4;
	public static final int HABIT_COUNT_FOR_CATEGORY = 5;
	public static final int HIGHEST_ORDER_NUM = 6;

	@Override
	public boolean onCreate() {
		// Application authority suffix
		AUTHORITY = ContentProviderUtils.getAuthority(getContext(), 1);
		CONTENT_URI = ContentProviderUtils.getBaseUri(getContext(), 1);
		CATEGORIES = Uri.parse("content://" + AUTHORITY + "/" + ALL_ROWS_PATH + "/categories");
		
		//Create matcher and database helper
		createMatcher();
		sqliteOpenHelper = HabitsSqliteOpenHelper.getInstance(getContext());
		return true;
	}

	// Creates the URI Matcher
	private void createMatcher() {

		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(AUTHORITY, ALL_ROWS_PATH, ALL_ROWS);
		URI_MATCHER.addURI(AUTHORITY, SINGLE_ROW_PATH, SINGLE__ROW);
		URI_MATCHER.addURI(AUTHORITY, HABIT_COUNT_PATH, HABIT_COUNT);
		URI_MATCHER.addURI(AUTHORITY, HABITS_IN_CATEGORIES_PATH, HABITS_IN_CATEGORY);
		URI_MATCHER.addURI(AUTHORITY, HABIT_COUNT_FOR_CATEGORY_PATH, HABIT_COUNT_FOR_CATEGORY);
		URI_MATCHER.addURI(AUTHORITY, HIGHEST_ORDER_NUM_PATH, HIGHEST_ORDER_NUM);
	}


	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {

		Uri inserted_uri = null;
		SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
		// The uri argument is not inspected. Every insert goes into the habits table.
		long insert_id = db.insertOrThrow(DBContract.HABITS.TABLE_NAME,
				null, values);

		if (insert_id > -1) {
			inserted_uri = ContentUris.withAppendedId(CONTENT_URI, insert_id);

			//Notify any observers
			getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		}

		return inserted_uri;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		int delete_count = 0;
		String where_clause;
		String[] where_args;
		SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();

		//Let the match method find out about what type of URI we are dealing with
		switch (URI_MATCHER.match(uri)) {
		case ALL_ROWS:
			//Delete all rows. Set where clause and argument Strings to null
			where_clause = null;
			where_args = null;
			delete_count = db.delete(DBContract.HABITS.TABLE_NAME, 
					where_clause, where_args);
			
			getContext().getContentResolver().notifyChange(CONTENT_URI, null);
			break;

		case SINGLE__ROW:
			//Get the id from the URI
			int id = (int) ContentUris.parseId(uri);
			
			//Create a where clause and its' argument array containing the id
			where_clause = "_id = ?";
			where_args = new String[]{Integer.toString(id)};
			
			delete_count = db.delete(DBContract.HABITS.TABLE_NAME, 
					where_clause, where_args);
			
			getContext().getContentResolver().notifyChange(CONTENT_URI, null);
			break;
		}
		return delete_count;
	}

	@Override
	public synchronized String getType(Uri uri) {
		// Not used
		return null;
	}


	//TODO Check if we can use other "projections"
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;
		SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();

		// SQL statement and table name for the queries
		String sql;
		String table;

		switch (URI_MATCHER.match(uri)) {
		case ALL_ROWS:
			// Select all habits (not checkins)
			sql = "SELECT * FROM " + DBContract.HABITS.TABLE_NAME;
			cursor = db.query(DBContract.HABITS.TABLE_NAME, projection, selection, selectionArgs, null, null , sortOrder);
			break;

		case SINGLE__ROW:
			// Select a single habit
			int id = (int) ContentUris.parseId(uri);
			sql = "SELECT * FROM " + DBContract.HABITS.TABLE_NAME + " WHERE "
					+ "_id = " + id;
			cursor = db.rawQuery(sql, null);
			break;

		// The cursor has one row with one column holding the count.
		case HABIT_COUNT:
			// Count habits 
			sql = "SELECT COUNT(*) FROM " + DBContract.HABITS.TABLE_NAME;
			cursor = db.rawQuery(sql, null);
			break;

		// The category id in the path is not used. The caller's selection alone decides which
		// habits are returned.
		case HABITS_IN_CATEGORY:
			table = DBContract.HABITS.TABLE_NAME;
			cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
			break;

		case HABIT_COUNT_FOR_CATEGORY:
			//Not needed at the moment
			cursor = null;
			break;

		case HIGHEST_ORDER_NUM:
			// Returns the whole row with the largest Order_num. An empty table gives an empty
			// cursor.
			sql = "SELECT * FROM " + DBContract.HABITS.TABLE_NAME + " ORDER BY Order_num DESC LIMIT 1";
			cursor = db.rawQuery(sql, null);
			break;
		}

		// Null for HABIT_COUNT_FOR_CATEGORY and for unmatched URIs.
		return cursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();

		//Get the id from the URI
		int id = (int) ContentUris.parseId(uri);

		//Create a where clause and its' argument array containing the id
		String where_clause = "_id = ?";
		String[] where_args = new String[]{Integer.toString(id)};

		//Update all values with id supplied in id
		int update_count = db.update(DBContract.HABITS.TABLE_NAME, 
				values, where_clause, where_args);

		// Observers are notified even when no row changed.
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);

		return update_count;
	}

	public static Uri getUri(int type, Context context) {
		// Base URI of the habit provider
		Uri baseUri = ContentProviderUtils.getBaseUri(context, 1);

		// Strip the trailing table path (6 chars)
		String baseUriStr = baseUri.toString().substring(0, baseUri.toString().length() - 6);

		Uri uri = null;

		// Types without a case, such as SINGLE__ROW, return null.
		switch (type) {
		case HABIT_COUNT:
			// Build "content://<authority>/habits/count" as a string
			String uri_count_str = baseUriStr + HABIT_COUNT_PATH;

			Uri uri_count = Uri.parse(uri_count_str);
			uri = uri_count;
			break;
		case HABITS_IN_CATEGORY:
			// Build "content://<authority>/habits/categories/5" as a string
			String habit_in_category_str = baseUriStr + "habits/categories/5";

			Uri habit_int_category = Uri.parse(habit_in_category_str);

			uri = habit_int_category;
			break;

		case HABIT_COUNT_FOR_CATEGORY:
			// Build "content://<authority>/habits/categories/count/#" as a string
			String habit_count_for_category_str = baseUriStr + "habits/categories/count/#";

			Uri habit_count_for_category_uri = Uri.parse(habit_count_for_category_str);

			uri = habit_count_for_category_uri;
			break;

		case HIGHEST_ORDER_NUM:
			// Build "content://<authority>/habits/highest_order_num" as a string
			String highest_order_num_str = baseUriStr + "habits/highest_order_num";

			Uri highest_order_num = Uri.parse(highest_order_num_str);

			uri = highest_order_num;
			break;

		case ALL_ROWS:
			uri = baseUri;
			break;
		}

		return uri;
	}
}
