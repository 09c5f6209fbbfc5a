/*
 * Manages rows of the habits table on top of the generic item manager, through one lazily created
 * instance. It builds HabitItem objects from cursor rows, gives new habits the next order number,
 * and updates or deletes habits. Deleting a habit first removes its reminders, checkins, reasons
 * and targets. Updating a habit rewrites today's checkins with its target and unit, then posts a
 * HabitCountChangedEvent. Helper queries read single columns by _id, swap order numbers to move
 * habits, count archived or unchecked habits, and decide whether a repeating habit is due on a
 * date.
 */
package core.habits;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import core.application.HabbitsApp;
import core.checkin.CheckinFilter;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.database.DBContract;
import core.database.DataHolder;
import core.datetime.DateParser;
import core.item.ItemManager;
import core.misc.ExceptionLogger;
import core.misc.LocalTime;
import core.misc.Profiler;
import core.natives.LocalDate;
import core.reasons.ReasonsManager;
import core.reminders.ReminderManager;
import core.targets.TargetManager;

import de.greenrobot.event.EventBus;

import gui.events.HabitCountChangedEvent;

import java.util.List;
import java.util.regex.Pattern;

public class HabitManager extends ItemManager<HabitItem, HabitFilter, HabitsDataBase> {

    private static HabitManager mInstance;

    /**
     * Binds the manager to the app context and the shared habits database wrapper.
     */
    private HabitManager() {
        super(HabbitsApp.getContext(), HabitsDataBase.getInstance());
    }

    /**
     * The instance is built on the first call and reused after that.
     */
    public static HabitManager getInstance() {
        if (HabitManager.mInstance == null) HabitManager.mInstance = new HabitManager();
        return HabitManager.mInstance;
    }

    @Override
    public void deleteAll() {
        // Reminders are turned off (legacy ones first) before their rows are deleted. Checkins and
        // reasons are cleared next, and the superclass empties the habits table last.
        ReminderManager.getInstance().disableAllLegacyReminders(this);
        ReminderManager.getInstance().disableAllReminders(this);
        ReminderManager.getInstance().deleteAll();

        CheckinManager checkinManager = CheckinManager.getInstance();

        checkinManager.deleteAll();
        ReasonsManager.getInstance().deleteAll();

        super.deleteAll();
    }

    @Override
    protected DataHolder<HabitItem> getDataHolder(Cursor cursor, HabitFilter filter) {
        // The holder is always a HabitCusrorDataHolder, which is what lets getUncheckedCount cast
        // the result.
        DataHolder<HabitItem> habit = new HabitCusrorDataHolder(cursor, filter);
        return habit;
    }

    @Override
    public DataHolder<HabitItem> getAllInDataHolder(HabitFilter filter) {
        // The returned holder wraps the raw cursor, so the caller must close it, as
        // getUncheckedCount does.
        Cursor cursor = getAllRaw(filter);
        DataHolder<HabitItem> habits = getDataHolder(cursor, filter);
        return habits;
    }

    @Override
    public int delete(long id) {
        // Dependent rows in other tables go before the habit row itself, with the long id narrowed
        // to int for those managers. The result is the superclass's count of deleted habit rows.
        ReminderManager.getInstance().disableLegacyReminder((int) id);
        ReminderManager.getInstance().deleteAllForHabit((int) id);
        CheckinManager.getInstance().deleteAllForHabit((int) id);
        ReasonsManager.getInstance().deleteAllForHabit((int) id);
        TargetManager.getInstance().deleteAllForHabit((int) id);
        int count = super.delete(id);
        return count;
    }

    @Override
    public int delete(HabitItem item) {
        // An ID of -1 marks an item that was never saved, so nothing is deleted and 0 is returned.
        if (item.getID() != -1)
            return delete(item.getID());
        else
            return 0;
    }

