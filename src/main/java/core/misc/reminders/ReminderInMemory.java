/*
 * Holds a reminder in memory: habit ID, time of day, and a list of active weekday numbers that
 * defaults to all seven. It writes its fields to ContentValues, orders reminders by minutes of the
 * day, and converts to a native Reminder.
 */
package core.misc.reminders;

import android.content.ContentValues;
import android.text.TextUtils;

import core.misc.LocalTime;
import core.misc.NativeHelper;
import core.natives.Item;
import core.natives.Reminder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * In Memory implementation of a reminder
 */

public class ReminderInMemory implements Comparable,Serializable
{
    public static final String REMINDER_ID = "REMINDER_ID";

    private int mHabitID;
    private LocalTime mLocalTime;
    private int mID;
    private int mRemoteID;
    private ArrayList<Integer> mActiveDays = new ArrayList<>();


    /**
     * Calendar weekdays run from SUNDAY = 1 to SATURDAY = 7, so subtracting one gives 0 for Sunday
     * through 6 for Saturday.
     */
    private Integer[] activeDays = {Calendar.SUNDAY - 1, Calendar.MONDAY - 1, Calendar.TUESDAY - 1,
            Calendar.WEDNESDAY - 1, Calendar.THURSDAY - 1, Calendar.FRIDAY - 1, Calendar.SATURDAY - 1};


    public  ReminderInMemory(int habitID,LocalTime time)
    {
        mHabitID = habitID;
        setTime(time);
        setActiveDays(activeDays);
    }

    public void setHabitID(int habitID)
    {
        mHabitID = habitID;
    }

    public int getHabitID()
    {
        return mHabitID;
    }

    public void setTime(LocalTime localTime)
    {
        mLocalTime = localTime;
    }

    public LocalTime getTime()
    {
        return mLocalTime;
    }

    public ContentValues getValues()
    {
        ContentValues values = new ContentValues();

        values.put("habit_id",getHabitID());
        values.put("time",getTime().toMins());
        // Days are stored joined with commas, for example "0,1,2,3,4,5,6" for the default. Time is
        // stored as minutes.
        values.put("active_days",TextUtils.join(",", getActiveDays()));

        return values;
    }


    public void setActiveDays(ArrayList<Integer> activeDays)
    {
        mActiveDays.clear();
        mActiveDays.addAll(activeDays);
    }


    private void setActiveDays(Integer[] days)
    {
        mActiveDays.clear();
        mActiveDays.addAll(Arrays.asList(days));
    }

    public ArrayList<Integer> getActiveDays()
    {
        // Returns a shallow copy, so edits to the returned list never change this reminder's days.
        return (ArrayList<Integer>) mActiveDays.clone();
    }


    /**
     * Each entry must be a decimal integer or parseInt throws. An empty array leaves no active
     * days.
     */
    public void setActiveDays(String[] days)
    {
        mActiveDays.clear();

        for(String day : days)
        {
            int activeDay = Integer.parseInt(day);
            mActiveDays.add(activeDay);
        }
    }

    public boolean getIsDayActive(int day)
    {
        if(mActiveDays.contains(day))
            return true;

        return  false;
    }

    @Override
    public boolean equals(Object object)
    {
        if(object instanceof ReminderInMemory)
        {
            ReminderInMemory reminder = (ReminderInMemory) object;
         // Compares habit ID, minutes and the joined day string. The same days in a different
         // order are therefore unequal, and mID and mRemoteID are ignored.
         return this.getValues().equals(reminder.getValues());
        }

        return  false;
    }

    @Override
    public int compareTo(Object another)
    {
        // A non-ReminderInMemory argument throws ClassCastException. Reminders at the same minute
        // compare as equal whatever their days.
        ReminderInMemory reminder = (ReminderInMemory) another;
        Integer minutesForThis = getTime().toMins();
        Integer minutesForOther = reminder.getTime().toMins();
        return minutesForThis.compareTo(minutesForOther);
    }

    public Reminder toNativeReminder()
    {
        // The native reminder gets Item.getINVALID_ID() as its ID, a native LocalTime built from
        // this hour and minute, and the days converted by NativeHelper.toNativeList.
        Reminder reminder = new Reminder(Item.getINVALID_ID(),new core.natives.LocalTime(mLocalTime.getHour(),mLocalTime.getMin()));

        reminder.setActiveDays(NativeHelper.toNativeList(mActiveDays));

        return reminder;
    }
}
