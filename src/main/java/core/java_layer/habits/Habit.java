/*
 * Holds one habit's settings, streak counters, schedule and target in memory, starting from
 * defaults that the constructor sets. It converts them into habits-table column values (getValues,
 * with getUpdatedValues adding the row id) or into a core.natives.Habit (toNative). Flexible
 * schedule data is capped to the period length whenever it is set. Equality and hashing both come
 * from getValues, so two habits with the same column values are equal whatever their local ids.
 */
package core.java_layer.habits;

import android.content.ContentValues;
import android.text.TextUtils;

import core.database.DBContract;
import core.database.DataBaseMigrator;
import core.java_layer.checkin.CheckinItem;
import core.misc.LocalTime;
import core.misc.NativeHelper;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Habit implements HabitItem {

    // Default values for a habit
    public static final int DEFAULT_CONSECUTIVE_DAYS = 21;
    /**
     * Used by the constructor as the initial category.
     */
    public static final int DEFAULT_CATEGORY_ID = -1;
    public static final int DEFAULT_SHOW_PERCENTAGE = 1;

    /**
     * Returned by getType for every Habit.
     */
    public static final int TYPE = 1;

    private String mName;
    private String mDescription;
    private int mID;
    private int mRemoteID;
    private int mCurrentStreak;
    private int mLongestStreak;
    private int mOrderNum;
    private boolean mShowPercentage;
    private int mCategory;
    private boolean mArchived;
    /**
     * In getIsDayActive, schedule 0 limits the habit to mActiveDays. HabitCusrorDataHolder reads
     * schedule 1 as a number of days per period and schedule 2 as a repeating count.
     */
    private int mSchedule;
    /**
     * Values 0, 1 and 2 stand for 7, 30 and 365 days in updateState and getDaysForPeriod.
     */
    private int mPeriod; //Week/month/year
    private int mNumOfDays;
    private int mMilestoneID;
    private int mUnitType;
    /**
     * Used as the target for every unit except 4, which uses mTargetCountTime instead.
     */
    private float mTargetCount;
    private List<Integer> mActiveDays = new ArrayList<Integer>();
    private LocalTime mTargetCountTime;
    private int mConsecutiveDays;
    private int mRepeatingDays;
    private LocalDate mStartDate;
    /**
     * Seven day indices 0 to 6, copied into mActiveDays by the constructor. addAll copies the
     * elements, so later edits to the list do not change this array.
     */
    Integer[] active_days = new Integer[]{0,1,2,3,4,5,6};

    @Override
    public void setName(String name){
        mName = name;

    }

    @Override
    public String getName(){
        return mName;
    }

    @Override
    public void setDescription(String description){mDescription = description;}

    @Override
    public String getDescription(){return mDescription;}

    @Override
    public void setID(int id){mID = id;}

    @Override
    public int getID(){return mID;}

    @Override
    public void setRemoteID(int id){mRemoteID = id;}

    @Override
    public int getRemoteID(){return mRemoteID;}

    /**
     * consecutive_days is always stored with the default value.
     * For the time spent unit (4) the target is stored in minutes.
     */
    @Override
    public ContentValues getValues() {
        ContentValues vals = new ContentValues();
        vals.put(DBContract.HABITS.HABIT_NAME, getName());
        vals.put(DBContract.HABITS.DESCRIPTION,getDescription());
        vals.put(DBContract.HABITS.REMOTE_ID,getRemoteID());

        // These literal keys must match the habits table columns, including the "schedule",
        // "days", "period" and "repeating_count" names that HabitCusrorDataHolder reads back.
        vals.put("Current_streak", getCurrentStreak());
        vals.put("Longest_streak", getLongestStreak());
        vals.put("Order_num", getOrderNum());
        // Stored as comma-separated text, for example [0, 2, 4] becomes "0,2,4", which
        // setActiveDays(String[]) can rebuild once it is split on commas.
        vals.put("active_days", TextUtils.join(",",getActiveDays()));
        vals.put("show_percentage",getShowPercentage());
        vals.put("category", getCategory());
        vals.put("archived", getIsArchived());
        vals.put("schedule", getSchedule());
        vals.put("days", getNumOfDays());
        vals.put("period", getPeriod());
        vals.put("unit", getUnitID());
        vals.put("repeating_count", getRepeatingDays());
        vals.put("consecutive_days", DEFAULT_CONSECUTIVE_DAYS);

        // For unit 4, getTargetCountTime must not be null here, or toMins throws.
        if(getUnitID() == 4)
            vals.put("target_count", getTargetCountTime().toMins());
        else
            vals.put("target_count", getTargetCount());
        vals.put("milestone_id", getMilestoneID());
        // The constructor sets the start date to today, so a newly built habit always has one to
        // format.
        vals.put("start_date", DateParser.toString(getStartDate()));
        return vals;
    }

    /**
     * Builds a native habit from any HabitItem. Schedule and period are shifted up by one
     * (schedule 0 becomes 1, period 2 becomes 3), while category and unit go through
     * DataBaseMigrator's mappings. Description and start date are copied only when they are
     * non-null.
     */
    public static core.natives.Habit toNative(HabitItem habit) {
        core.natives.Habit nativeHabit = new core.natives.Habit(habit.getName());
        if(habit.getDescription() != null) {
            nativeHabit.setDescription(habit.getDescription());
        }
        nativeHabit.setCurrentStreak(habit.getCurrentStreak());

        nativeHabit.setLongestStreak(habit.getLongestStreak());
        nativeHabit.setOrderNum(habit.getOrderNum());
        nativeHabit.setActiveDays(NativeHelper.toNativeList(habit.getActiveDays()));

        nativeHabit.setCategoryID(DataBaseMigrator.getMappedCategory(habit.getCategory()));
        nativeHabit.setIsArchived(habit.getIsArchived());
        nativeHabit.setSchedule(habit.getSchedule()+1);

        nativeHabit.setFlexibleScheduleData(habit.getPeriod()+1, habit.getNumOfDays());
        nativeHabit.setUnitID(DataBaseMigrator.getMappedUnit(habit.getUnitID()));
        nativeHabit.setRepeatingDays(habit.getRepeatingDays());

        // The time target goes through whole minutes into a native LocalTime, so the habit's time
        // target must be non-null for unit 4.
        if (habit.getUnitID() == 4) {
            nativeHabit.setTargetCountTime(core.natives.LocalTime.fromMin(habit.getTargetCountTime().toMins()));
        } else {
            nativeHabit.setTargetCount(habit.getTargetCount());
        }
        if (habit.getStartDate() != null) {
            nativeHabit.setStartDate(habit.getStartDate());
        }
        return nativeHabit;
    }

    /**
     * Adds _id so the row can be matched for an update. getValues leaves it out, which also keeps
     * equals independent of the local id.
     */
    public ContentValues getUpdatedValues(){
        ContentValues vals = getValues();
        vals.put("_id", getID());
        return vals;
    }

    @Override
    public int getCurrentStreak(){
        return mCurrentStreak;
    }

    @Override
    public int getLongestStreak(){
        return mLongestStreak;
    }

    /**
     * Raises the longest streak when the new current streak passes it. With longest 5, setting
     * current to 6 makes longest 6, while setting it to 3 leaves 5.
     */
    @Override
    public void setCurrentStreak(int currentStreak){
        mCurrentStreak = currentStreak;
        if(mCurrentStreak > mLongestStreak){
            setLongestStreak(mCurrentStreak);
        }
    }

    @Override
    public void setLongestStreak(int longestStreak){
        mLongestStreak = longestStreak;
    }

    @Override
    public void setOrderNum(int order){ mOrderNum = order;}

    @Override
    public int getOrderNum(){return mOrderNum;}

    /**
     * Copies the given list without removing duplicates, as does the Integer[] overload. Only the
     * String[] overload goes through addActiveDay.
     */
    @Override
    public void setActiveDays(List<Integer> activeDays){mActiveDays.clear(); mActiveDays.addAll(activeDays);}

    @Override
    public void setActiveDays(Integer[] activeDays){
        mActiveDays.clear();
        mActiveDays.addAll(Arrays.asList(activeDays));
    }

    @Override
    public void addActiveDay(int day){
        if(!mActiveDays.contains(day))
            mActiveDays.add(day);
    }

    @Override
    public void removeActiveDay(int day){mActiveDays.remove(Integer.valueOf(day));}

    /**
     * Callers get a separate list, so changing it does not alter this habit's active days.
     */
    @Override
    public List<Integer> getActiveDays(){
        //To return a copy
        ArrayList<Integer> days = new ArrayList<Integer>();
        for(int i: mActiveDays){
            days.add(i);
        }
        return days;
    }

    @Override
    public void setActiveDays(String[] activeDays){
        mActiveDays.clear();
        for(String active: activeDays){
            // The list is already cleared, so a non-numeric entry that makes parseInt throw
            // NumberFormatException leaves the days parsed so far.
            addActiveDay(Integer.parseInt(active));
        }
    }

    @Override
    public boolean getIsDayActive(int day){
        //Only schedule 0 is limited to the active days, every other schedule allows any day
        if(getSchedule() == 0){
            // For example, with active days [1, 3], day 2 returns false under schedule 0.
            if(mActiveDays.contains(day)){
                return true;
            }else {
                return false;
            }
        }else {
            return true;
        }
    }

    @Override
    public void setShowPercentage(boolean showPerc){mShowPercentage = showPerc;}

    @Override
    public void setShowPercentage(int showPerc){
        // Any non-zero value counts as true, so 2 also enables the percentage.
        if(showPerc == 0){
            mShowPercentage = false;
        }else{
            mShowPercentage = true;
        }
    }

    @Override
    public boolean getShowPercentage(){return mShowPercentage;}

    @Override
    public int getCategory(){return mCategory;}

    @Override
    public void setCategory(int category){mCategory = category;}

    @Override
    public void setArchived(int archived){
        if(archived == 0){
            mArchived = false;
        }else{
            mArchived = true;
        }
    }

    @Override
    public void setIsArchived(boolean archived){mArchived = archived;}

    @Override
    public boolean getIsArchived(){return mArchived;}

    @Override
    public void setSchedule(int schedule){mSchedule = schedule;}

    @Override
    public int getSchedule(){return mSchedule;}

    /**
     * Caps the day count after storing it. For example, (0, 10) ends with 7 days.
     */
    @Override
    public void setFlexibleScheduleData(int period, int days){
        mPeriod = period;
        mNumOfDays = days;
        updateState();
    }

    @Override
    public int getNumOfDays(){return mNumOfDays;}

    @Override
    public int getPeriod(){return mPeriod;}

    @Override
    public void setMilestoneID(int id){mMilestoneID = id;}

    @Override
    public int getMilestoneID(){return mMilestoneID ;}

    @Override
    public void setUnitID(int id){mUnitType = id;}

    @Override
    public int getUnitID(){return mUnitType;}

    @Override
    public void setTargetCount(float target){
        mTargetCount = target;
    }

    @Override
    public void setTargetCountTime(LocalTime countTime){
        mTargetCountTime = countTime;
    }

    @Override
    public float getTargetCount(){return mTargetCount;}

    @Override
    public LocalTime getTargetCountTime(){return mTargetCountTime;}

    @Override
    public boolean getIsHeader(){return false;}

    /**
     * True when the count target is positive, or when a time target is set and is over zero
     * minutes.
     */
    @Override
    public boolean getIsNumerical(){
        return (getTargetCount() > 0 || (getTargetCountTime() != null && getTargetCountTime().toMins() > 0));
    }

    @Override
    public void incrementConsecutiveDays(int count) {
        mConsecutiveDays += count;
    }

    @Override
    public int getType(){return TYPE;}

    @Override
    public void setRepeatingDays(int repeatingDays){mRepeatingDays = repeatingDays;}

    @Override
    public int getRepeatingDays(){return mRepeatingDays;}

    @Override
    public LocalDate getStartDate(){
        return mStartDate;
    }

    @Override
    public void setStartDate(LocalDate date){
        mStartDate = date;
    }

    // Caps the number of days to the length of the period
    private void updateState() {
        // Only counts above the cap change. A period outside 0 to 2 leaves the count as given.
        switch (mPeriod) {
            case 0:
                if (mNumOfDays > 7)
                    mNumOfDays = 7;
               break;
            case 1:
                if (mNumOfDays > 30)
                    mNumOfDays = 30;
                break;
            case 2:
                if (mNumOfDays > 365)
                    mNumOfDays = 365;
                break;
        }
    }

    /**
     * Sets defaults in order. setFlexibleScheduleData(0, 7) gives a weekly period with all 7 days.
     * Streaks and consecutive days stay at 0.
     */
    public Habit(String name){
        setName(name);
        setDescription("");
        setID(-1);
        setRemoteID(-1);
        setOrderNum(0);
        setActiveDays(active_days);
        setShowPercentage(DEFAULT_SHOW_PERCENTAGE);
        setCategory(DEFAULT_CATEGORY_ID);
        setIsArchived(false);
        setSchedule(0);
        setFlexibleScheduleData(0,7);
        setRepeatingDays(1);
        setUnitID(1);
        setTargetCount(0);
        setTargetCountTime(CheckinItem.DEFALUT_TARGET_COUNT_TIME);
        setMilestoneID(-1);

        LocalDate today = LocalDateHelper.createDate();
        setStartDate(today);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if(o instanceof Habit) {
            Habit other = (Habit) o;
            // Compares every column value, including remote id and start date, but not _id.
            // hashCode uses the same values so the two stay consistent.
            result = this.getValues().equals(other.getValues());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return getValues().hashCode();
    }

    /**
     * Returns 0 for any period other than 0, 1 or 2.
     */
    public static int getDaysForPeriod(int period) {
        switch (period) {
            case 0:
                return 7;
            case 1:
                return 30;
            case 2:
                return 365;
        }
        return 0;
    }
}
