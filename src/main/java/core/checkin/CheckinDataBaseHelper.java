/*
 * Reads and writes habit check-ins stored in SQLite. Inserts, single-row updates and deletes go
 * through the check-in content provider URI. Filtered lists, first/last lookups and per-type
 * counts query the shared database helper directly. Rows become Checkin objects in two steps:
 * getColumnIndices resolves the column positions once per cursor, then getCheckinFromCursor reads
 * each row using those positions. getSelectionData packs a selection, its arguments and a sort
 * order into a Bundle, which cursor loaders use to query the same provider.
 */
package core.checkin;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;

import core.Filter.Filter;
import core.database.ContentProviderUtils;
import core.database.DBContract.CHECKIN;
import core.database.HabitsSqliteOpenHelper;
import core.misc.DateParser;
import core.misc.ExceptionLogger;
import core.misc.LocalDate;
import core.misc.LocalTime;
import core.misc.Profiler;

import gui.customViews.graph.CheckinFilterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckinDataBaseHelper implements CheckinDataBase {


	/**
	 * Bundle keys written by getSelectionData and read back by callers such as the cursor loader
	 * callbacks.
	 */
	public static final String SELECTION = "SELECTION";
	public static final String SELECTION_ARGS = "SELECTION_ARGS";
	public static final String SORT_ORDER = "SORT_ORDER";
	private Context mContext;

	private Uri mBaseUri;

	/**
	 * Needs a context that can reach the content resolver, because every provider call here goes
	 * through it.
	 */
	public CheckinDataBaseHelper(Context ctx) {
		mContext = ctx;
		// 2 selects the checkin content provider
		mBaseUri = ContentProviderUtils.getBaseUri(mContext, 2);
	}

	/**
	 * Inserts through the provider and takes the new row id from the last path segment of the
	 * returned URI, cast to int. For example, an inserted URI ending in /42 returns 42.
	 */
	public synchronized int add(CheckinItem checkinItem) {

		ContentValues cv = checkinItem.getValues();

		Uri inserted_uri = mContext.getContentResolver().insert(mBaseUri, cv);

		int id = (int) ContentUris.parseId(inserted_uri);

		return id;
	}

	/**
	 * Deletes the single row addressed by appending the id to the base URI. Returns the provider's
	 * affected-row count, which is 0 when no row has that id.
	 */
	public synchronized int delete(int id) {
		Uri delete_uri = ContentUris.withAppendedId(mBaseUri, id);
		int count = mContext.getContentResolver()
				.delete(delete_uri, null, null);
		return count;
	}

	/**
	 * Returns null when the provider gives no cursor or no row matches the id. Column indices are
	 * resolved before moving, so a cursor without one of the expected columns throws even when it
	 * is empty.
	 */
	public synchronized CheckinItem get(int id) {
		CheckinItem checkin = null;
		Uri checkin_uri = ContentUris.withAppendedId(mBaseUri, id);
		Cursor cursor = mContext.getContentResolver().query(checkin_uri, null,
				null, null, null);
		if (cursor != null) {
			Bundle columnIndices = getColumnIndices(cursor);
			if (cursor.moveToNext()) {

				checkin = getCheckinFromCursor(cursor, columnIndices);
			}
			cursor.close();
		}
		return checkin;
	}

	@Override
	public synchronized int update(CheckinItem checkinItem) {
		Uri update_uri = ContentUris.withAppendedId(mBaseUri,
				checkinItem.getID());

		ContentValues cv = checkinItem.getValues();

		int count = mContext.getContentResolver().update(update_uri, cv, null,
				null);

		return count;
	}

	/**
	 * Turns the raw filter query into Checkin objects. A null filter, a null query or an SQL error
	 * yields an empty list. An exception while reading rows is logged and the rows read so far are
	 * returned. The cursor is closed in every case.
	 */
	public synchronized List<CheckinItem> getAll(Filter filter) {
		Cursor cursor = getAllRaw(filter);
		List<CheckinItem> checkins = new ArrayList<CheckinItem>();
		if (cursor != null) {
			Bundle columnIndices = getColumnIndices(cursor);
			try {
				while (cursor.moveToNext()) {
					CheckinItem checkin = getCheckinFromCursor(cursor,
							columnIndices);
					checkins.add(checkin);
				}
			} catch (Exception ex) {
				ExceptionLogger.logException(ex);
			} finally {
				cursor.close();
			}

		}
		return checkins;
	}

	@Override
	public Cursor getAllRaw(Filter filter) {
		Cursor cursor = null;
		if (filter != null && filter.getQuery() != null) {
			try {
				SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(
						mContext).getReadableDatabase();
				cursor = db.rawQuery(filter.getQuery(), null);
			} catch (SQLiteException ex) {
				ExceptionLogger.logException(ex);
			}
		}
		return cursor;
	}

	
	/**
	 * Maps each column name to its cursor position so per-row reads skip the name lookups. Every
	 * listed column must be present, or getColumnIndexOrThrow throws IllegalArgumentException, so
	 * any projection passed in here needs all ten columns.
	 */
	public static Bundle getColumnIndices(Cursor cursor) {
		Bundle columnIndices = new Bundle();

		columnIndices.putInt(BaseColumns._ID,
				cursor.getColumnIndexOrThrow(BaseColumns._ID));
		columnIndices.putInt(CHECKIN.HABIT_ID,
				cursor.getColumnIndexOrThrow(CHECKIN.HABIT_ID));
		columnIndices.putInt(CHECKIN.REMOTE_ID,
				cursor.getColumnIndexOrThrow(CHECKIN.REMOTE_ID));
		columnIndices.putInt(CHECKIN.TYPE,
				cursor.getColumnIndexOrThrow(CHECKIN.TYPE));
		columnIndices.putInt(CHECKIN.NOTE,
				cursor.getColumnIndexOrThrow(CHECKIN.NOTE));
		columnIndices.putInt(CHECKIN.DATE,
				cursor.getColumnIndexOrThrow(CHECKIN.DATE));
		columnIndices.putInt(CHECKIN.UNIT_TYPE,
				cursor.getColumnIndexOrThrow(CHECKIN.UNIT_TYPE));
		columnIndices.putInt(CHECKIN.TARGET_COUNT,
				cursor.getColumnIndexOrThrow(CHECKIN.TARGET_COUNT));
		columnIndices.putInt(CHECKIN.ACTUAL_COUNT,
				cursor.getColumnIndexOrThrow(CHECKIN.ACTUAL_COUNT));
		columnIndices.putInt(CHECKIN.MILESTONE_ID,
				cursor.getColumnIndexOrThrow(CHECKIN.MILESTONE_ID));

		return columnIndices;
	}

	@Override
	public synchronized int deleteAll(Filter filter) {

		int count = mContext.getContentResolver().delete(mBaseUri, null, null);

		return count;
	}

	@Override
	public synchronized int getCount() {
		return 0;
	}

	@Override
	public void update(ContentValues cvCheckin, String whereClauseCheckin,
			String[] whereArgsCheckin) {
		SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(mContext)
				.getWritableDatabase();
		db.update(CHECKIN.TABLE_NAME, cvCheckin, whereClauseCheckin,
				whereArgsCheckin);
	}

	@Override
	public Checkin getFirstCheckin(int habit_id) {
		String sql = "SELECT * FROM " + CHECKIN.TABLE_NAME + " WHERE "
				+ CHECKIN.HABIT_ID + " = " + habit_id + " ORDER BY "
				+ CHECKIN.DATE + " ASC LIMIT 1";
		Checkin checkin = null;
		SQLiteDatabase sqLiteDatabase = HabitsSqliteOpenHelper.getInstance(
				mContext).getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())

			{
				checkin = getCheckinFromCursor(cursor, getColumnIndices(cursor));
			}
		} catch (Exception exception) {
			Profiler.log(exception.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return checkin;
	}

	@Override
	public Checkin getLastCheckin(int habit_id) {
		String sql = "SELECT * FROM " + CHECKIN.TABLE_NAME + " WHERE "
				+ CHECKIN.HABIT_ID + " = " + habit_id + " ORDER BY "
				+ CHECKIN.DATE + " DESC LIMIT 1";
		Checkin checkin = null;
		SQLiteDatabase sqLiteDatabase = HabitsSqliteOpenHelper.getInstance(
				mContext).getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())

			{
				checkin = getCheckinFromCursor(cursor, getColumnIndices(cursor));
			}
		} catch (Exception exception) {
			Profiler.log(exception.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return checkin;
	}

	@Override
	public ContentValues getCountForTypes(CheckinFilterData checkinFilterData) {
		String habitID = checkinFilterData.mHabitID;
		String startDate = DateParser.toString(checkinFilterData.mStartDate);
		String endDate = DateParser.toString(checkinFilterData.mEndDate);

		String selection = "SELECT " + CHECKIN.TYPE + " , COUNT(*) FROM "
				+ CHECKIN.TABLE_NAME + " WHERE " + CHECKIN.HABIT_ID + " = "
				+ habitID + " AND ( " + CHECKIN.DATE + " >= ?"
				+ " AND " + CHECKIN.DATE + "<= ?" + " )  GROUP BY "
				+ CHECKIN.TYPE;

		ContentValues contentValues = new ContentValues();

		int notDoneCount = 0;
		int doneCount = 0;
		int skipCount = 0;
		SQLiteDatabase sqLiteDatabase = HabitsSqliteOpenHelper.getInstance(
				mContext).getReadableDatabase();
		Cursor cursor = null;
		try {

			cursor = sqLiteDatabase.rawQuery(selection,
					new String[] { startDate, endDate });

			if (cursor != null && cursor.moveToFirst()
					&& cursor.getCount() != 0) {
				for (int i = 0; i < 3; i++) {
					cursor.moveToPosition(i);
					int type = cursor.getInt(0);
					int count = cursor.getInt(1);
					switch (type) {
					case 1: // not done
						notDoneCount = count;
						break;
					case 2: // done
						doneCount = count;
						break;

					case 3: // skipped
						skipCount = count;
						break;
					}
				}
			}
		} catch (Exception exception) {
			Profiler.log(exception.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		contentValues.put("NOT_DONE", notDoneCount);
		contentValues.put("DONE", doneCount);
		contentValues.put("SKIP", skipCount);

		return contentValues;
	}

	/**
	 * Static and synchronized, so it locks on the class rather than on an instance. The date
	 * string is converted through DateParser, and the milestone id is passed to the constructor
	 * along with the date and habit id.
	 */
	public synchronized static Checkin getCheckinFromCursor(Cursor cursor,
			Bundle columnIndices) {
		int id = cursor.getInt(columnIndices.getInt(BaseColumns._ID));
		int habit_id = cursor.getInt(columnIndices.getInt(CHECKIN.HABIT_ID));
		int remote_id = cursor.getInt(columnIndices.getInt(CHECKIN.REMOTE_ID));
		int type = cursor.getInt(columnIndices.getInt(CHECKIN.TYPE));
		int unit_type = cursor.getInt(columnIndices.getInt(CHECKIN.UNIT_TYPE));

		String note = cursor.getString(columnIndices.getInt(CHECKIN.NOTE));
		String date_str = cursor.getString(columnIndices.getInt(CHECKIN.DATE));

		LocalDate date = DateParser.toLocalDate(date_str);

		int milestoneID = cursor.getInt(columnIndices
				.getInt(CHECKIN.MILESTONE_ID));

		Checkin checkin = new Checkin(date, habit_id, milestoneID);
		checkin.setID(id);
		checkin.setRemoteID(remote_id);
		checkin.setType(type);
		checkin.setNote(note);
		checkin.setUnitID(unit_type);

		// unit type 4 stores target and actual counts as minutes
		if (unit_type == 4) {
			int targetMin = cursor.getInt(columnIndices
					.getInt(CHECKIN.TARGET_COUNT));
			int actualMin = cursor.getInt(columnIndices
					.getInt(CHECKIN.ACTUAL_COUNT));

			LocalTime targetTime = new LocalTime(targetMin);
			LocalTime actualTime = new LocalTime(actualMin);
			checkin.setTargetCountTime(targetTime);
			checkin.setActualCountTime(actualTime);
		} else {
			try {
				float targetCount = cursor.getFloat(columnIndices
						.getInt(CHECKIN.TARGET_COUNT));

				float actualCount = cursor.getFloat(columnIndices
						.getInt(CHECKIN.ACTUAL_COUNT));

				checkin.setTargetCount(targetCount);
				checkin.setActualCount(actualCount);
			} catch (NumberFormatException nfe) {
				Profiler.log("Error while parsing checkin target count and actual count ");
			}
		}

		return checkin;
	}

	@Override
	public synchronized int deleteAllForHabit(int habit_id) {
		String where = CHECKIN.HABIT_ID + " =?";
		String[] selectionArgs = { Integer.toString(habit_id) };
		int count = mContext.getContentResolver().delete(mBaseUri, where,
				selectionArgs);
		return count;
	}

	/**
	 * A null filter gives a bundle whose three values are null. The selection always restricts to
	 * the filter's habit id. A date range is added only when both the start and end dates are set,
	 * and the bounds are inclusive.
	 */
	public static Bundle getSelectionData(CheckinFilterData checkinFilter) {
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;

		if (checkinFilter != null) {
			// sort order 1 means ascending by date
			if (checkinFilter.getSortOrder() == 1) {
				sortOrder = CHECKIN.DATE + " ASC";
			} else {
				sortOrder = CHECKIN.DATE + " DESC";
			}

			if (checkinFilter.mStartDate != null
					&& checkinFilter.mEndDate != null) {
				selection = CHECKIN.HABIT_ID + " =? AND " + CHECKIN.DATE + " >=? AND "
						+ CHECKIN.DATE + " <=? ";
				ArrayList<String> args = new ArrayList<String>();
				args.add(checkinFilter.mHabitID);
				args.add(DateParser.toString(checkinFilter.mStartDate));
				args.add(DateParser.toString(checkinFilter.mEndDate));
				// The ArrayList yields an Object[], so copyOf converts it to the String[] the
				// bundle and loader expect. The order matches the placeholders: habit id, start
				// date, end date.
				selectionArgs = Arrays.copyOf(args.toArray(),
						args.toArray().length, String[].class);
			} else {
				selection = CHECKIN.HABIT_ID + " =? ";
				selectionArgs = new String[] { checkinFilter.mHabitID };
			}
		}
		Bundle bundle = new Bundle();

		bundle.putString(SELECTION, selection);
		bundle.putStringArray(SELECTION_ARGS, selectionArgs);
		bundle.putString(SORT_ORDER, sortOrder); 

		return bundle;
	}
}
