/*
 * Manages stored habits as a single instance over HabitsDataBase. It turns cursor rows into Habit
 * objects and assigns order numbers on insert. An update keeps today's check-ins in line with the
 * habit, and a delete also removes the habit's reminders, check-ins, reasons and targets. Small
 * lookups read single columns by habit id. Reordering swaps Order_num values between two habits
 * found by position.
 */
package core.java_layer.habits;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.DataHolder;
import core.java_layer.checkin.CheckinFilter;
import core.java_layer.checkin.CheckinItem;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.item.ItemManager;
import core.java_layer.reasons.ReasonsManager;
import core.java_layer.reminders.ReminderManager;
import core.java_layer.targets.TargetManager;
import core.misc.ExceptionLogger;
import core.misc.LocalTime;
import core.misc.Profiler;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.events.HabitCountChangedEvent;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class HabitManager extends ItemManager<HabitItem, HabitFilter, HabitsDataBase> {

    /**
     * Created lazily on the first getInstance call, using the application context and the
     * HabitsDataBase instance.
     */
    private static HabitManager mInstance;

    private HabitManager() {
        super(HabbitsApp.getContext(), HabitsDataBase.getInstance());
    }

    public static HabitManager getInstance() {
        if (mInstance == null) {
            mInstance = new HabitManager();
        }

        return mInstance;
    }

    @Override
    public void deleteAll() {
        // Reminders are disabled and deleted, then check-ins and reasons are removed, all before
        // super.deleteAll clears the habit rows; the two disable calls are given this manager
        // while those rows still exist.
        ReminderManager.getInstance().disableAllLegacyReminders(this);
        ReminderManager.getInstance().disableAllReminders(this);
        ReminderManager.getInstance().deleteAll();
        CheckinManager.getInstance().deleteAll();
        ReasonsManager.getInstance().deleteAll();
        super.deleteAll();
    }


    @Override
    protected DataHolder<HabitItem> getDataHolder(Cursor c, HabitFilter filter) {
        return new HabitCusrorDataHolder(c, filter);
    }

    @Override
    public DataHolder<HabitItem> getAllInDataHolder(HabitFilter filter) {
        // The cast holds because getDataHolder above always returns a HabitCusrorDataHolder.
        return (HabitCusrorDataHolder) getDataHolder(getAllRaw(filter), filter);
    }


    /**
     * Deletes a HabitItem by its ID
     *
     * @param id - ID of the HabitItem in the database
     */
    @Override
    public int delete(long id) {

        //Delete alarms
        ReminderManager.getInstance().disableLegacyReminder((int) id);
        // The id is narrowed to int for every dependent manager. All dependent rows are removed
        // first, and the habit row last through super.delete.
        ReminderManager.getInstance().deleteAllForHabit((int) id);

        CheckinManager.getInstance().deleteAllForHabit((int) id);
        ReasonsManager.getInstance().deleteAllForHabit((int) id);

        TargetManager pManager = TargetManager.getInstance();
        pManager.deleteAllForHabit((int) id);

        return super.delete(id);
    }

    @Override
    public int delete(HabitItem item) {
        // An ID of -1 marks an item that was never stored; it returns 0 rows without touching the
        // database.
        if (item.getID() != -1) {
            return delete(item.getID());
        } else {
            return 0;
        }
    }

    @Override
    public HabitItem getFromCursor(Cursor c, Bundle columnIndices) {
        if (columnIndices == null) {
            // With no cached indices the column positions are looked up from this cursor, which
            // costs a lookup per row when called in a loop.
            columnIndices = HabitsDataBase.getInstance().getColumnIndices(c);
        }

        // Column 0 is read as the habit ID, so the query must put the id first.
        int id = c.getInt(0);
        int remoteID = c.getInt(columnIndices.getInt(DBContract.HABITS.REMOTE_ID));
        String name = c.getString(columnIndices.getInt(DBContract.HABITS.HABIT_NAME));
        String description = c.getString(columnIndices.getInt(DBContract.HABITS.DESCRIPTION));
        int currentStreak = c.getInt(columnIndices.getInt("Current_streak"));
        int longestStreak = c.getInt(columnIndices.getInt("Longest_streak"));
        int order_num = c.getInt(columnIndices.getInt("Order_num"));
        int category = c.getInt(columnIndices.getInt("category"));
        String activeDays = c.getString(columnIndices.getInt("active_days"));
        String[] array_activeDays = getActiveDays(activeDays);


        int archived = c.getInt(columnIndices.getInt("archived"));
        int showPercentage = c.getInt(columnIndices.getInt("show_percentage"));

        HabitItem item = new Habit(name);

        item.setID(id);
        item.setRemoteID(remoteID);
        item.setDescription(description);
        item.setCurrentStreak(currentStreak);
        item.setLongestStreak(longestStreak);
        item.setOrderNum(order_num);
        item.setCategory(category);
        // An empty active_days value leaves the item's active days as the Habit constructor set
        // them.
        if (array_activeDays.length > 0) {
            item.setActiveDays(array_activeDays);
        }
        item.setShowPercentage(showPercentage);
        item.setArchived(archived);

        int schedule_type = c.getInt(columnIndices.getInt("schedule"));
        item.setSchedule(schedule_type);

        int num_of_days = c.getInt(columnIndices.getInt("days"));
        int period = c.getInt(columnIndices.getInt("period"));

        item.setFlexibleScheduleData(period, num_of_days);

        int unitID = c.getInt(columnIndices.getInt("unit"));
        item.setUnitID(unitID);

        // For unit 4 the target is read as an integer and wrapped in a LocalTime; for any other
        // unit it is read as a float and falls back to 0 when that read throws
        // NumberFormatException.
        if (unitID == 4) {
            int target_count = c.getInt(columnIndices.getInt("target_count"));
            item.setTargetCountTime(new LocalTime(target_count));
        } else {
            Float target_count = 0.0f;

            try {
                target_count = c.getFloat(columnIndices.getInt("target_count"));
            } catch (NumberFormatException e) {
                // keeps the default of 0
            }
            item.setTargetCount(target_count);
        }

        int milestone_id = c.getInt(columnIndices.getInt("milestone_id"));

        // A stored 0 is turned into -1 before it is set on the item.
        if (milestone_id == 0) {
            milestone_id = -1;
        }

        item.setMilestoneID(milestone_id);

        int repeating = c.getInt(columnIndices.getInt("repeating_count"));
        item.setRepeatingDays(repeating);

        String start_day = c.getString(columnIndices.getInt("start_date"));
        // The start date is set only when the column holds non-empty text; otherwise the item
        // keeps its default.
        if(start_day != null && !start_day.isEmpty()) {
            item.setStartDate(DateParser.toLocalDate(start_day));
        }

        return item;
    }


    @Override
    public long add(HabitItem item) {
        Profiler.log("In HabitManager.add()");
        // The new habit goes after the current last one: if the highest Order_num is 7 it gets 8,
        // and in an empty table it gets 1.
        int highestOrderNum = getHighestOrderNum();
        highestOrderNum++;
        item.setOrderNum(highestOrderNum);

        // A repeating schedule with no positive day count is saved as a fixed schedule instead.
        if (item.getSchedule() == HabitItem.SCHEDULE_REPEATING) {
            if (item.getRepeatingDays() <= 0) {
                item.setSchedule(HabitItem.SCHEDULE_FIXED);
            }
        }

        long id = super.add(item);
        return id;
    }

    private int getHighestOrderNum() {
        Profiler.log("In getHihestOrderNum()");
        // Sorting by Order_num descending with LIMIT 1 returns the row that holds the highest
        // order number.
        String query = "SELECT * FROM " + DBContract.HABITS.TABLE_NAME + " ORDER BY Order_num DESC LIMIT 1";
        Cursor cursor = HabitsDataBase.getInstance().getDB().rawQuery(query, null);
        int order_num = 0;

        if (cursor != null) {
            // The loop runs at most once because of the break; with no rows the result stays 0.
            while (cursor.moveToNext()) {
                int orderNumColumnIndex = cursor.getColumnIndexOrThrow("Order_num");
                order_num = cursor.getInt(orderNumColumnIndex);
                break;
            }
            cursor.close();
        }
        return order_num;
    }

    @Override
    public int update(HabitItem item) {

        // Same repeating-to-fixed rule as in add, applied before the row is written.
        if (item.getSchedule() == HabitItem.SCHEDULE_REPEATING) {
            if (item.getRepeatingDays() <= 0) {
                item.setSchedule(HabitItem.SCHEDULE_FIXED);
            }
        }

        int rowsAffected = super.update(item);

        // The range runs from today to today, so only this habit's check-ins for the current date
        // are synced with the new target and unit.
        CheckinFilter checkinFilter = CheckinFilter.createForRange(LocalDateHelper.createDate(), LocalDateHelper.createDate(), item);

        CheckinManager manager = CheckinManager.getInstance();
        List<CheckinItem> todayCheckins = manager.getAll(checkinFilter);

        for (CheckinItem checkin : todayCheckins) {
            checkin.setTargetCount(item.getTargetCount());
            // The check-in's unit is left alone only when both the check-in and the habit use unit
            // 4; otherwise it is set to the habit's unit.
            if (!(checkin.getUnitID() == 4 && item.getUnitID() == 4)) {
                checkin.setUnitID(item.getUnitID());
            }

            manager.update(checkin);
        }

        // Posted after every single-item update, including each half of a move, so subscribers may
        // receive it several times.
        EventBus.getDefault().post(new HabitCountChangedEvent());

        // Only the habits-table row count is returned; the check-in updates are not counted.
        return rowsAffected;
    }

    public int getUncheckedCount() {
        // The holder is closed after its count is read, so its cursor is released before
        // returning.
        DataHolder<HabitItem> activeDataHolder = getAllInDataHolder(HabitFilter.createActiveNotMarkedForDate(LocalDateHelper.createDate()));

        if (activeDataHolder != null) {
            int count = activeDataHolder.getCount();
            activeDataHolder.close();
            return count;
        } else {
            return 0;
        }
    }

    public String[] getActiveDays(String activeDays) {
        String[] active_days = new String[0];

        if (activeDays != null) {
            Pattern pattern = Pattern.compile(",");
            // Splits the stored text on commas, so "1,3,5" becomes {"1","3","5"}; null input gives
            // an empty array.
            active_days = TextUtils.split(activeDays, pattern);

        }
        return active_days;
    }

    public String[] getActiveDays(int ID) {
        String[] active_days = new String[0];

        String[] projection = {"active_days"};
        String selection = "_id = ?";
        String[] selectionArgs = {Integer.toString(ID)};
        Cursor cursor = HabitsDataBase.getInstance().query(projection, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow("active_days");
                    String activeDays = cursor.getString(columnIndex);
                    active_days = getActiveDays(activeDays);

                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                }
            }
            cursor.close();
        }

        return active_days;
    }

    public void move(int fromPosition, int toPosition) {
        // Positions are zero-based while Order_num starts at 1, hence the +1: move(0, 2) swaps the
        // habits whose order numbers are 1 and 3.
        HabitItem fromItem = getAtPosition(fromPosition + 1);
        HabitItem toItem = getAtPosition(toPosition + 1);

        try {
            int fromOrderNum = fromItem.getOrderNum();
            int toOrderNum = toItem.getOrderNum();

            // Both items swap order numbers and are each saved through the full update, which also
            // syncs today's check-ins and posts an event.
            fromItem.setOrderNum(toOrderNum);
            toItem.setOrderNum(fromOrderNum);

            update(fromItem);
            update(toItem);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    private HabitItem getAtPosition(int position) {
        HabitItem item = null;
        String filter = "Order_num =?";
        String[] filterArgs = {Integer.toString(position)};

        // A null column list selects all columns, so getFromCursor can read every field; only the
        // first match is used.
        Cursor cursor = HabitsDataBase.getInstance().getDB().query(DBContract.HABITS.TABLE_NAME, null, filter, filterArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                item = getFromCursor(cursor, null);
            }
            cursor.close();
        }

        return item;
    }

    public void update(List<HabitItem> list) {
        for (HabitItem item : list) {
            // Headers are skipped and the base update is called directly, so this path applies no
            // schedule rule, no check-in sync and no event.
            if (!item.getIsHeader()) {
                super.update(item);
            }
        }
    }

    /**
     * Retrieve the number of times and their period for the habit with the given ID to be performed
     * - Flexible scheduling
     *
     * @param ID - ID of the habit
     * @return int[] - [days, period]
     */
    public int[] getNumberOfDaysAndPeriod(int ID) {
        int[] no_of_days_and_period = new int[0];

        String[] projection = {"days", "period"};
        String selection = "_id = ?";
        String[] selectionArgs = {Integer.toString(ID)};
        Cursor cursor = HabitsDataBase.getInstance().query(projection, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow("days");
                    int no_of_days = cursor.getInt(columnIndex);
                    columnIndex = cursor.getColumnIndexOrThrow("period");
                    int period = cursor.getInt(columnIndex);

                    // Returned in the order {days, period}; an empty array means no row was found
                    // or the read failed.
                    no_of_days_and_period = new int[]{no_of_days, period};

                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                }

            }
            cursor.close();
        }
        return no_of_days_and_period;
    }

    /**
     * Retrieves the number of repeating days there are for the specified habitID
     * - Repeating Scheduling
     *
     * @param habitID - ID of the habit
     * @return int - Number of repeating days
     */
    public static int getRepeatingDays(int habitID) {
        int repeating_days = 0;

        String[] projection = {"repeating_count"};
        String selection = "_id = ?";
        String[] selectionArgs = {Integer.toString(habitID)};
        Cursor cursor = HabitsDataBase.getInstance().query(projection, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow("repeating_count");
                    // Stays 0 when the habit is missing or the read throws.
                    repeating_days = cursor.getInt(columnIndex);

                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                }

            }
            cursor.close();
        }

        return repeating_days;
    }


    public void onUnitDeleted(long unitID) {
        ContentValues values = new ContentValues();

        // Every habit still using the deleted unit is moved to unit 1 in a single update.
        values.put("unit", 1);

        String selection = "unit = ?";
        String[] selectionArgs = {Long.toString(unitID)};

        HabitsDataBase mDatabase = HabitsDataBase.getInstance();
        mDatabase.update(values, selection, selectionArgs);
    }

    public int getCountArchived() {
        String selection = "archived = ?";
        // Counts only habits whose archived column is exactly 1.
        String[] selectionArgs = {Integer.toString(1)};
        HabitsDataBase database = HabitsDataBase.getInstance();
        return database.getCount(selection, selectionArgs);
    }


    /**
     * Gets the start date for the habit with the given ID
     *
     * @param habitID - the ID of the habit
     * @return start date - {@link LocalDate}
     */
    public LocalDate getHabitStartDate(int habitID) {
        try {
            // Any failure while reading or parsing the stored value is logged and the method
            // returns null.
            String start_date = (String) HabitsDataBase.getInstance().getValue(habitID, "start_date", DBContract.TEXT_TYPE);
            return DateParser.toLocalDate(start_date);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        return null;
    }


    public boolean getIsRepeatingHabitActive(final int habitID, final int repeatingCount, final LocalDate date) {

        CheckinItem firstCheckin = CheckinManager.getInstance().getFirstCheckin(habitID);

        // A habit with no check-ins yet, a repeat count of 0, or a date equal to the first
        // check-in is active. Checking the count here also keeps the modulo below from dividing by
        // zero.
        if (firstCheckin == null || repeatingCount == 0 || date.equals(firstCheckin.getDate())) {
            return true;
        }

        LocalDate firstCheckinDate = firstCheckin.getDate();
        int daysBetween = date.differenceBetween(firstCheckinDate);

        // Only a positive difference can be active, and only when it is a whole multiple of the
        // repeat count: with a count of 3, a difference of 6 gives 6 % 3 = 0 and is active, while
        // 7 is not.
        if (daysBetween > 0) {
            int day = daysBetween % repeatingCount;
            return day == 0;
        } else {
            return false;
        }
    }
}