    @Override
    public HabitItem getFromCursor(Cursor cursor, Bundle INDICES) {
        // Without a cached Bundle, the indices are looked up again for each row. Passing one
        // Bundle for many rows avoids that.
        if (INDICES == null)
            INDICES = HabitsDataBase.getInstance().getColumnIndices(cursor);

        int ID = cursor.getInt(0); //The _ID column MUST be the first!!!
        int REMOTE_ID = cursor.getInt(INDICES.getInt(DBContract.HABITS.REMOTE_ID));
        String NAME = cursor.getString(INDICES.getInt(DBContract.HABITS.HABIT_NAME));
        String DESCRIPTION = cursor.getString(INDICES.getInt(DBContract.HABITS.DESCRIPTION));
        int STREAK_CURRENT = cursor.getInt(INDICES.getInt("Current_streak"));
        int STREAK_LONGEST = cursor.getInt(INDICES.getInt("Longest_streak"));
        int ORDER_NUM = cursor.getInt(INDICES.getInt("Order_num"));
        int CATEGORY = cursor.getInt(INDICES.getInt("category"));
        String days_string = cursor.getString(INDICES.getInt(("active_days")));
        // An empty list keeps the active days set by the Habit constructor.
        String[] ACTIVE_DAYS = getActiveDays(days_string);
        int ARCHIVED = cursor.getInt(INDICES.getInt("archived"));
        int SHOW_PERCENTAGE = cursor.getInt(INDICES.getInt("show_percentage"));

        HabitItem habit = new Habit(NAME);
        habit.setID(ID);
        habit.setRemoteID(REMOTE_ID);
        habit.setDescription(DESCRIPTION);
        habit.setCurrentStreak(STREAK_CURRENT);
        habit.setLongestStreak(STREAK_LONGEST);
        habit.setOrderNum(ORDER_NUM);
        habit.setCategory(CATEGORY);
        if (ACTIVE_DAYS.length > 0) habit.setActiveDays(ACTIVE_DAYS);
        habit.setShowPercentage(SHOW_PERCENTAGE);
        habit.setArchived(ARCHIVED);
        int SCHEDULE = cursor.getInt(INDICES.getInt(("schedule")));
        habit.setSchedule(SCHEDULE);
        int FLEXIBILE_SCHEDULE_DATA_DAYS = cursor.getInt(INDICES.getInt(("days")));
        int FLEXIBILE_SCHEDULE_DATA_PERIOD = cursor.getInt(INDICES.getInt(("period")));
        habit.setFlexibleScheduleData(FLEXIBILE_SCHEDULE_DATA_PERIOD, FLEXIBILE_SCHEDULE_DATA_DAYS);
        int UNIT_TYPE = cursor.getInt(INDICES.getInt(("unit")));
        habit.setUnitID(UNIT_TYPE);
        // Unit 4 stores the target as minutes of the day
        if (UNIT_TYPE == 4)
        {
            int minutes_at_day = cursor.getInt(INDICES.getInt(("target_count")));
            LocalTime localTime = new LocalTime(minutes_at_day);
            habit.setTargetCountTime(localTime);
        } else {
            // If reading the float throws NumberFormatException, the target stays 0.
            Float target_count = 0f;
            try {
                target_count = cursor.getFloat(INDICES.getInt(("target_count")));
            } catch (NumberFormatException ignored) {
            }
            habit.setTargetCount(target_count);
        }
        int STATE_2_MILESTONE = cursor.getInt(INDICES.getInt("milestone_id"));
        // A stored 0 is given to the habit as -1.
        if (STATE_2_MILESTONE == 0) STATE_2_MILESTONE = -1;
        habit.setMilestoneID(STATE_2_MILESTONE);
        int REPEATING_DAYS_COUNT = cursor.getInt(INDICES.getInt("repeating_count"));
        habit.setRepeatingDays(REPEATING_DAYS_COUNT);
        String start_date_string = cursor.getString(INDICES.getInt(("start_date")));

        // A null or empty start_date leaves the habit's start date unset.
        if (start_date_string != null && !start_date_string.isEmpty()) {
            LocalDate startDate = DateParser.toLocalDate(start_date_string);
            habit.setStartDate(startDate);
        }

        return habit;
    }

    @Override
    public long add(HabitItem habit) {
        Profiler.log("In HabitManager.add()");

        // The new order number is one past the current highest. With an empty table the highest is
        // 0, so the first habit gets 1. A table whose highest is 7 gives 8.
        int order_num = getHighestOrderNum() + 1;
        habit.setOrderNum(order_num);

        //Handle flexible scheduling if needed
        if (habit.getSchedule() == 2 && habit.getRepeatingDays() <= 0) {
            // A schedule of 2 with no positive repeating count is saved as schedule 0.
            habit.setSchedule(0);
        }

        long id = super.add(habit);
        return id;
    }

    private int getHighestOrderNum() {
        Profiler.log("In getHihestOrderNum()");
        // Sorting by Order_num descending with LIMIT 1 returns only the row with the largest order
        // number.
        String SQL = "SELECT * FROM " + DBContract.HABITS.TABLE_NAME + " ORDER BY " + "Order_num" + " DESC "
                + "LIMIT 1";
        HabitsDataBase habits_database = HabitsDataBase.getInstance();
        SQLiteDatabase db = habits_database.getDB();

        // Stays 0 when the table has no rows.
        int order_num = 0;
        Cursor cursor = db.rawQuery(SQL, null);
        if (cursor != null && cursor.moveToNext()) {
            order_num = cursor.getInt(cursor.getColumnIndexOrThrow("Order_num"));
        }
        if (cursor != null) cursor.close();
        return order_num;
    }

