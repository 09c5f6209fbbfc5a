/*
 * Singleton that turns rows of the checkin table into Checkin objects and wraps the base item
 * manager so that add, update and the single-item delete overloads are each followed by
 * updateStreaks for the checkin's habit. It also offers raw SQL helpers for a habit's first and
 * last checkin and for the total count of done checkins. It handles bulk deletion by habit or by a
 * list of ids, and moves checkins off a deleted unit. Rows read through queries are built by
 * getFromCursor, and getDataHolder wraps query cursors in a CheckinDataHolderCursor.
 */
package core.java_layer.checkin;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.DataHolder;
import core.java_layer.habits.HabitsDataBase;
import core.java_layer.item.ItemManager;
import core.java_layer.rewards.RewardManager;
import core.java_layer.targets.TargetManager;
import core.misc.ExceptionLogger;
import core.misc.LocalTime;
import core.misc.Profiler;
import core.misc.dates.DateParser;
import core.natives.LocalDate;

import gui.customViews.graph.CheckinFilterData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("ALL")
public class CheckinManager extends ItemManager<CheckinItem, CheckinFilter, CheckinDataBase> {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CheckinManager mInstance = null;

    private CheckinManager() {
        super(HabbitsApp.getContext(), CheckinDataBase.getInstance());
    }

    public static CheckinManager getInstance() {
        if (mInstance == null) {
            mInstance = new CheckinManager();
        }
        return mInstance;
    }

    @Override
    public long add(final CheckinItem item) {
        // The id from the base insert is returned only after the streak refresh has run.
        long id = super.add(item);
        updateStreaks(item);
        return id;
    }

    @Override
    public CheckinItem getFromCursor(Cursor c, Bundle columnIndices) {
        // When no cached indices are passed, as getFirstCheckin and getLastCheckin do, they are
        // looked up again from this cursor on each call.
        if (columnIndices == null) {
            columnIndices = CheckinDataBase.getInstance().getColumnIndices(c);
        }
        int dbIndex = c.getInt(columnIndices.getInt(BaseColumns._ID));
        int habitDbIndex = c.getInt(columnIndices.getInt(DBContract.CHECKIN.HABIT_ID));
        int remoteId = c.getInt(columnIndices.getInt(DBContract.CHECKIN.REMOTE_ID));
        int schedule = c.getInt(columnIndices.getInt(DBContract.CHECKIN.TYPE));
        int unitType = c.getInt(columnIndices.getInt(DBContract.CHECKIN.UNIT_TYPE));
        String note = c.getString(columnIndices.getInt(DBContract.CHECKIN.NOTE));
        // Dates are stored as text and parsed back with DateParser, the same formatter
        // CheckinFilter uses when building its date comparisons.
        LocalDate date = DateParser.toLocalDate(c.getString(columnIndices.getInt(DBContract.CHECKIN.DATE)));
        int milestoneId = c.getInt(columnIndices.getInt(DBContract.CHECKIN.MILESTONE_ID));

        Checkin checkin = new Checkin(date, habitDbIndex, milestoneId);
        checkin.setID(dbIndex);
        checkin.setRemoteID(remoteId);
        checkin.setType(schedule);
        checkin.setNote(note);
        checkin.setUnitID(unitType);

        int targetTimeValue;
        int actualTimeValue;

        // Only unit type STEP (4) reads the target and actual columns as ints and turns them into
        // LocalTime values; every other unit, such as 1, takes the float branch and sets plain
        // counts.
        if (unitType == CheckinItem.STEP) {
            targetTimeValue = c.getInt(columnIndices.getInt(DBContract.CHECKIN.TARGET_COUNT));
            actualTimeValue = c.getInt(columnIndices.getInt(DBContract.CHECKIN.ACTUAL_COUNT));
            LocalTime targetLocalTime = new LocalTime(targetTimeValue);
            LocalTime actualLocalTime = new LocalTime(actualTimeValue);
            checkin.setTargetCountTime(targetLocalTime);
            checkin.setActualCountTime(actualLocalTime);
        } else {
            float targetCount, actualCount;
            try {
                targetCount = c.getFloat(columnIndices.getInt(DBContract.CHECKIN.TARGET_COUNT));
                actualCount = c.getFloat(columnIndices.getInt(DBContract.CHECKIN.ACTUAL_COUNT));
                checkin.setTargetCount(targetCount);
                checkin.setActualCount(actualCount);
            } catch (NumberFormatException exc) {
                // On a parse failure the error is logged and the checkin is still returned,
                // without target or actual counts set from this row.
                Profiler.log("Error while parsing checkin target count and actual count ");
            }
        }
        return checkin;
    }

