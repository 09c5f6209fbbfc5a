/*
 * Creates, upgrades and hands out the app's single SQLite database through Android's
 * SQLiteOpenHelper. A fresh install gets the full current schema at once from createTables. An
 * existing install steps through onUpgrade one schema version at a time, and each step adds
 * columns or tables, moves data between tables, or rebuilds a table through dropColumn. Some steps
 * call refreshDatabase first, because they then read and write through the per-table singleton
 * databases, and those must work on the database being upgraded. The constructor is private, so
 * callers obtain the helper only through getInstance.
 */
package core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import core.application.HabbitsApp;
import core.java_layer.category.Category;
import core.java_layer.category.CategoryDatabase;
import core.java_layer.checkin.CheckinDataBase;
import core.java_layer.checkin.CheckinItem;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitsDataBase;
import core.java_layer.reasons.ReasonsDatabase;
import core.java_layer.reminders.ReminderDatabase;
import core.java_layer.rewards.RewardDatabase;
import core.java_layer.targets.Target;
import core.java_layer.targets.TargetDatabase;
import core.java_layer.unit.Unit;
import core.java_layer.unit.UnitDataBase;
import core.misc.ExceptionLogger;
import core.misc.LocalTime;
import core.misc.Profiler;
import core.misc.TimeParser;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;