    @Override
    public int update(HabitItem updated_habit) {
        //If flexible, and not flexible data, then flexible schedule = everyday
        if (updated_habit.getSchedule() == 2 && updated_habit.getRepeatingDays() <= 0) {
            // This is the same rule as in add, so a saved row never pairs schedule 2 with a
            // non-positive repeating count.
            updated_habit.setSchedule(0);
        }

        int result = super.update(updated_habit);

        //Sync today's checkins with the habit's target and unit.
        CheckinFilter todayFilter = CheckinFilter.createForRange(new LocalDate(), new LocalDate(), updated_habit);
        CheckinManager checkinManager = CheckinManager.getInstance();
        List<CheckinItem> checkinItems = checkinManager.getAll(todayFilter);
        for (CheckinItem checkin : checkinItems) {
            checkin.setTargetCount(updated_habit.getTargetCount());
            // The unit is overwritten unless both the checkin and the habit use unit 4, which
            // keeps the checkin's own unit-4 handling.
            if (checkin.getUnitID() != 4 || updated_habit.getUnitID() != 4)
                checkin.setUnitID(updated_habit.getUnitID());

            checkinManager.update(checkin);
        }

        // The event is posted after every single-habit update, including the two made by move.
        EventBus.getDefault().post(new HabitCountChangedEvent());
        return result;
    }

    public int getUncheckedCount() {
        // Counts active habits not marked for today, then closes the holder.
        HabitFilter activeFilter = HabitFilter.createActiveNotMarkedForDate(new LocalDate());
        HabitCusrorDataHolder habits = (HabitCusrorDataHolder) getAllInDataHolder(activeFilter);
        int count = 0;
        if (habits != null) {
            count = habits.getCount();
            habits.close();
        }
        return count;
    }

    public String[] getActiveDays(String days_string) {
        String[] ACTIVE_DAYS = new String[0];
        if (days_string != null) {
            // Splits on commas, so "1,3,5" gives {"1","3","5"}. A null string gives an empty
            // array, and so does an empty one, because TextUtils.split returns no parts for empty
            // text.
            Pattern pat = java.util.regex.Pattern.compile(",");
            ACTIVE_DAYS = android.text.TextUtils.split(days_string, pat);
        }

        return ACTIVE_DAYS;
    }

    public String[] getActiveDays(int ID_HABIT) {
        String[] columns = new String[]{"active_days"};
        String selection = "_id" + " = ?";
        String ID = Integer.toString(ID_HABIT);
        String[] SELECTION_ARGS = {ID};
        HabitsDataBase habitsDataBase = HabitsDataBase.getInstance();
        // Only the active_days column of the row with this _id is queried. A missing row or a read
        // error gives an empty array, and the error is logged.
        Cursor cursor = habitsDataBase.query(columns, selection, SELECTION_ARGS, null, null, null);
        String[] ACTIVE_DAYS = new String[0];

        if (cursor != null && cursor.moveToFirst()) {
            try {
                String active_days_str = cursor.getString(cursor.getColumnIndexOrThrow("active_days"));
                ACTIVE_DAYS = getActiveDays(active_days_str);
            } catch (Exception ex) {
                ExceptionLogger.logException(ex);
            }
        }
        if (cursor != null) cursor.close();
        return ACTIVE_DAYS;
    }

    public void move(int positionA, int positionB) {
        // Positions are zero-based and order numbers one-based. Positions 0 and 2 swap the habits
        // with order numbers 1 and 3.
        int uid1 = positionA + 1;
        int uid2 = positionB + 1;

        HabitItem habit1 = getAtPosition(uid1);
        HabitItem habit2 = getAtPosition(uid2);

        // Both saves go through update, so each one also syncs today's checkins and posts an
        // event. Any exception is logged instead of thrown.
        try {
            habit1.setOrderNum(uid2);
            habit2.setOrderNum(uid1);
            update(habit1);
            update(habit2);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }
    }

    private HabitItem getAtPosition(int position) {
        // Takes the first row whose Order_num equals the given number, or returns null when no row
        // matches.
        String selectionStatement = "Order_num" + " =?";
        String[] SELECTION_ARGS = {Integer.toString(position)};
        SQLiteDatabase db = HabitsDataBase.getInstance().getDB();

        Cursor cursor = db.query(DBContract.HABITS.TABLE_NAME,
                null,
                selectionStatement,
                SELECTION_ARGS, null, null, null);
        HabitItem item = null;

        if (cursor != null) {
            if (cursor.moveToFirst())
                item = getFromCursor(cursor, null);
            cursor.close();
        }
        return item;
    }

