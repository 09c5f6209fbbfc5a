/*
 * Stores, reads, updates, deletes and counts habit rows, mostly through the ContentResolver and a
 * content URI built from the context, with the two update overloads that take ContentValues
 * writing straight to the SQLite database. Every read goes through getColumnIndices, which
 * resolves each column once per cursor, and then getHabitFromCursor, which turns the current row
 * into a Habit. getAll builds a WHERE clause from a HabitFilter, then filters each row in memory
 * by schedule, week day and today's checkins through a CheckinDataBaseHelper. When categories are
 * requested it calls itself once per category and puts a header before each non-empty group. The
 * single-row and bulk operations are synchronized on this instance, while the count-by-condition
 * and column helpers are not.
 */
package core.habits;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import core.Filter.CheckinFilter;
import core.Filter.Filter;
import core.Filter.HabitFilter;
import core.category.CategoryFilter;
import core.category.CategoryItem;
import core.category.CategoryManager;
import core.checkin.CheckinDataBaseHelper;
import core.checkin.CheckinItem;
import core.database.ContentProviderUtils;
import core.database.DBContract;
import core.database.HabitsSqliteOpenHelper;
import core.misc.ExceptionLogger;
import core.misc.LocalDate;
import core.misc.LocalTime;

import core.application.HabbitsApp;
import gui.misc.helpers.NotificationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class HabitsDataBaseHelper implements HabitsDataBase {


    private Context mContext;
    /**
     * Content URI of the habits table from ContentProviderUtils.getBaseUri with argument 1;
     * single-row operations append a row id to it, and list queries use it as is.
     */
    private Uri mBaseUri;
    /**
     * Used only by getAll and its filters to look up checkins for a habit.
     */
    private final CheckinDataBaseHelper mCheckinDataBaseHelper;
    private LocalDate mToday;

    public HabitsDataBaseHelper(Context context) {
        mContext = context;
        mBaseUri = ContentProviderUtils.getBaseUri(mContext, 1);
        mToday = new LocalDate();
        // Built with HabbitsApp.getContext() rather than the context passed in, so it does not
        // depend on the caller's context.
        mCheckinDataBaseHelper = new CheckinDataBaseHelper(HabbitsApp.getContext());
    }


    //Operations for single habits

/*--------------------------------------------------------------------------------------------------------

                        ADD operations for single habits

-----------------------------------------------------------------------------------------------------------*/


    @Override
    public synchronized int add(HabitItem item) {

        // The item supplies its own column values, so the columns written are whatever
        // HabitItem.getValues puts in.
        ContentValues cv = item.getValues();

        Uri inserted_uri = mContext.getContentResolver().insert(mBaseUri, cv);

        // The provider returns the new row's URI, and parseId reads its last path segment as the
        // row id, which is narrowed from long to int.
        int id = (int) ContentUris.parseId(inserted_uri);
        return id;

    }


/*--------------------------------------------------------------------------------------------------------

                        GET operations for single habits

-----------------------------------------------------------------------------------------------------------*/


    //Get the Habit with the given ID
    @Override
    public synchronized HabitItem get(int id) {

        // The row id is appended as a path segment, so id 7 addresses base/7.
        Uri habit_uri = ContentUris.withAppendedId(mBaseUri, id);

        Cursor cursor = mContext.getContentResolver().query(habit_uri, null, null, null, null);

        HabitItem habit = null;

        if (cursor != null) {

            // Indices are resolved before moving, so a schema without a required column throws
            // here even when the result is empty.
            Bundle columnIndices = getColumnIndices(cursor);
            // Only the first row is used, and an empty result leaves habit null.
            if (cursor.moveToFirst()) {
                habit = getHabitFromCursor(cursor, columnIndices);
            }

            cursor.close();
        }
        return habit;

    }


    /**
     * Maps each column that getHabitFromCursor reads to its index in this cursor, so a multi-row
     * read looks indices up once, not per row. getColumnIndexOrThrow makes a missing column throw
     * IllegalArgumentException instead of returning -1. The bundle keys must match the keys read
     * in getHabitFromCursor exactly.
     */
    private Bundle getColumnIndices(Cursor cursor) {
        Bundle columnIndices = new Bundle();
        columnIndices.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        columnIndices.putInt(DBContract.HABITS.REMOTE_ID, cursor.getColumnIndexOrThrow(DBContract.HABITS.REMOTE_ID));
        columnIndices.putInt(DBContract.HABITS.HABIT_NAME, cursor.getColumnIndexOrThrow(DBContract.HABITS.HABIT_NAME));
        columnIndices.putInt(DBContract.HABITS.DESCRIPTION, cursor.getColumnIndexOrThrow(DBContract.HABITS.DESCRIPTION));
        columnIndices.putInt("Current_streak", cursor.getColumnIndexOrThrow("Current_streak"));
        columnIndices.putInt("Longest_streak", cursor.getColumnIndexOrThrow("Longest_streak"));
        columnIndices.putInt("Order_num", cursor.getColumnIndexOrThrow("Order_num"));
        columnIndices.putInt("category", cursor.getColumnIndexOrThrow("category"));
        columnIndices.putInt("active_days", cursor.getColumnIndexOrThrow("active_days"));
        columnIndices.putInt("show_percentage", cursor.getColumnIndexOrThrow("show_percentage"));
        columnIndices.putInt("consecutive_days", cursor.getColumnIndexOrThrow("consecutive_days"));
        columnIndices.putInt("archived", cursor.getColumnIndexOrThrow("archived"));
        columnIndices.putInt("schedule", cursor.getColumnIndexOrThrow("schedule"));
        columnIndices.putInt("days", cursor.getColumnIndexOrThrow("days"));
        columnIndices.putInt("period", cursor.getColumnIndexOrThrow("period"));
        columnIndices.putInt("unit", cursor.getColumnIndexOrThrow("unit"));
        columnIndices.putInt("target_count", cursor.getColumnIndexOrThrow("target_count"));
        columnIndices.putInt("milestone_id", cursor.getColumnIndexOrThrow("milestone_id"));
        columnIndices.putInt("repeating_count", cursor.getColumnIndexOrThrow("repeating_count"));
        return columnIndices;
    }


    /**
     * Builds a Habit from the cursor's current row. The caller must already have moved the cursor
     * onto a row and must pass indices from getColumnIndices for the same cursor.
     */
    public synchronized HabitItem getHabitFromCursor(Cursor cursor, Bundle columnIndices) {
        int id = cursor.getInt(columnIndices.getInt("_id"));
        int remote_id = cursor.getInt(columnIndices.getInt(DBContract.HABITS.REMOTE_ID));
        String name = cursor.getString(columnIndices.getInt(DBContract.HABITS.HABIT_NAME));
        String description = cursor.getString(columnIndices.getInt(DBContract.HABITS.DESCRIPTION));
        int currentStreak = cursor.getInt(columnIndices.getInt("Current_streak"));
        int longestStreak = cursor.getInt(columnIndices.getInt("Longest_streak"));
        int orderNum = cursor.getInt(columnIndices.getInt("Order_num"));
        int categoryID = cursor.getInt(columnIndices.getInt("category"));

        String activeDaysStr = cursor.getString(columnIndices.getInt("active_days"));
        String[] activeDays = new String[0];


        // active_days is stored as comma-separated text, so "1,3,5" splits into "1", "3", "5"; a
        // null column leaves the empty array.
        if (activeDaysStr != null) {
            Pattern pattern = Pattern.compile(",");
            activeDays = TextUtils.split(activeDaysStr, pattern);
        }


        int archived = cursor.getInt(columnIndices.getInt("archived"));

        int showPercentage = cursor.getInt(columnIndices.getInt("show_percentage"));

        int consecutive_days = cursor.getInt(columnIndices.getInt("consecutive_days"));


        HabitItem habit = new Habit(name);
        habit.setID(id);
        habit.setRemoteID(remote_id);
        habit.setDescription(description);
        habit.setCurrentStreak(currentStreak);
        habit.setLongestStreak(longestStreak);
        habit.setOrderNum(orderNum);
        habit.setCategory(categoryID);

        // With no parsed days the setter is skipped, so the Habit keeps whatever active days its
        // constructor gave it.
        if (activeDays.length > 0) {
            habit.setActiveDays(activeDays);
        }
        habit.setShowPercentage(showPercentage);
        habit.setConsecutiveDays(consecutive_days);
        habit.setArchived(archived);
        int schedule = cursor.getInt(columnIndices.getInt("schedule"));
        habit.setSchedule(schedule);
        int days = cursor.getInt(columnIndices.getInt("days"));
        int period = cursor.getInt(columnIndices.getInt("period"));
        // Period and days are passed to the setter in that order, the reverse of the order they
        // are read.
        habit.setFlexibleScheduleData(period, days);

        int unit_type = cursor.getInt(columnIndices.getInt("unit"));
        habit.setUnitID(unit_type);
        // unit type 4 stores the target as a number of minutes
        if (unit_type == 4) {
            int targetMin = cursor.getInt(columnIndices.getInt("target_count"));
            // For this unit the stored minute count is wrapped in a LocalTime through its int
            // constructor, and no numeric target is set.
            LocalTime time = new LocalTime(targetMin);
            habit.setTargetCountTime(time);
        } else {
            Float targetCount = 0f;
            try {
                // Other units read the target as a float, so fractional targets such as 2.5
                // survive; a NumberFormatException falls back to 0.
                targetCount = cursor.getFloat(columnIndices.getInt("target_count"));
            } catch (NumberFormatException e) {
                targetCount = 0f;
            }
            habit.setTargetCount(targetCount);
        }

        int milestone_id = cursor.getInt(columnIndices.getInt("milestone_id"));
        // A stored 0 is reported as -1, so callers see -1 rather than 0 for that case; every other
        // id passes through unchanged.
        if (milestone_id == 0) {
            milestone_id = -1;
        }
        habit.setMilestoneID(milestone_id);

        int repeatingCount = cursor.getInt(columnIndices.getInt("repeating_count"));
        habit.setRepeatingDays(repeatingCount);


        return habit;
    }


/*--------------------------------------------------------------------------------------------------------

                        DELETE operations for single habits

-----------------------------------------------------------------------------------------------------------*/


    //Delete the habit item with the given ID
    @Override
    public synchronized int delete(int id) {

        Uri delete_uri = ContentUris.withAppendedId(mBaseUri, id);
        // Returns the provider's count of removed rows for that single id.
        int count = mContext.getContentResolver().delete(delete_uri, null, null);
        return count;

    }




    /*--------------------------------------------------------------------------------------------------------

                        Multiple get operations on habits

-----------------------------------------------------------------------------------------------------------*/

    @Override
    public synchronized ArrayList<HabitItem> getAll(Filter filter) {

        // Every list result is sorted by Order_num ascending, and within a category group too.
        String order = "Order_num ASC";

        ArrayList<HabitItem> habits;


        String selection = null;
        List<String> selectionList = new ArrayList<>();
        String[] selectionArgs = null;


        // Tracks whether selection already holds a condition, so later ones are appended with AND;
        // selectionList keeps the placeholder arguments in the same order as their question marks.
        boolean isSelectionUsed = false;
        try {


            if (filter != null) {

                // A filter of any other type throws ClassCastException, which the catch below logs
                // before returning an empty list.
                HabitFilter habitFilter = (HabitFilter) filter;


                //makes the where clause for row selection based on the category if required
                if ((habitFilter.getCategory()) != -2) {
                    // -2 means no category condition; any other value, including -1, adds one.
                    int categoryID = habitFilter.getCategory();
                    if (isSelectionUsed)
                        selection += " AND category = ?";
                    else {
                        selection = "category = ?";
                        isSelectionUsed = true;
                    }
                    selectionList.add(Integer.toString(categoryID));
                }

                //makes the select statement for selecting active/archived habits if required
                if ((habitFilter.getIfActive())) {
                    if (isSelectionUsed) {
                        selection += " AND archived = ?";
                    } else {
                        selection = "archived = ?";
                        isSelectionUsed = true;
                    }
                    selectionList.add(Integer.toString(0));
                } else if (habitFilter.getIfArchived()) {
                    if (isSelectionUsed)
                        selection += " AND archived = ?";
                    else {
                        selection = "archived = ?";
                        isSelectionUsed = true;
                    }
                    selectionList.add(Integer.toString(1));
                }


                //puts all these selection arguments into a a string []
                selectionArgs = new String[selectionList.size()];
                // For example, category 3 with active set gives "category = ? AND archived = ?"
                // with arguments "3" and "0".
                for (int i = 0; i < selectionArgs.length; i++) {
                    selectionArgs[i] = selectionList.get(i);
                }

                //Save the list of habits for this filter and return it
                if (!habitFilter.getWithCategories()) {
                    Cursor cursor = mContext.getContentResolver().query(mBaseUri, null, selection, selectionArgs, order);

                    habits = new ArrayList<>();
                    if (cursor != null) {
                        Bundle columnIndices = getColumnIndices(cursor);

                        while (cursor.moveToNext()) {

                            HabitItem habit = getHabitFromCursor(cursor, columnIndices);
                            // Computed once per row before the schedule branch, so every schedule
                            // type shares the same today-based check.
                            boolean passThroughNotDoneFilter = passThroughNotDoneFilter(habit, habitFilter);

                            // schedule 0: fixed week days, 2: repeating, 1: flexible
                            if (habit.getSchedule() == 0) {

                                // Fixed-day habits must match both the week-day filter and the
                                // not-done filter.
                                boolean passThroughActiveDaysFilter = passThroughtActiveDaysFilter(habit, habitFilter);
                                if (passThroughActiveDaysFilter && passThroughNotDoneFilter)
                                    habits.add(habit);

                            } else if (habit.getSchedule() == 2) {
                                // With no active day on the filter, a repeating habit is added
                                // without the not-done check.
                                if (habitFilter.getActiveDay() != null) {
                                    // Whether a repeating habit is due on the filter day is
                                    // decided by NotificationHelper from the habit's first
                                    // checkin.
                                    boolean passesThroughRepeatingFilter =
                                            NotificationHelper.getIsHabitActive(habit, mCheckinDataBaseHelper.getFirstCheckin(habit.getID()), habitFilter.getActiveDay());
                                    if (passesThroughRepeatingFilter && passThroughNotDoneFilter) {
                                        habits.add(habit);
                                    }
                                } else {
                                    habits.add(habit);
                                }
                            } else if (habit.getSchedule() == 1) {
                                // Flexible habits ignore the active day and only need to pass the
                                // not-done check; rows with any schedule value other than 0, 1 or
                                // 2 are dropped.
                                if (passThroughNotDoneFilter)
                                    habits.add(habit);
                            }

                        }
                        cursor.close();
                    }

                } else {
                    habits = new ArrayList<>();
                    CategoryManager categoryManager = new CategoryManager(mContext);
                    CategoryFilter categoryFilter = new CategoryFilter();
                    // Categories come back ordered by order_no, and that order sets the group
                    // order in the result.
                    categoryFilter.ORDER_BY("order_no", 1);
                    List<CategoryItem> categories = categoryManager.getAll(categoryFilter);

                    // With exactly one category its habits are returned with no header.
                    if (categories.size() == 1) {
                        CategoryItem categoryItem = categories.get(0);
                        // Clearing the flag before recursing makes the nested getAll take the
                        // plain query branch. The caller's filter is changed in place and keeps
                        // the last category id afterwards.
                        habitFilter.setGetWithCategories(false);
                        habitFilter.setCategory(categoryItem.getID());

                        List<HabitItem> categorisedHabits = getAll(habitFilter);
                        habits.addAll(categorisedHabits);
                    } else
                        for (CategoryItem categoryItem : categories) {
                            habitFilter.setGetWithCategories(false);
                            habitFilter.setCategory(categoryItem.getID());

                            List<HabitItem> categorisedHabits = getAll(habitFilter);

                            // Headers are added only for non-empty groups, so categories A with
                            // two habits, B with none and C with one give header A, a1, a2, header
                            // C, c1.
                            if (!categorisedHabits.isEmpty()) {
                                HabitHeader habitHeader = new HabitHeader(categoryItem.getName());
                                habitHeader.setID(categoryItem.getID());
                                habitHeader.setColor(categoryItem.getColor());
                                habits.add(habitHeader);
                                habits.addAll(categorisedHabits);
                            }
                        }
                }

            } else {
                //Save the list of habits for this filter and return it
                Cursor cursor = mContext.getContentResolver().query(mBaseUri, null, selection, selectionArgs, order);

                habits = new ArrayList<>();
                if (cursor != null) {
                    Bundle columnIndices = getColumnIndices(cursor);

                    while (cursor.moveToNext()) {

                        HabitItem habit = getHabitFromCursor(cursor, columnIndices);

                        habits.add(habit);
                    }
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and replaced by an empty list, so callers never get a partial
            // result.
            ExceptionLogger.logException(ex);
            habits = new ArrayList<>();
        }

        return habits;
    }

    /**
     * With only-not-done off every habit passes. Otherwise it fetches checkins for today's date,
     * taken from a new LocalDate rather than mToday or the filter's active day. No checkin means
     * not done, so the habit passes. If there are checkins, only the first one decides the result.
     */
    private boolean passThroughNotDoneFilter(HabitItem habit, HabitFilter habitFilter) {
        if (habitFilter.getIsOnlyNotDone()) {
            CheckinFilter filter = CheckinFilter.createFilterForDate(new LocalDate(), habit.getID());
            List<CheckinItem> checkinItems = mCheckinDataBaseHelper.getAll(filter);
            if (checkinItems != null && checkinItems.size() > 0) {
                CheckinItem checkinItem = checkinItems.get(0);
                // only a partly done numerical checkin still counts as not done
                if (checkinItem.getIsNumerical() && !(checkinItem.getSweepAngle() >= 360.0F)
                        && !checkinItem.isFakeSkip() && !checkinItem.isFakeNotDone()) {
                    return true;
                }
                return false;
            }
            return true;
        }

        return true;
    }

    /**
     * Passes everything when the filter has no active day. Otherwise it checks the habit's day
     * index, which is the date's getDayOfWeek minus one, so a value of 3 checks index 2.
     */
    private boolean passThroughtActiveDaysFilter(HabitItem habit, HabitFilter habitFilter) {
        if (habitFilter.getActiveDay() != null) {
            LocalDate currentDate = habitFilter.getActiveDay();
            if (!habit.getIsDayActive(currentDate.getDayOfWeek() - 1)) {
                return false;
            }

        }
        return true;
    }


    //Get the Habit at the given order position
    @Override
    public synchronized HabitItem getAtPosition(int position) {

        // Matches Order_num exactly; if several rows share the position only the first returned is
        // used, and none gives null.
        String where = "Order_num =?";
        String[] selectionArgs = {Integer.toString(position)};

        Cursor cursor = mContext.getContentResolver().query(mBaseUri, null, where, selectionArgs, null);

        HabitItem habit = null;

        if (cursor != null) {

            Bundle columnIndices = getColumnIndices(cursor);
            if (cursor.moveToFirst()) {
                habit = getHabitFromCursor(cursor, columnIndices);
            }
            cursor.close();
        }
        return habit;

    }


/*--------------------------------------------------------------------------------------------------------

                        UPDATE operations

-----------------------------------------------------------------------------------------------------------*/

    @Override
    public synchronized int update(HabitItem item) {

        int update_count = 0;

        // Items with id -1 are not sent to the provider, and 0 is returned for them.
        if (item.getID() != -1) {
            ContentValues cv = item.getValues();

            Uri update_uri = ContentUris.withAppendedId(mBaseUri, item.getID());
            // Returns the provider's count of rows updated for that id.
            update_count = mContext.getContentResolver().update(update_uri, cv, null, null);
        }

        return update_count;

    }

/*--------------------------------------------------------------------------------------------------------

                        DELETE operations

-----------------------------------------------------------------------------------------------------------*/


    @Override
    public synchronized int deleteAll(Filter filter) {

        // Issues the delete with no selection, so all rows under the base URI are targeted; the
        // result is the provider's count.
        int delete_count = mContext.getContentResolver().delete(mBaseUri, null, null);
        return delete_count;

    }






/*--------------------------------------------------------------------------------------------------------

                        COUNT operations

-----------------------------------------------------------------------------------------------------------*/


    //Returns the number of habits in the database
    @Override
    public synchronized int getCount() {

        int count = 0;
        // Uses a separate provider URI from HabitContentProvider.getUri with code 3 and reads the
        // first column of its first row as the count; a null cursor or no row leaves 0.
        Uri uri =  HabitContentProvider.getUri(3, mContext);
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);

        if(cursor != null && cursor.moveToFirst()){

            count = cursor.getInt(0);
            cursor.close();

        }

        return count;

}



    @Override
    public int getCountActiveForWeekDay(int weekDay) {
        // Wraps the week-day number in LIKE wildcards, so weekDay 2 gives active_days LIKE "%2%",
        // which matches any stored text containing that digit.
        String expr = "\"%" + Integer.toString(weekDay) + "%\"";

        // The int is put straight into the clause, so no selection arguments are needed, and
        // archived habits are excluded.
        String where = "active_days LIKE " + expr + " AND archived = 0 ";
        return getCount(where, null);
    }


    @Override
    public int getCountForArchived() {
        // Archived rows are those with archived 1; getCountUnArchived uses 0.
        String where = "archived = ?";
        String[] whereArgs = {"1"};

        return getCount(where, whereArgs);
    }


    @Override
    public int getCountUnArchived() {
        String where = "archived = ?";
        String[] whereArgs = {"0"};

        return getCount(where, whereArgs);
    }


    /**
     * Counts rows by running the full query under the base URI and taking cursor.getCount, which
     * loads every matching row; a null cursor gives 0.
     */
    private int getCount(String where, String[] whereArgs) {
        Cursor cursor = mContext.getContentResolver().query(mBaseUri, null, where, whereArgs, null);

        int count = 0;

        if(cursor != null){

            count = cursor.getCount();
            cursor.close();

        }

        return count;
    }



    @Override
    public void update(ContentValues cv, String whereClause, String[] whereArgs)
    {

        // Writes straight to the habits table through the shared SQLiteOpenHelper and does not go
        // through the content provider used by the other methods.
        SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(mContext).getWritableDatabase();
        try{

            db.update(DBContract.HABITS.TABLE_NAME, cv, whereClause, whereArgs);

        }
        finally {}

    }

    @Override
    public void update(int habitID, ContentValues cv) {

        // Targets exactly one row by its local _id.
        String whereClause = "_id = ?";
        String [] whereArgs = {Integer.toString(habitID)};
        update(cv, whereClause, whereArgs);
    }


    /**
     * Reads one integer column of one habit, with the projection limiting the query to that
     * column. A missing row gives 0, and any exception, including an unknown column, is swallowed
     * so that 0 is returned.
     */
    @Override
    public int getColumnValue(int habitID, String columnName) {

        String whereClause = "_id = ?";
        String [] whereArgs = {Integer.toString(habitID)};

        int value = 0;

        String[] projection = { columnName };
        try {

            Cursor cursor = mContext.getContentResolver().query(mBaseUri, projection, whereClause, whereArgs, null);

            if(cursor.moveToFirst())
            {
                value = cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
            }
            else
            {
                value = 0;
            }
            cursor.close();

        } catch (Exception e) {

        }

        return value;

    }

    @Override
    public int getHighestOrderNum() {

        int order_num;
        // Uses provider URI code 6 and reads Order_num from its first row; with no row or a null
        // cursor the result is 0.
        Uri uri  = HabitContentProvider.getUri(6, mContext);
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);

        // On a fresh cursor moveToNext moves to the first row, so this reads only that row.
        if (cursor != null && cursor.moveToNext()) {
            order_num = cursor.getInt(cursor.getColumnIndexOrThrow("Order_num"));
            cursor.close();
        } else {
            order_num = 0;
            if (cursor != null) {
                cursor.close();
            }
        }
        return order_num;


    }

}
