/*
 * Single point for checkin persistence, built on ItemManager over CheckinDataBase. Each
 * single-item add, update and delete goes through the base class and then calls updateStreaks.
 * updateStreaks reads the habit's schedule, picks a streak updater for it, writes the current and
 * longest streaks to the habit row, and refreshes target and reward state. The class also maps
 * cursor rows to Checkin objects and runs raw queries for a habit's first and last checkin and for
 * the total count of done checkins.
 */
package core.checkin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.DataHolder;
import core.datetime.DateParser;
import core.habits.HabitsDataBase;
import core.item.ItemManager;
import core.misc.ExceptionLogger;
import core.misc.LocalTime;
import core.misc.Profiler;
import core.natives.LocalDate;
import core.rewards.RewardManager;
import core.targets.TargetManager;

import gui.customViews.graph.CheckinFilterData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckinManager
		extends
		ItemManager<CheckinItem, CheckinFilter, CheckinDataBase> {

	/**
	 * Created on the first getInstance call, which needs HabbitsApp's context to be available.
	 */
	private static CheckinManager mInstance;

	private CheckinManager() {
		super(HabbitsApp.getContext(), CheckinDataBase.getInstance());
	}

	public static CheckinManager getInstance() {
		if (mInstance == null) mInstance = new CheckinManager();
		return mInstance;
	}

	@Override
	public long add(CheckinItem checkin) {
		long checkin_id = super.add(checkin);
		// Only the checkin's habit ID is used to recompute that habit's streaks after the insert.
		updateStreaks(checkin);
		return checkin_id;
	}

	@Override
	public CheckinItem getFromCursor(Cursor cursor, Bundle columnIndices) {

		// A null bundle makes the indices be read from the cursor on every call; getFirstCheckin
		// and getLastCheckin pass null.
		if (columnIndices == null) {
			columnIndices = CheckinDataBase.getInstance().getColumnIndices(
					cursor);
		}

		// Reads the cursor's current row only, so the caller must position the cursor first.
		int id = cursor.getInt(columnIndices.getInt("_id"));
		int habit_id = cursor.getInt(columnIndices.getInt(DBContract.CHECKIN.HABIT_ID));
		int remote_id = cursor.getInt(columnIndices.getInt(DBContract.CHECKIN.REMOTE_ID));
		int type = cursor.getInt(columnIndices.getInt(DBContract.CHECKIN.TYPE));
		int unit_type = cursor.getInt(columnIndices.getInt(DBContract.CHECKIN.UNIT_TYPE));
		String note = cursor.getString(columnIndices.getInt(DBContract.CHECKIN.NOTE));
		String date_str = cursor.getString(columnIndices.getInt(DBContract.CHECKIN.DATE));
		LocalDate date = DateParser.toLocalDate(date_str);
		int milestoneID = cursor.getInt(columnIndices.getInt(DBContract.CHECKIN.MILESTONE_ID));

		Checkin checkin = new Checkin(date, habit_id, milestoneID);

		checkin.setID(id);
		checkin.setRemoteID(remote_id);
		checkin.setType(type);
		checkin.setNote(note);
		checkin.setUnitID(unit_type);

		// time-based unit: counts are stored as minutes
		if (unit_type == 4) {
			int targetMin = cursor.getInt(columnIndices.getInt(DBContract.CHECKIN.TARGET_COUNT));
			int actualMin = cursor.getInt(columnIndices.getInt(DBContract.CHECKIN.ACTUAL_COUNT));
			LocalTime targetTime = new LocalTime(targetMin);
			LocalTime actualTime = new LocalTime(actualMin);
			checkin.setTargetCountTime(targetTime);
			checkin.setActualCountTime(actualTime);
		}
		else {
			try {
				// For other units, counts are read as floats. A NumberFormatException is logged
				// and leaves the counts as the new Checkin set them.
				float targetCount = cursor.getFloat(columnIndices.getInt(DBContract.CHECKIN.TARGET_COUNT));
				float actualCount = cursor.getFloat(columnIndices.getInt(DBContract.CHECKIN.ACTUAL_COUNT));
				checkin.setTargetCount(targetCount);
				checkin.setActualCount(actualCount);
			}
			catch(NumberFormatException e) {
				Profiler.log("Error while parsing checkin target count and actual count ");
			}
		}

		return checkin;
	}

	@Override
	public int delete(long checkin_id) {
		int delete = 0;
		// The item is loaded before the row is deleted, because updateStreaks needs its habit ID
		// afterwards. An unknown ID returns 0 and triggers no streak update.
		CheckinItem item = get(checkin_id);
		if (item != null) {
			delete = super.delete(checkin_id);
			updateStreaks(item);
		}
		return delete;
	}

	@Override
	protected DataHolder<CheckinItem> getDataHolder(Cursor cursor,
			CheckinFilter filter) {
		CheckinDataHolderCursor checkinDataHolderCursor = new CheckinDataHolderCursor(
				cursor);
		return checkinDataHolderCursor;
	}

	@Override
	public synchronized int delete(CheckinItem checkin) {
		int delete = 0;
		// Items still carrying the NULL ID are ignored and return 0.
		if (checkin != null && checkin.getID() != CheckinItem.NULL) {
			delete = super.delete(checkin.getID());
			updateStreaks(checkin);
		}
		return delete;
	}

	public synchronized int deleteAllForHabit(int habit_id) {

		String whereClause = DBContract.CHECKIN.HABIT_ID + " =?";
		String[] whereArgs = { Integer.toString(habit_id) };
		// Deletes directly through HabbitsApp.DATABASE without recomputing streaks, and returns
		// the number of rows removed.
		int check_ins = HabbitsApp.DATABASE.delete(DBContract.CHECKIN.TABLE_NAME, whereClause, whereArgs);

		return check_ins;

	}

	@Override
	public synchronized int update(CheckinItem item) {
		int updated = super.update(item);
		updateStreaks(item);
		return updated;
	}

	public synchronized void updateStreaks(CheckinItem checkin) {

		int habit_id = checkin.getHabitID();

		// If the schedule is missing or not an Integer, nothing is updated: not the streaks, not
		// the targets, not the rewards.
		Object schedule_result = HabitsDataBase.getInstance().getValue(
				habit_id,
				"schedule",
				DBContract.INT_TYPE);

		if (schedule_result != null && schedule_result instanceof Integer) {

			int habit_schedule = (Integer) schedule_result;

			StreaksUpdater streaksUpdater;



			// Schedule 0 picks Fixed, 1 picks Flexible, and any other integer picks Repeating.
			if (habit_schedule == 0) streaksUpdater = new FixedStreaksUpdater(habit_id, null);
			else if (habit_schedule == 1) streaksUpdater = new FlexibleStreaksUpdater(habit_id, null);
			else streaksUpdater = new RepeatingStreaksUpdater(habit_id, null);


			int currentStreak = streaksUpdater.getCurrentStreak();
			int longestStreak = streaksUpdater.getLongestStreak();

			// Target state is updated after both streaks are computed and before the habit row is
			// written, and reward state is refreshed last.
			TargetManager.getInstance().updateTargetState(habit_schedule, checkin);

			ContentValues cv = new ContentValues();
			cv.put("Current_streak", currentStreak);
			cv.put("Longest_streak", longestStreak);
			HabitsDataBase.getInstance().update(habit_id, cv);

			RewardManager.getInstance().updateState();
		}

	}

	@Override
	public int getCount(CheckinFilter filter) {
		return super.getCount(filter);
	}

	/**
	 * Moves checkins of the deleted unit to unit type 1 in one bulk update, with no streak
	 * recalculation.
	 */
	public void onUnitDeleted(int unit_id) {
			String whereClause;
			String[] whereArgs;
			ContentValues cvCheckin = new ContentValues();
			cvCheckin.put(DBContract.CHECKIN.UNIT_TYPE, 1);
			whereClause = DBContract.CHECKIN.UNIT_TYPE + " = ?";
			whereArgs = new String[] {
					Integer.toString(unit_id)
			};
			// update checkins
			CheckinDataBase.getInstance().update(cvCheckin, whereClause,
					whereArgs);


	}

	public ContentValues getCountForTypes(CheckinFilterData checkinFilterData) {
		ContentValues cv = CheckinDataBase.getInstance().getCountForTypes(checkinFilterData);
		return cv;
	}

	public CheckinItem getFirstCheckin(int habitID) {
		String QUERY;
		// ASC LIMIT 1 on the date column returns the row with the smallest stored date string, or
		// null if the habit has none.
		QUERY = "SELECT * FROM " +
				DBContract.CHECKIN.TABLE_NAME +
				" WHERE " +
				DBContract.CHECKIN.HABIT_ID + " = " + habitID +
				" ORDER BY " + DBContract.CHECKIN.DATE + " ASC LIMIT 1";
		CheckinItem item = null;
		try {
			SQLiteDatabase db = HabbitsApp.DATABASE;
			Cursor cursor = db.rawQuery(QUERY, null);
			if(cursor != null && cursor.getCount() > 0) {
				if(cursor.moveToFirst()) {
					item = getFromCursor(cursor, null);
				}
			}
			// The cursor is closed only on the normal path; any exception is logged and null is
			// returned.
			if(cursor != null) cursor.close();
		} catch(Exception ex) {
			Profiler.log(ex.toString());
		}
		return item;
	}

	public CheckinItem getLastCheckin(int habitID) {
		String QUERY;

				// Same as getFirstCheckin, but DESC picks the largest stored date string.
				QUERY = "SELECT * FROM " +
						DBContract.CHECKIN.TABLE_NAME +
						" WHERE " +
						DBContract.CHECKIN.HABIT_ID + " = " + habitID +
						" ORDER BY " + DBContract.CHECKIN.DATE + " DESC LIMIT 1";

		CheckinItem item = null;
		try {
			SQLiteDatabase db = HabbitsApp.DATABASE;
			Cursor cursor = db.rawQuery(QUERY, null);
			if(cursor != null && cursor.getCount() > 0) {
				if(cursor.moveToFirst()) {
					item = getFromCursor(cursor, null);
				}
			}
			if(cursor != null) cursor.close();
		} catch(Exception ex) {
			Profiler.log(ex.toString());
		}
		return item;

	}

	/**
	 * Skips entries equal to NULL and narrows each ID to int by cast.
	 */
	public void deleteFromList(long[] ind) {
		List<Integer> idList = new ArrayList<>();
		for(long i : ind) {
			if(i != CheckinItem.NULL) {
				idList.add((int)i);
			}
		}
		deleteFromList(idList);
	}


	public void deleteFromList(List<Integer > ind) {
		// delete the highest ids first
		Collections.sort(ind, Collections.reverseOrder());
		for(int i : ind) {
			// The int is widened to long, so this calls delete(long), not delete(CheckinItem).
			delete(i);
		}

	}

	public CheckinItem getCheckinForDate(LocalDate date, int habitID) {
		CheckinFilter checkinFilter = CheckinFilter.createFilterForDate(date,habitID);
		List<CheckinItem> checkinItems = getAll(checkinFilter);
		// Returns the first match of the single-day filter, or null when that day has no checkin.
		return checkinItems.size() > 0 ? checkinItems.get(0) :null;
	}

	public int getAllDoneCheckins() {
		StringBuilder queryBuilder = new StringBuilder();
		// Counts DONE checkins across all habits, using the habits database's handle.
		queryBuilder
				.append("SELECT COUNT(*) FROM ")
				.append(DBContract.CHECKIN.TABLE_NAME)
				.append(" WHERE ")
				.append(DBContract.CHECKIN.TYPE)
				.append(" = ")
				.append(Integer.toString(CheckinItem.DONE));
		int doneCount = 0;
		try {
			Cursor cursor = HabitsDataBase.getInstance().getDB().rawQuery(queryBuilder.toString(), null);
			if(cursor != null) {
				// COUNT(*) yields one row; if the query throws, the result stays 0.
				if(cursor.moveToFirst()) doneCount = cursor.getInt(0);
				cursor.close();
			}
		} catch(Exception ex) {
			ExceptionLogger.logException(ex);
		}
		return doneCount;
	}
}// end of class
