/*
 * Habit keeps one habit's settings in memory and turns them into a ContentValues column map for
 * database writes. The constructor fills in defaults through the same setters callers use, and
 * setFlexibleScheduleData clamps the day count to its period through updateState. getValues is the
 * single source of the stored columns: getUpdatedValues adds the row id to it, and equals and
 * hashCode compare its output.
 */
package core.habits;

import android.content.ContentValues;
import android.text.TextUtils;

import core.checkin.CheckinItem;
import core.database.DBContract;
import core.datetime.DateParser;
import core.misc.LocalTime;
import core.natives.LocalDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Habit implements HabitItem {

    public static final int DEFAULT_CATEGORY_ID = -1;
    public static final int TYPE = 1;
    public static final int DEFAULT_SHOW_PERCENTAGE = 1;
    public static final int DEFAULT_CONSECUTIVE_DAYS = 21;

    private String mName;
    private String mDescription;
    private int mID;
    private int mRemoteID;
    private int mCurrentStreak;
    private int mLongestStreak;
    private int mOrderNum;
    /**
     * The setters replace the contents of this list rather than the list itself, and getActiveDays
     * hands out a copy, so outside code never holds a reference to it.
     */
    private List<Integer> mActiveDays = new ArrayList<>();
    private int mCategory;
    private boolean mShowPercentage;
    private boolean mArchived;
    private int mSchedule;
    private int mPeriod;
    private int mNumOfDays;
    private int mUnitType;
    private float mTargetCount;
    private LocalTime mTargetCountTime;
    private int mMilestoneID;
    private int mConsecutiveDays;
    private int mRepeatingDays;
    private LocalDate mStartDate;

    /**
     * These are the seven default day numbers 0 to 6 given to every new habit. addAll copies the
     * elements into mActiveDays, so later changes to this array do not reach the habit's list.
     */
    Integer[] active_days = {0, 1, 2, 3, 4, 5, 6};

    /**
     * Sets all the default values
     *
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
        // Period 0 allows up to 7 days, so updateState leaves 7 unchanged here.
        setFlexibleScheduleData(0, 7);
        setRepeatingDays(1);
        setUnitID(1);
        setTargetCount(0);
        setTargetCountTime(CheckinItem.DEFALUT_TARGET_COUNT_TIME);
        setMilestoneID(-1);
        setStartDate(new LocalDate());
    }


    /********************************************************************************************
     *****                Getters, setters and other basic methods I use a lot.                ****
     ********************************************************************************************/
    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setDescription(String descripion) {
        mDescription = descripion;
    }

    @Override
    public String getDescription() {
        return mDescription;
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
    public void setRemoteID(int id) {
        mRemoteID = id;
    }

    @Override
    public int getRemoteID() {
        return mRemoteID;
    }

    @Override
    public ContentValues getValues() {
        // The map holds every stored column except _id, because mID is never put. This is why two
        // habits with different IDs but the same data compare equal.
        ContentValues cv = new ContentValues();
        cv.put(DBContract.HABITS.HABIT_NAME, getName());
        cv.put(DBContract.HABITS.DESCRIPTION , getDescription());
        cv.put(DBContract.HABITS.REMOTE_ID, getRemoteID());
        cv.put("Current_streak", getCurrentStreak());
        cv.put("Longest_streak", getLongestStreak());
        cv.put("Order_num", getOrderNum());
        // Active days are saved as one comma-joined string, for example [0, 2, 4] becomes "0,2,4".
        // setActiveDays(String[]) accepts that string once it has been split on commas.
        cv.put("active_days", TextUtils.join(",", getActiveDays()));
        cv.put("show_percentage", getShowPercentage());
        cv.put("category", getCategory());
        cv.put("archived", getIsArchived());
        cv.put("schedule", getSchedule());
        cv.put("days", getNumOfDays());
        cv.put("period", getPeriod());
        cv.put("unit", getUnitID());
        cv.put("repeating_count",getRepeatingDays());
        cv.put("consecutive_days",21); //Default Value
        // For unit 4 the target is stored as the minutes of mTargetCountTime, so that time must
        // not be null. For every other unit the float target count is stored instead.
        if(getUnitID() == 4){
            cv.put("target_count",getTargetCountTime().toMins());
        }else {
            cv.put("target_count", getTargetCount());
        }
        cv.put("milestone_id", getMilestoneID());
        // DateParser.toString gives YYYYMMDD, or an empty string when the start date is null.
        cv.put("start_date", DateParser.toString(getStartDate()));

        return cv;
    }

    /**
     * This is the same map as getValues with _id added, so a row can be matched by its local ID.
     */
    public ContentValues getUpdatedValues() {
        ContentValues cv =  getValues();
        cv.put("_id", getID());
        return cv;
    }

    @Override
    public int getCurrentStreak() {
        return mCurrentStreak;
    }

    @Override
    public int getLongestStreak() {
        return mLongestStreak;
    }

    @Override
    public void setCurrentStreak(int streak) {
        // Longest streak only rises here and is never lowered. For example, with longest at 5,
        // setting 7 makes longest 7; setting 3 afterwards leaves longest at 7.
        mCurrentStreak = streak;
        if(mCurrentStreak > mLongestStreak){
            setLongestStreak(streak);
        }
    }

    @Override
    public void setLongestStreak(int streak) {
        mLongestStreak = streak;
    }

    @Override
    public void setOrderNum(int order) {
        mOrderNum = order;
    }

    @Override
    public int getOrderNum() {
        return mOrderNum;
    }

    @Override
    public void setActiveDays(List<Integer> days) {
        // Clearing before adding makes this a full replacement. Unlike setActiveDays(String[]),
        // this version and the array version do not drop duplicate values.
        mActiveDays.clear();
        mActiveDays.addAll(days);
    }

    @Override
    public void setActiveDays(Integer[] activeDays){
        mActiveDays.clear();
        mActiveDays.addAll(Arrays.asList(activeDays));
    }

    @Override
    public void addActiveDay(int day) {
        // Duplicates are ignored, so each day number appears at most once when days are added
        // through this method.
        if(!mActiveDays.contains(day)){
            mActiveDays.add(day);
        }
    }

    @Override
    public void removeActiveDay(int day) {
        // Boxing the day makes List.remove(Object) remove the matching value. Calling remove(int)
        // would instead remove by position, so 3 would delete the fourth element.
        Integer activeDay = day;
        mActiveDays.remove(activeDay);
    }

    @Override
    public List<Integer> getActiveDays() {
        // A new list is built on each call, so callers can modify it without touching the habit's
        // state.
        ArrayList<Integer> active_days = new ArrayList<>();
        for(int day: mActiveDays){
            active_days.add(day);
        }
        return active_days;
    }

    @Override
    public void setActiveDays(String[] activeDays){
        // The list is emptied before parsing starts. If an entry is not numeric, Integer.parseInt
        // throws and the habit keeps only the days parsed before that entry.
        mActiveDays.clear();
        for(String dayStr: activeDays){
            int day = Integer.parseInt(dayStr);
            addActiveDay(day);
        }
    }

    @Override
    public boolean getIsDayActive(int day) {
        // Any schedule other than 0 treats every day as active. Only schedule 0 checks the
        // active-day list.
        return (getSchedule() != 0 || mActiveDays.contains(day));
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void setShowPercentage(boolean show){
        mShowPercentage = show;
    }

    @Override
    public void setShowPercentage(int show){
        if(show == 0)
            mShowPercentage = false;
        else
            mShowPercentage = true;
    }

    @Override
    public boolean getShowPercentage() {
        return mShowPercentage;
    }

    @Override
    public int getCategory() {
        return mCategory;
    }

    @Override
    public void setCategory(int categoryID) {
        mCategory = categoryID;
    }

    @Override
    public void setArchived(int archived) {
        if (archived == 0){
            mArchived = false;
        }else{
            mArchived = true;
        }
    }

    @Override
    public void setIsArchived(boolean archived) {
        mArchived = archived;
    }

    @Override
    public boolean getIsArchived() {
        return mArchived;
    }

    @Override
    public boolean getIsHeader() {
        return false;
    }

    @Override
    public void setSchedule(int scheduleType) {
        mSchedule = scheduleType;
    }

    @Override
    public int getSchedule() {
        return mSchedule;
    }

    @Override
    public void setFlexibleScheduleData(int period, int numOfDays) {
        mPeriod = period;
        mNumOfDays = numOfDays;
        updateState();
    }

    @Override
    public int getNumOfDays() {
        return mNumOfDays;
    }

    @Override
    public int getPeriod() {
        return mPeriod;
    }

    @Override
    public void setMilestoneID(int milestone_id) {
        mMilestoneID = milestone_id;
    }

    @Override
    public int getMilestoneID() {
        return mMilestoneID;
    }

    @Override
    public void setUnitID(int type) {
        mUnitType = type;
    }

    @Override
    public int getUnitID() {
        return mUnitType;
    }

    @Override
    public void setTargetCount(float targetCount) {
        mTargetCount = targetCount;
    }

    @Override
    public void setTargetCountTime(LocalTime time) {
        mTargetCountTime = time;
    }

    @Override
    public float getTargetCount() {
        return mTargetCount;
    }

    @Override
    public LocalTime getTargetCountTime() {
        return mTargetCountTime;
    }

    @Override
    public boolean getIsNumerical() {
        // A habit counts as numerical if it has a positive count target or a target time of more
        // than zero minutes. A null time is tolerated here.
        return getTargetCount() > 0 || (getTargetCountTime() != null && getTargetCountTime().toMins() > 0);
    }

    @Override
    public void incrementConsecutiveDays(int days) {
        mConsecutiveDays += days;
    }

    @Override
    public void setRepeatingDays(int days) {
        mRepeatingDays = days;
    }

    @Override
    public int getRepeatingDays() {
        return mRepeatingDays;
    }

    @Override
    public LocalDate getStartDate() {
        return mStartDate;
    }

    @Override
    public void setStartDate(LocalDate startDate) {
        mStartDate = startDate;
    }
    /*****************************************************************************************
     * Ends Getters and Setters                                                          *
     * **************************************************************************************/

    /**
     * Used to update the flexible schedule data. Wherein if the number of days is more than what it
     * should be for that Period type, then it is made the max number possible for that Period type.
     * Eg. Setting the Period = WEEK and Days = 10 would become true and would set Days to 7
     */
    private void updateState() {
        // Only an upper bound is applied, and lower values are kept as they are. For example,
        // period 1 with 45 days becomes 30. Periods other than 0, 1 and 2 are left unclamped.
        switch (mPeriod) {
            case 0 :
                if (mNumOfDays > 7) {
                    mNumOfDays = 7;
                }
                break;
            case 1 :
                if (mNumOfDays > 30) {
                    mNumOfDays = 30;
                }
                break;
            case 2 :
                if (mNumOfDays > 365) {
                    mNumOfDays = 365;
                }
                break;
        }
    }


    /**
     * Returns the total number of days available for that Period in one of the Period types.
     * The Period types could be week, month and year.
     * NOTE: This method only returns the ***MAX*** days possible for each.
     */
    public static int getDaysForPeriod(int period){
        // Any period outside 0 to 2 returns 0.
        int days = 0;
        switch (period) {
            case 0 :
                days = 7;
                break;
            case 1:
                days = 30;
                break;
            case 2:
                days = 365;
                break;
        }
        return days;
    }


    @Override
    public boolean equals(Object object){
        boolean same = false;
        // Equality means every stored column matches, including name, schedule and start date, but
        // not the local ID. Objects that are not a Habit, including null, are never equal.
        if (object instanceof Habit) {
            ContentValues cv1 = getValues();
            ContentValues cv2 = ((Habit) object).getValues();
            same = cv1.equals(cv2);
        }
        return same;
    }

    @Override
    public int hashCode(){
        // This builds a fresh ContentValues on each call. Because it uses the same map as equals,
        // equal habits always share a hash code.
        return getValues().hashCode();
    }

}
