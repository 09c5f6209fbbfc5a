/*
 * Describes one reminder for a habit: a time of day plus the weekdays it applies to, with local
 * and remote IDs. It serializes to a reminders row with the time as minutes and the days as a
 * comma-joined string, and it converts to the native Reminder. Reminders compare by time, so a
 * sorted list puts the smallest minute count first.
 */
package core.java_layer.reminders;

import android.content.ContentValues;
import android.text.TextUtils;

import core.database.DataBaseMigrator;
import core.java_layer.item.Item;
import core.misc.LocalTime;
import core.misc.NativeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class Reminder implements Item, Comparable, Serializable {

    public static final String REMINDER_ID = "REMINDER_ID";
    /**
     * Holds the active weekdays as numbers; the constructor fills it with 0 through 6, so a new
     * reminder is active every day until its days are set otherwise.
     */
    private ArrayList<Integer> mActiveDays = new ArrayList<>();
    private Integer[] activeDays = new Integer[]{0, 1, 2, 3, 4, 5, 6};
    private LocalTime mLocalTime;
    private int mID;
    private int mRemoteID;
    private int mHabitID;

    public Reminder(int habitID, LocalTime localTime) {
        setID(-1);
        mHabitID = habitID;
        setTime(localTime);
        setActiveDays(activeDays);
    }

    public void setHabitID(int habitID) {
        mHabitID = habitID;
    }

    public int getHabitID() {
        return mHabitID;
    }

    public void setTime(LocalTime time) {
        mLocalTime = time;
    }

    public LocalTime getTime() {
        return mLocalTime;
    }

    @Override
    public void setID(int id) {
        mID = id;
    }

    @Override
    public int getID() {
        return mID;
    }

    @Override
    public void setRemoteID(int remoteID) {
        mRemoteID = remoteID;
    }

    @Override
    public int getRemoteID() {
        return mRemoteID;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("REMOTE_ID", getRemoteID());
        values.put("habit_id", getHabitID());
        // The days are stored as text, so days [1, 3, 5] become "1,3,5", which is the form
        // ReminderManager.getFromCursor splits back.
        values.put(ReminderDatabase.TIME, getTime().toMins());
        values.put(ReminderDatabase.ACTIVE_DAYS, TextUtils.join(",", getActiveDays()));
        return values;
    }

    /**
     * The habit ID goes through DataBaseMigrator.getMappedHabit, and the time is rebuilt from its
     * minute count.
     */
    public static core.natives.Reminder toNative(Reminder reminder) {
        String habitID = DataBaseMigrator.getMappedHabit(reminder.getHabitID());
        core.natives.LocalTime localTime = core.natives.LocalTime.fromMin(reminder.getTime().toMins());
        core.natives.Reminder nativeReminder = new core.natives.Reminder(habitID, localTime);
        nativeReminder.setActiveDays(NativeHelper.toNativeList(reminder.getActiveDays()));
        return nativeReminder;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setActiveDays(ArrayList<Integer> activeDays) {
        mActiveDays.clear();
        mActiveDays.addAll(activeDays);
    }

    private void setActiveDays(Integer[] activeDays) {
        mActiveDays.clear();
        mActiveDays.addAll(Arrays.asList(activeDays));
    }

    public ArrayList<Integer> getActiveDays() {
        // Returns a copy, so callers that change the list do not change this reminder's days.
        return (ArrayList<Integer>) mActiveDays.clone();
    }

    /**
     * Each entry must parse as an integer, or Integer.parseInt throws; an empty array leaves no
     * active days.
     */
    public void setActiveDays(String[] days) {
        mActiveDays.clear();
        for (String day : days) {
            int week_day = Integer.parseInt(day);
            mActiveDays.add(week_day);
        }
    }

    public boolean getIsDayActive(int day) {
        if (mActiveDays.contains(day)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object objects) {
        if (objects instanceof Reminder) {
            Reminder reminder = (Reminder) objects;
            // Equality compares the stored row values: remote ID, habit, minutes and days, but not
            // the local ID.
            return getValues().equals(reminder.getValues());
        }
        return false;
    }

    @Override
    public int compareTo(Object another) {
        Reminder anotherReminder = (Reminder) another;
        // Orders by the minute count from toMins, so the smaller count sorts first; any argument
        // that is not a Reminder fails the cast with ClassCastException.
        return Integer.valueOf(getTime().toMins()).compareTo(anotherReminder.getTime().toMins());
    }
}