    /**
     * Header entries are skipped. The others go straight to super.update, so no schedule
     * adjustment, checkin sync or event happens here.
     */
    public void update(List<HabitItem> Habits) {
        for (HabitItem habit : Habits) {
            if (!habit.getIsHeader()) super.update(habit);
        }
    }

    /**
     * Returns {days, period} for the habit, or an empty array when no row is found or reading
     * fails.
     */
    public int[] getNumberOfDaysAndPeriod(int HABIT_ID) {
        String[] columns = new String[]{"days", "period"};
        String selection = "_id" + " = ?";
        String ID = Integer.toString(HABIT_ID);
        String[] SELECTION_ARGS = {ID};
        HabitsDataBase habitsDataBase = HabitsDataBase.getInstance();
        Cursor cursor = habitsDataBase.query(columns, selection, SELECTION_ARGS, null, null, null);
        int[] data = new int[]{};

        if (cursor != null && cursor.moveToFirst()) {
            try {
                int days = cursor.getInt(cursor.getColumnIndexOrThrow("days"));
                int period = cursor.getInt(cursor.getColumnIndexOrThrow("period"));
                data = new int[]{days, period};
            } catch (Exception ex) {
                ExceptionLogger.logException(ex);
            }
        }
        if (cursor != null) cursor.close();
        return data;
    }

    /**
     * Static, so it can be called without the instance. Returns 0 when the row is missing or
     * unreadable.
     */
    public static int getRepeatingDays(int habitID) {
        String[] columns = new String[]{"repeating_count"};
        String selection = "_id" + " = ?";
        String[] SELECTION_ARGS = {Integer.toString(habitID)};
        HabitsDataBase habitsDataBase = HabitsDataBase.getInstance();
        Cursor cursor = habitsDataBase.query(columns, selection, SELECTION_ARGS, null, null, null);

        int repeatingDays = 0;
        if (cursor != null && cursor.moveToFirst()) {
            try {
                repeatingDays = cursor.getInt(cursor.getColumnIndexOrThrow("repeating_count"));
            } catch (Exception ex) {
                ExceptionLogger.logException(ex);
            }
        }
        if (cursor != null) cursor.close();
        return repeatingDays;
    }

    /**
     * Every habit that uses the deleted unit id is switched to unit 1.
     */
    public void onUnitDeleted(long id) {
        ContentValues cv = new ContentValues();
        cv.put("unit", 1);
        String whereClause = "unit" + " = ?";
        String[] whereArgs = {Long.toString(id)};
        HabitsDataBase.getInstance().update(cv, whereClause, whereArgs);
    }

    /**
     * Counts rows whose archived column equals 1.
     */
    public int getCountArchived() {
        String whereClause = "archived" + " = ?";
        String[] args = {Integer.toString(1)};
        return HabitsDataBase.getInstance().getCount(whereClause, args);
    }

    /**
     * Returns null, and logs the exception, when reading or parsing the start date fails.
     */
    public LocalDate getHabitStartDate(int habitID) {
        LocalDate startDate = null;

        try {
            String str_startDate = (String) HabitsDataBase.getInstance().getValue(habitID, "start_date", DBContract.TEXT_TYPE);
            startDate = DateParser.toLocalDate(str_startDate);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }

        return startDate;
    }

    /**
     * The habit counts as active when there is no first checkin, when repeatingDays is 0, or when
     * currentDate equals the first checkin's date.
     */
    public boolean getIsRepeatingHabitActive(int habit_id, int repeatingDays, LocalDate currentDate) {

        CheckinItem firstCheckin = CheckinManager.getInstance().getFirstCheckin(habit_id);
        boolean is_active = true;
        if (firstCheckin != null && repeatingDays != 0 && !currentDate.equals(firstCheckin.getDate())) {
            // The cast to int drops any fractional part of the difference.
            int days_since_first = (int) (currentDate.differenceBetween(firstCheckin.getDate()));
            // A difference of 10 with repeatingDays 5 gives 10 % 5 = 0, so the habit is active. A
            // difference of 7 gives 2, so it is not. A difference of 0 or less is inactive.
            if (days_since_first > 0) {
                // Active only on whole multiples of the repeat interval since the first checkin
                int NO_PERIODS_TO_CHECKIN = days_since_first % repeatingDays;
                is_active = NO_PERIODS_TO_CHECKIN == 0;
            } else {
                is_active = false;
            }
        }

        return is_active;
    }
}