import gui.misc.helpers.PreferenceHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HabitsSqliteOpenHelper extends SQLiteOpenHelper {
	/**
	 * Context from the first getInstance call, kept for the helper's lifetime and returned by
	 * getContext.
	 */
	private Context mContext;
	/**
	 * Shared helper created lazily by getInstance; every caller receives this same object.
	 */
	private static HabitsSqliteOpenHelper mInstance;

	private HabitsSqliteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.mContext = context;
	}

	public Context getContext() {
		return mContext;
	}


	/**
	 * With an empty body, opening the database with a lower version leaves the schema unchanged
	 * instead of letting the base class throw.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Runs only when no database file exists yet, so a new install never passes through the
	 * upgrade steps.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * Walks oldVersion up to newVersion, running the case for each version it passes and then
	 * adding one, so step N turns schema N into N+1. Upgrading from 10 to 13 runs cases 10, 11 and
	 * 12 in that order. A version with no case, or case 2, passes with no change. The order in
	 * which cases are written inside the switch does not matter.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Update to correct database (if needed)
		String command;
		while (oldVersion < newVersion) {
			switch (oldVersion) {
				case 2:
					break;
				// SQLite needs a non-null default to add a NOT NULL column, so existing habit rows
				// receive 21 through the default.
				case 6:
					// Added consecutive days
					command = "ALTER TABLE  " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN consecutive_days " + DBContract.INT_TYPE + " " + DBContract.NOT_NULL
							+ " DEFAULT " + Integer.toString(21);
					db.execSQL(command);
					break;

				case 3:
					// added ordering
					command = "ALTER TABLE  " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN Order_num " + DBContract.INT_TYPE;
					db.execSQL(command);
					break;
				case 4:
					// added reminder
					command = "ALTER TABLE  " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN is_reminder_active "
							+ DBContract.INT_TYPE;
					db.execSQL(command);
					command = "ALTER TABLE  " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN reminder_time "
							+ DBContract.TEXT_TYPE;
					db.execSQL(command);
					break;
				case 5:
					// added active days
					command = "ALTER TABLE  " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN active_days " + DBContract.TEXT_TYPE;
					db.execSQL(command);
					break;
				case 7:
					// Showing percentage or not
					command = "ALTER TABLE  " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN show_percentage " + DBContract.INT_TYPE + " " + DBContract.NOT_NULL + " DEFAULT " + Integer.toString(1);
					db.execSQL(command);
					break;
				case 9:
					// Archived Column

					command = "ALTER TABLE  " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN archived " + DBContract.INT_TYPE
							+ " DEFAULT " + Integer.toString(0);
					db.execSQL(command);
					break;
				case 10:
					// Added Schedule column
					// Added Days column

					db.execSQL("ALTER TABLE  " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN schedule " + DBContract.INT_TYPE);

					db.execSQL("ALTER TABLE " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN days " + DBContract.INT_TYPE);

					db.execSQL("ALTER TABLE " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN period " + DBContract.INT_TYPE);

					break;
				// The category table is created before habits get a category column, and existing
				// habits receive -1 in that column.
				case 8:
					command = DBContract.CATEGORY.CREATE_TABLE;
					db.execSQL(command);
					command = "ALTER TABLE " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN category " + DBContract.INT_TYPE
							+ " " + DBContract.NOT_NULL + " DEFAULT "
							+ Integer.toString(-1);
					db.execSQL(command);
					break;
				// The target-count column is added to both the checkin and the habits tables; the
				// habits column reuses the CHECKIN constant for its name.
				case 11:
					command = "ALTER TABLE " + DBContract.CHECKIN.TABLE_NAME
							+ " ADD COLUMN " + DBContract.CHECKIN.ACTUAL_COUNT
							+ " " + DBContract.TEXT_TYPE;
					db.execSQL(command);
					command = "ALTER TABLE " + DBContract.CHECKIN.TABLE_NAME
							+ " ADD COLUMN " + DBContract.CHECKIN.TARGET_COUNT
							+ " " + DBContract.TEXT_TYPE;
					db.execSQL(command);
					command = "ALTER TABLE " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN " + DBContract.CHECKIN.TARGET_COUNT
							+ " " + DBContract.TEXT_TYPE;
					db.execSQL(command);
					break;
				// Creates the unit table and gives existing habits and checkins unit 1 through the
				// column defaults.
				case 12:
					command = DBContract.UNIT.CREATE_TABLE;
					db.execSQL(command);
					command = "ALTER TABLE " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN unit "
							+ DBContract.INT_TYPE + " DEFAULT "
							+ Integer.toString(1);
					db.execSQL(command);

					command = "ALTER TABLE " + DBContract.CHECKIN.TABLE_NAME
							+ " ADD COLUMN " + DBContract.CHECKIN.UNIT_TYPE
							+ " " + DBContract.INT_TYPE + " DEFAULT "
							+ Integer.toString(1);
					db.execSQL(command);

					break;

				// Rebuilds the unit table from scratch: the rows from step 12 are dropped, the
				// defaults are inserted again, and then Unit.UPDATE_TABLES runs against the new
				// table.
				case 13:
					db.execSQL("DROP TABLE IF EXISTS UNIT");
					db.execSQL(DBContract.UNIT.CREATE_TABLE);
					Unit.ADD_DEFAULTS(db);
					Unit.UPDATE_TABLES(db);
					break;
				case 14:
					command = "ALTER TABLE " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN " + DBContract.HABITS.DESCRIPTION + " "
							+ DBContract.TEXT_TYPE;
					db.execSQL(command);
					break;

				// A failing ALTER, such as one for a column that already exists, is only logged,
				// so the upgrade goes on to later versions.
				case 15:
					command = "ALTER TABLE category ADD COLUMN category_color " + DBContract.TEXT_TYPE;
					try {
						db.execSQL(command);
					} catch (SQLiteException e) {
						Profiler.log(e.getMessage());
					}
					break;

				// Adds the milestone column to habits and creates the reward and misc tables in
				// one step.
				case 16:
					db.execSQL("ALTER TABLE " + DBContract.HABITS.TABLE_NAME
							+ " ADD COLUMN milestone_id " + DBContract.INT_TYPE);

					db.execSQL(DBContract.REWARD.CREATE_TABLE);

					db.execSQL(DBContract.MISC.CREATE_TABLE);

					break;

				// Category.ADD_ORDER runs even when adding the column failed and was only logged.
				case 17:
					command = "ALTER TABLE category ADD COLUMN order_no " + DBContract.INT_TYPE;
					try {
						db.execSQL(command);
					} catch (SQLiteException ex) {
						ExceptionLogger.logException(ex);
					}

					Category.ADD_ORDER(db);

					break;
				// Moves reminders out of the habits table into the new REMINDERS table, then
				// rebuilds habits without the two old reminder columns.
				case 18:
					db.execSQL(DBContract.REMINDERS.CREATE_TABLE);
					String[] projection = new String[]{"_id", "reminder_time", "is_reminder_active"};

					// Rows whose reminder time equals "0000" are left out of the transfer.
					String selection = "reminder_time!= ?";
					String[] selectionArgs = new String[]{"0000"};

					Cursor c = db.query(DBContract.HABITS.TABLE_NAME, projection, selection, selectionArgs, null, null, null);
					while (c.moveToNext()) {
						// Only habits whose reminder flag is non-zero get a REMINDERS row.
						if (c.getInt(c.getColumnIndex("is_reminder_active")) != 0) {
							//Transfer reminder
							int id = c.getInt(c.getColumnIndex("_id"));
							LocalTime time = TimeParser.toLocalTime(c.getString(c.getColumnIndex("reminder_time")));

							// Every moved reminder is active on all seven day indices, stored as
							// the text "0,1,2,3,4,5,6".
							Integer[] days = new Integer[]{0, 1, 2, 3, 4, 5, 6};

							ContentValues values = new ContentValues();
							values.put("habit_id", id);
							// Stores the parsed time's toMins() value plus one.
							values.put("time", time.toMins() + 1);
							values.put("active_days", TextUtils.join(",", days));
							db.insert("REMINDERS", "time", values);
						}
					}
					c.close();


					// If rebuilding the table fails, the error is logged and the upgrade still
					// clears notification IDs and continues.
					String[] columns = new String[]{"reminder_time", "is_reminder_active"};
					try {
						dropColumn(db, DBContract.HABITS.CREATE_TABLE, DBContract.HABITS.TABLE_NAME, columns);
					} catch (Exception e) {
						ExceptionLogger.logException(e);
					}


					//Clear all notification ids.
					PreferenceHelper.clearAllNotificationIDS(HabbitsApp.getContext());

					break;
				case 19:
					command = "ALTER TABLE " + DBContract.HABITS.TABLE_NAME + " ADD COLUMN repeating_count " + DBContract.INT_TYPE;
					try {
						db.execSQL(command);
					} catch (Exception e) {
						Profiler.log(e.getMessage());
					}
					break;
				// Existing checkins receive -1 as their milestone ID through the column default.
				case 20:
					command = "ALTER TABLE " + DBContract.CHECKIN.TABLE_NAME
							+ " ADD COLUMN " + DBContract.CHECKIN.MILESTONE_ID + " " + DBContract.INT_TYPE
							+ " DEFAULT " + Integer.toString(-1);

					try {
						db.execSQL(command);
					} catch (SQLiteException e) {
						Profiler.log(e.getMessage());
					}
					break;
				// refreshDatabase runs first so that the singleton table classes used in the loop
				// below point at db.
				case 21:
					refreshDatabase(db);
					db.execSQL(DBContract.REASONS.CREATE_TABLE);
					try {
						db.execSQL("ALTER TABLE " + DBContract.HABITS.TABLE_NAME +
								" ADD COLUMN start_date " + DBContract.TEXT_TYPE);
					} catch (Exception e) {
						ExceptionLogger.logException(e);
					}

					// If the query fails, the cursor stays null and the start-date loop is
					// skipped.
					Cursor cursor = null;
					try {
						cursor = db.query(DBContract.HABITS.TABLE_NAME, new String[]{"_id"},
								null, null, null, null, null);
					} catch (Exception e) {
						ExceptionLogger.logException(e);
					}

					if (cursor != null) {
						try {
							// For each habit, the first checkin is looked up by ID and start_date
							// is written through HabitsDataBase; an exception stops the remaining
							// habits and is logged.
							while (cursor.moveToNext()) {
								int id = cursor.getInt(0);
								CheckinItem item = CheckinManager.getInstance().getFirstCheckin(id);

								ContentValues values = new ContentValues();
								// Start date is the first checkin, or a fixed base date without checkins
								values.put("start_date", DateParser.toString(item != null ? item.getDate()
										: LocalDateHelper.createDate(1, 10, 2013)));
								HabitsDataBase.getInstance().update(id, values);
							}

							cursor.close();
						} catch (Exception e) {
							ExceptionLogger.logException(e);
						}
					}

					break;
				// Rebuilds the reward table without its status column; a failure is logged and the
				// upgrade continues.
				case 22:
					refreshDatabase(db);

					// Remove "status" column in "reward" table.

					String reward_columns[] = new String[]{"status"};
					try {
						dropColumn(db, DBContract.REWARD.CREATE_TABLE, "REWARD",
								reward_columns);
					} catch (Exception e) {
						ExceptionLogger.logException(e);
					}

					break;

				// Replaces the milestones table with the target table and gives each habit one
				// Target built from its ID and its consecutive_days value.
				case 23:

					//Refresh database
					TargetDatabase.getInstance().refresh(db);

					// Remove milestones table, create target table
					try {
						db.execSQL("DROP TABLE IF EXISTS MILESTONES");
					} catch (Exception ex) {
						ExceptionLogger.logException(ex);
					}

					try {
						command = DBContract.TARGET.CREATE_TABLE;
						db.execSQL(command);
					} catch (Exception e) {
						ExceptionLogger.logException(e);
					}

					// If the query fails, the cursor stays null, and no targets are created.
					Cursor habitsCursor = null;
					try {
						habitsCursor = db.query(DBContract.HABITS.TABLE_NAME,
								new String[]{"_id", "consecutive_days"},
								null, null, null, null, null);
					} catch (Exception e) {
						ExceptionLogger.logException(e);
					}

					if (habitsCursor != null) {
						try {
							while (habitsCursor.moveToNext()) {
								int habitId = habitsCursor.getInt(0);
								int consecutiveDays = habitsCursor.getInt(1);

								Target target = new Target(habitId, consecutiveDays);
								TargetDatabase.getInstance().add(target.getValues());
							}

							habitsCursor.close();
						} catch (Exception e) {
							ExceptionLogger.logException(e);
						}
					}

					break;
			}
			oldVersion += 1;
		}
	}


	/**
	 * Update all databases with current reference to the db in the application.
	 */
	public static void refreshDatabase(SQLiteDatabase db) {
		HabbitsApp.DATABASE = db;
		HabitsDataBase.getInstance().refresh(db);
		CategoryDatabase.getInstance().refresh(db);
		CheckinDataBase.getInstance().refresh(db);
		UnitDataBase.getInstance().refresh(db);
		ReminderDatabase.getInstance().refresh(db);
		ReasonsDatabase.getInstance().refresh(db);
		RewardDatabase.getInstance().refresh(db);
		TargetDatabase.getInstance().refresh(db);
	}

	/**
	 * Builds the current schema in one pass. UNIT defaults are inserted right after that table
	 * exists, and no data is moved, so tables such as REMINDERS start empty.
	 */
	private void createTables(SQLiteDatabase db) {

		// Create all tables
		String command = DBContract.CATEGORY.CREATE_TABLE;
		db.execSQL(command);

		command = DBContract.HABITS.CREATE_TABLE;
		db.execSQL(command);

		command = DBContract.CHECKIN.CREATE_TABLE;
		db.execSQL(command);

		command = DBContract.UNIT.CREATE_TABLE;
		db.execSQL(command);

		//Add defaults to unit table
		Unit.ADD_DEFAULTS(db);

		command = DBContract.TARGET.CREATE_TABLE;
		db.execSQL(command);

		command = DBContract.REWARD.CREATE_TABLE;
		db.execSQL(command);

		command = DBContract.MISC.CREATE_TABLE;
		db.execSQL(command);

		command = DBContract.REMINDERS.CREATE_TABLE;
		db.execSQL(command);

		command = DBContract.REASONS.CREATE_TABLE;
		db.execSQL(command);

	}

	/**
	 * Synchronized so that concurrent first calls create only one helper; contexts passed after
	 * the first call are ignored.
	 */
	public synchronized static HabitsSqliteOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new HabitsSqliteOpenHelper(context, DBContract.DATABASE_NAME, null, DBContract.DATABASE_VERSION);
		}
		return mInstance;
	}

	/**
	 * Reads table_info, which returns one row per column, and collects the value of each row's
	 * "name" field in table order.
	 */
	private List<String> getTableColumns(SQLiteDatabase db, String tableName) {
		ArrayList<String> ar = new ArrayList<>();
		Cursor c = db.rawQuery("pragma table_info(" + tableName + ");", null);
		while (c.moveToNext()) {
			ar.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		return ar;
	}

	/**
	 * Rebuilds a table without the given columns. createTableCommand must create tableName with
	 * every remaining column, or the copy step fails. Example: columns _id, name, reminder_time
	 * and is_reminder_active, with the last two removed, copy "_id,name" into the new table.
	 */
	private void dropColumn(SQLiteDatabase db,
	                        String createTableCommand,
	                        String tableName,
	                        String[] columnsToRemove) throws SQLException {

		List<String> updatedTableColumns = getTableColumns(db, tableName);
		// Names that are not present in the table are ignored by removeAll.
		updatedTableColumns.removeAll(Arrays.asList(columnsToRemove));

		String columnNames = TextUtils.join(",", updatedTableColumns);

		// Renaming comes first so that createTableCommand can reuse the original table name.
		String alterTableCommand = "ALTER TABLE " + tableName + " RENAME TO " + tableName + "_old;";
		db.execSQL(alterTableCommand);
		db.execSQL(createTableCommand);
		// Copies the kept columns by name into the new table, then the old copy is dropped.
		db.execSQL("INSERT INTO " + tableName + "(" + columnNames + ") SELECT " + columnNames + " FROM " + tableName + "_old;");
		db.execSQL("DROP TABLE " + tableName + "_old;");
	}

}