    @Override
    public int delete(long dbIndex) {
        // The checkin is loaded before deletion so updateStreaks still has its habit id once the
        // row is gone; an id with no row returns 0 and deletes nothing.
        CheckinItem checkin = get(dbIndex);
        if (checkin != null) {
            int value = super.delete(dbIndex);
            updateStreaks(checkin);
            return value;
        }
        return 0;
    }

    @Override
    protected DataHolder<CheckinItem> getDataHolder(Cursor cursor, CheckinFilter filter) {
        return new CheckinDataHolderCursor(cursor);
    }

    @Override
    public synchronized int delete(CheckinItem checkin) {
        // Null checkins and unsaved ones, whose id is -1, return 0 without touching the database.
        if (checkin == null || checkin.getID() == -1) {
            return 0;
        }
        int value = super.delete(checkin.getID());
        updateStreaks(checkin);
        return value;
    }

    public synchronized int deleteAllForHabit(int habitDbIndex) {
        String where = DBContract.CHECKIN.HABIT_ID + " =?";
        String habitId[] = {Integer.toString(habitDbIndex)};

        // Rows are removed straight through the database with a bound habit id, so no streak
        // update runs here; the result is the number of rows deleted.
        return HabbitsApp.DATABASE.delete(
                DBContract.CHECKIN.TABLE_NAME,
                where,
                habitId
        );
    }

    @Override
    public synchronized int update(CheckinItem checkin) {
        int value = super.update(checkin);
        updateStreaks(checkin);
        return value;
    }

    public synchronized void updateStreaks(CheckinItem item) {

        int habitDbIndex = item.getHabitID();

        // The habit's schedule column is read first; only when it comes back as an Integer are
        // targets, streaks and rewards refreshed, otherwise nothing changes.
        Object schedule = HabitsDataBase.getInstance()
                .getValue((long) habitDbIndex, "schedule", DBContract.INT_TYPE);

        if (schedule != null && schedule instanceof Integer) {
            TargetManager.getInstance().updateTargetState(0, item);
            ContentValues values = new ContentValues();
            // Both streak columns are written as 0 on the habit row rather than being recomputed
            // here, and RewardManager.updateState runs only after that write.
            values.put("Current_streak", 0);
            values.put("Longest_streak", 0);

            HabitsDataBase.getInstance().update((long) habitDbIndex, values);

            RewardManager.getInstance().updateState();
        }
    }

    @Override
    public int getCount(CheckinFilter filter) {
        return super.getCount(filter);
    }

    public void onUnitDeleted(final int unitType) {
        // Move the checkins of the deleted unit to unit type 1.
        ContentValues values = new ContentValues();
        values.put(DBContract.CHECKIN.UNIT_TYPE, 1);

        // The unit type is bound as an argument, so for example unitType 3 moves every checkin
        // whose unit column is 3, across all habits.
        String where = DBContract.CHECKIN.UNIT_TYPE + " = ?";
        String[] whereArgs = {Integer.toString(unitType)};

        CheckinDataBase.getInstance().update(values, where, whereArgs);
    }

