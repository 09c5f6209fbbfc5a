/*
 * Holds one streak target of a habit: the required streak, the current streak, completion and
 * reached dates, and an optional reward's title, description and image. getValues converts it into
 * ContentValues keyed by TargetDatabase's columns, turning dates into text with DateParser and the
 * reached flag into an int with BooleanUtils. The habit title and description, the unit count and
 * the reward flag are kept only in memory and are never written by getValues.
 */
package core.targets;

import android.content.ContentValues;

import core.BooleanUtils;
import core.datetime.DateParser;
import core.item.Item;
import core.natives.LocalDate;

import java.io.Serializable;

public class Target implements Item, Serializable {

    private int mID;
    private int mRemoteID;
    private int mHabitID;
    /**
     * Only set through setUnitCount; no getter or getValues entry reads it.
     */
    private float mUnitCount;
    private int mRequiredStreak;
    private int mCurrentStreak;
    private LocalDate mCompletedDate;
    private String mHabitTitle;
    private String mRewardTitle;
    private String mHabitDescription;
    private String mRewardDescription;
    private String mRewardImage;
    /**
     * Set by setHasReward but neither written by getValues nor returned by any getter here.
     */
    private boolean mHasReward;
    private boolean mHasReached;
    private LocalDate mReachedDate;


    public Target(final int habitID, final int requiredStreak) {

        // Both ids start at -1 until setID and setRemoteID are called; every other field starts
        // null, zero or false.
        mID = -1;
        mRemoteID = -1;
        mHabitID = habitID;
        mRequiredStreak = requiredStreak;
        mHasReached = false;

        mCurrentStreak = 0;
        mHabitTitle = null;
        mHabitDescription = null;
        mUnitCount = 0f;
        mCompletedDate = null;
        mHasReward = false;
        mRewardTitle = null;
        mRewardDescription = null;
        mRewardImage = null;
        mReachedDate = null;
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
    public void setRemoteID(int remoteID) {
        mRemoteID = remoteID;
    }

    @Override
    public int getRemoteID() {
        return mRemoteID;
    }

    public int getRequiredStreak() {
        return mRequiredStreak;
    }

    public String getRewardTitle() {
        return mRewardTitle;
    }

    public String getRewardDescription() {
        return mRewardDescription;
    }

    public int getHabitID() {
        return mHabitID;
    }

    /**
     * Neither id is written, so the stored values carry neither mID nor mRemoteID; null dates are
     * passed to DateParser.toString as they are.
     */
    @Override
    public ContentValues getValues() {
        final ContentValues cv = new ContentValues();
        cv.put(TargetDatabase.HABIT_ID, mHabitID);
        cv.put(TargetDatabase.REQUIRED_STREAK, mRequiredStreak);
        cv.put(TargetDatabase.CURRENT_STREAK, mCurrentStreak);
        cv.put(TargetDatabase.COMPLETED_DATE, DateParser.toString(mCompletedDate));
        cv.put(TargetDatabase.REWARD_TITLE, mRewardTitle);
        cv.put(TargetDatabase.REWARD_DESCRIPTION, mRewardDescription);
        cv.put(TargetDatabase.REWARD_IMAGE, mRewardImage);
        cv.put(TargetDatabase.HAS_REACHED, BooleanUtils.toInt(mHasReached));
        cv.put(TargetDatabase.REACHED_DATE, DateParser.toString(mReachedDate));
        return cv;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setHabitID(int habitID) {
        mHabitID = habitID;
    }

    public void setRequiredStreak(int requiredStreak) {
        mRequiredStreak = requiredStreak;
    }

    public void setHabitTitle(String habitTitle) {
        mHabitTitle = habitTitle;
    }

    public void setHabitDescription(String habitDescription) {
        mHabitDescription = habitDescription;
    }

    public void setUnitCount(float unitCount) {
        mUnitCount = unitCount;
    }

    public void setCompletedDate(LocalDate completedDate) {
        mCompletedDate = completedDate;
    }

    public void setHasReward(boolean hasReward) {
        mHasReward = hasReward;
    }

    public void setRewardTitle(String rewardTitle) {
        mRewardTitle = rewardTitle;
    }

    public void setRewardDescription(String rewardDescription) {
        mRewardDescription = rewardDescription;
    }

    public void setRewardImage(String rewardImage) {
        mRewardImage = rewardImage;
    }

    /**
     * The flag and its date are always replaced together, and getValues writes both.
     */
    public void setHasReached(boolean hasReached, LocalDate date) {
        mHasReached = hasReached;
        mReachedDate = date;
    }

    public boolean getHasReached() {
        return mHasReached;
    }

    public void setCurrentStreak(int currentStreak) {
        mCurrentStreak = currentStreak;
    }

    /**
     * The stored int is widened to float on return.
     */
    public float getCurrentStreak() {
        return mCurrentStreak;
    }

    /**
     * Returns the reward image name, since a target holds no image of its own.
     */
    public String getImageName() {
        return mRewardImage;
    }
}
