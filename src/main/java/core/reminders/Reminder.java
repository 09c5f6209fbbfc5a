/*
 * Describes a reminder for a habit: a time of day and the list of weekday numbers it is active on,
 * which is 0 to 6 by default. getValues turns it into a REMINDERS row, storing the time through
 * toMins and the days as a comma-joined string. equals compares those row values, so the local ID
 * is ignored, and compareTo orders reminders by their minute value.
 */
package core.reminders;

import android.content.ContentValues;
import android.text.TextUtils;

import core.item.Item;
import core.misc.LocalTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class Reminder implements Item , Comparable, Serializable{

    public static final String REMINDER_ID = "REMINDER_ID";

    private int mID;
    private LocalTime mLocalTime;
    private ArrayList<Integer> mActiveDays = new ArrayList<Integer>();
    private Integer activeDays[] = {0 , 1 , 2 , 3 , 4 , 5 , 6 };
    private int mHabitID;
    private int mRemoteID;


    public Reminder(int habitID , LocalTime localTime){
        setID(-1);
        mHabitID = habitID;
        setTime(localTime);
        // Every new reminder starts active on all seven days until a setActiveDays call replaces
        // the list.
        setActiveDays(activeDays);
    }

    public void setHabitID(int habitID){
        mHabitID = habitID;
    }

    public int getHabitID(){
        return mHabitID;
    }


    public void setTime(LocalTime localTime){
        mLocalTime = localTime;
    }

    public LocalTime getTime(){
        return mLocalTime;
    }

    @Override
    public void setID(int ID) {
        mID = ID;
    }

    @Override
    public int getID() {
        return mID;
    }

    @Override
    public void setRemoteID(int rid) {
        mRemoteID = rid;

    }

    @Override
    public int getRemoteID() {
        return mRemoteID;
    }

    @Override
    public ContentValues getValues() {
        ContentValues cv = new ContentValues();
        cv.put( "REMOTE_ID" , getRemoteID() );
        cv.put( "habit_id" , getHabitID());
        cv.put( "time" , getTime().toMins());
        // For days [1, 3, 5] this stores "1,3,5".
        cv.put( "active_days" , TextUtils.join("," , getActiveDays()));
        return cv;
    }

    @Override
    public int getType() {
        return 0;
    }


    public void setActiveDays(ArrayList<Integer> activeDays){
        mActiveDays.clear();
        // The elements are copied, so later changes to the caller's list do not reach this
        // reminder.
        mActiveDays.addAll(activeDays);
    }

    private void setActiveDays(Integer days[]){
        mActiveDays.clear();
        mActiveDays.addAll(Arrays.asList(days));
    }

    public ArrayList<Integer> getActiveDays(){
        // Returns a shallow copy so callers cannot change the stored days.
        return (ArrayList<Integer>) mActiveDays.clone();
    }


    public void setActiveDays(String[] adStrs){
        // Each string is parsed with Integer.parseInt. An empty array leaves no active days, and a
        // non-numeric entry throws NumberFormatException.
        mActiveDays.clear();
        for(String str : adStrs){
            Integer i = Integer.parseInt(str);
            mActiveDays.add(i);
        }
    }

    public boolean getIsDayActive(int ID){
        return mActiveDays.contains(ID);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof  Reminder){
            Reminder reminder2 = (Reminder)obj;
            return  getValues().equals(reminder2.getValues());
        }
        return false;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException when the argument is not a Reminder.
        Reminder r2 = (Reminder)another;

        Integer minutes1 = getTime().toMins();
        Integer minutes2 = r2.getTime().toMins();

        return minutes1.compareTo(minutes2);
    }
}