    /**
     * @param filter that contains the criteria for getting the count for different checkin types
     * @return a content values that contains the count for different types
     */
    public ContentValues getCountForTypes(CheckinFilterData filter) {
        return CheckinDataBase.getInstance().getCountForTypes(filter);
    }

    public CheckinItem getFirstCheckin(int habitDbIndex) {
        // The habit index is appended as an int, and ascending date order with LIMIT 1 yields the
        // earliest checkin; null comes back when there is no row or on an exception.
        String query = "SELECT * FROM " + DBContract.CHECKIN.TABLE_NAME
                + " WHERE " + DBContract.CHECKIN.HABIT_ID + " = " + habitDbIndex + " ORDER BY " + DBContract.CHECKIN.DATE + " ASC LIMIT 1";

        Cursor cursor = null;
        CheckinItem checkin = null;
        try {
            cursor = HabbitsApp.DATABASE.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    checkin = getFromCursor(cursor, null);
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Profiler.log(e.toString());
        }
        return checkin;
    }

    public CheckinItem getLastCheckin(int habitDbIndex) {
        // Descending date order with LIMIT 1 yields the latest checkin for the habit; null comes
        // back when there is no row or on an exception.
        String query = "SELECT * FROM " + DBContract.CHECKIN.TABLE_NAME
                + " WHERE " + DBContract.CHECKIN.HABIT_ID + " = " + habitDbIndex
                + " ORDER BY " + DBContract.CHECKIN.DATE + " DESC LIMIT 1";

        Cursor cursor = null;
        CheckinItem checkin = null;
        try {
            cursor = HabbitsApp.DATABASE.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    checkin = getFromCursor(cursor, null);
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Profiler.log(e.toString());
        }
        return checkin;
    }

    /**
     * @param list containing the database ids of the checkin to be deleted.
     */
    public void deleteFromList(long[] list) {
        List<Integer> stateList = new ArrayList<Integer>();
        // Entries equal to -1 are skipped, and the remaining long ids are narrowed to int.
        for (long d : list) if (d != -1) stateList.add((int) d);
        deleteFromList(stateList);
    }

    /**
     * @param list containing the database ids of the checkin to be  deleted.
     */
    public void deleteFromList(List<Integer> list) {
        // The caller's list is sorted in place, highest id first, and each Integer unboxes to the
        // delete(long) overload, so every deletion also refreshes streaks.
        Collections.sort(list, Collections.reverseOrder());
        for (Integer pos : list)
            delete(pos);
    }

    /**
     * Returns the {@link core.java_layer.checkin.CheckinItem} for particular date and particular habit
     *
     * @param date       for which checkin is to be found
     * @param habitDbIndex of habit for which checkin is to be found
     * @return           CheckinItem for the particular date and particular habit
     */
    public CheckinItem getCheckinForDate(LocalDate date, int habitDbIndex) {
        // A range from the date to the same date matches only that day, and the first matching
        // checkin is returned.
        CheckinFilter filter = CheckinFilter.createFilterForDate(date, habitDbIndex);
        List<CheckinItem> list = getAll(filter);
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * @return the number of checkins marked as Done
     */
    public int getAllDoneCheckins() {
        StringBuilder builder = new StringBuilder();
        // Counts rows whose type equals DONE (2) across all habits; the query runs on the handle
        // returned by HabitsDataBase.getDB.
        builder.append("SELECT COUNT(*) FROM ")
                .append(DBContract.CHECKIN.TABLE_NAME)
                .append(" WHERE ")
                .append(DBContract.CHECKIN.TYPE)
                .append(" = ")
                .append(Integer.toString(CheckinItem.DONE));

        int count = 0;

        Cursor cursor = null;

        try {
            cursor = HabitsDataBase.getInstance().getDB().rawQuery(builder.toString(), null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // COUNT(*) yields a single row with the total in column 0; the count stays 0
                    // if no row is read or the query fails.
                    count = cursor.getInt(0);
                }

                cursor.close();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        return count;
    }
}
