/*
 * Gives singleton access to the checkin table on the shared database. getColumnIndices resolves
 * each checkin column's cursor position once into a Bundle keyed by column name, so rows can be
 * read by index. getCountForTypes tallies the checkins in a date range by type and returns the
 * results as NOT_DONE, DONE and SKIP counts.
 */
package core.java_layer.checkin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.java_layer.item.ItemDatabase;
import core.misc.Profiler;
import core.misc.dates.DateParser;

import gui.customViews.graph.CheckinFilterData;

public class CheckinDataBase extends ItemDatabase {
	private static CheckinDataBase checkinDataBase;

	private CheckinDataBase() {
		super(HabbitsApp.getContext(), DBContract.CHECKIN.TABLE_NAME,
				HabbitsApp.DATABASE);
	}

	public static CheckinDataBase getInstance() {
		if (checkinDataBase == null) {
			checkinDataBase = new CheckinDataBase();
		}
		return checkinDataBase;
	}

	@Override
	public Bundle getColumnIndices(Cursor cursor) {
		Bundle b = new Bundle();
		// getColumnIndexOrThrow makes a missing column fail here with IllegalArgumentException
		// instead of failing later on each row.
		b.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
		b.putInt(DBContract.CHECKIN.HABIT_ID,
				cursor.getColumnIndexOrThrow(DBContract.CHECKIN.HABIT_ID));
		b.putInt(DBContract.CHECKIN.REMOTE_ID,
				cursor.getColumnIndexOrThrow(DBContract.CHECKIN.REMOTE_ID));
		b.putInt(DBContract.CHECKIN.TYPE, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.TYPE));
		b.putInt(DBContract.CHECKIN.NOTE, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.NOTE));
		b.putInt(DBContract.CHECKIN.DATE, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.DATE));

		b.putInt(DBContract.CHECKIN.UNIT_TYPE,
				cursor.getColumnIndexOrThrow(DBContract.CHECKIN.UNIT_TYPE));
		b.putInt(DBContract.CHECKIN.TARGET_COUNT,
				cursor.getColumnIndexOrThrow(DBContract.CHECKIN.TARGET_COUNT));

		b.putInt(DBContract.CHECKIN.ACTUAL_COUNT,
				cursor.getColumnIndexOrThrow(DBContract.CHECKIN.ACTUAL_COUNT));
		b.putInt(DBContract.CHECKIN.MILESTONE_ID,
				cursor.getColumnIndexOrThrow(DBContract.CHECKIN.MILESTONE_ID));

		return b;
	}

	public ContentValues getCountForTypes(CheckinFilterData filterData) {
		String from = DateParser.toString(filterData.mStartDate);
		String to = DateParser.toString(filterData.mEndDate);

		// count checkins per type within the date range
		String query = "SELECT" + " " + DBContract.CHECKIN.TYPE + " " + "," + " "
				+ "COUNT" + "(*)" + " " + "FROM" + " "
				+ DBContract.CHECKIN.TABLE_NAME + " " + "WHERE" + " " + DBContract.CHECKIN.HABIT_ID
				+ " " + "=" + " " + "0" + " " + "AND"
				+ " " + "(" + " " + DBContract.CHECKIN.DATE + " " + ">=" + " " + from + " "
				+ "AND" + " " + DBContract.CHECKIN.DATE + "<=" + " " + to + " " + ")"
				+ " " + " GROUP BY" + " " + DBContract.CHECKIN.TYPE;
		ContentValues values = new ContentValues();

		// counts
		int notDone = 0;
		int done = 0;
		int skip = 0;
		Cursor cursor = null;
		SQLiteDatabase db = HabbitsApp.DATABASE;
		try {
			cursor = db.rawQuery(query, null);
			// At most three rows are read, one for each known type. Any other type is ignored, and
			// a type with no row keeps its count at 0; for example, rows (1,4) and (2,10) give
			// NOT_DONE 4, DONE 10 and SKIP 0.
			int n = 3;
			if (cursor != null && cursor.moveToFirst()
					&& cursor.getCount() != 0) {
				for (int i = 0; i < n && i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					int type = cursor.getInt(0);
					int count = cursor.getInt(1);
					switch (type) {
					case 1:
						notDone = count;
						break;
					case 2:
						done = count;
						break;
					case 3:
						skip = count;
						break;
					}
				}
			}
		} catch (Exception e) {
			// A failed query is only logged, so the caller receives zeros; the cursor is still
			// closed below because the exception does not escape.
			Profiler.log(e.toString());
		}
		if (cursor != null) {
			cursor.close();
		}

		values.put("NOT_DONE", notDone);
		values.put("DONE", done);
		values.put("SKIP", skip);

		return values;

	}

}
