/*
 * Holds one streak target for a habit: the required streak length, the current streak, whether and
 * when it was reached, and optional reward text and image. TargetManager.getFromCursor fills it
 * from a TARGETS row, and getValues writes it back with keys matching those columns. toNative
 * converts it to core.natives.Target and maps the habit ID through DataBaseMigrator.
 */
package core.java_layer.targets;

import android.content.ContentValues;

import core.BooleanUtils;
import core.database.DataBaseMigrator;
import core.java_layer.item.Item;
import core.misc.dates.DateParser;
import core.natives.LocalDate;

import java.io.Serializable;

public class Target implements Item, Serializable{
    /**
     * -1 marks both IDs as unassigned until setID or setRemoteID is called, for example by
     * TargetManager.getFromCursor.
     */
    private int mID = -1;
    private int mRemoteID = -1;
    private int mHabitID;
    private int mRequiredStreak;
    private int mCurrentStreak;
    private boolean mHasReached = false;
    /**
     * Public, so toNative reads it directly. It is set together with mHasReached through
     * setHasReached.
     */
    public LocalDate mReachedDate;

    /**
     * The habit title and description, the unit count and mHasReward live only in memory, since
     * getValues does not write them.
     */
    private String mHabitTitle, mHabitDescription;
    private float mUnitCount;
    private LocalDate mCompletedDate;
    private boolean mHasReward;
    private String mRewardTitle, mRewardDescription, mRewardImage;
    
    public Target(int habitID, int requiredStreak) {
        mHabitID = habitID;
        mRequiredStreak = requiredStreak;
        mCurrentStreak = 0;
        mHabitTitle = null; 
        mHabitDescription = null;
        mUnitCount = 0.0f;
        mCompletedDate = null;
        mHasReward = false;
        mRewardTitle = null;
        mRewardDescription = null;
        mRewardImage = null;
        mReachedDate = null;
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
    public int getType() {
        return 0;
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

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();

        values.put("habit_id", mHabitID);
        values.put("required_streak", mRequiredStreak);
        values.put("current_streak", mCurrentStreak);
        // Dates pass through DateParser.toString here and are read back with
        // DateParser.toLocalDate in TargetManager.getFromCursor. has_reached is stored as an int
        // via BooleanUtils.toInt.
        values.put("completed_date", DateParser.toString(mCompletedDate));
        values.put("reward_title", mRewardTitle);
        values.put("reward_description", mRewardDescription);
        values.put("reward_image", mRewardImage);
        values.put("has_reached", BooleanUtils.toInt(mHasReached));
        values.put("reached_date", DateParser.toString(mReachedDate));

        return values;
    }

    public static core.natives.Target toNative(Target target) {
        // The native target refers to its habit by the String ID from
        // DataBaseMigrator.getMappedHabit, not by the local int habit ID.
        String id = DataBaseMigrator.getMappedHabit(target.getHabitID());
        core.natives.Target nTarget = new core.natives.Target(id, 
                                                              target.getRequiredStreak());
        // getCurrentStreak returns a float widened from the int field, so casting back to int
        // loses nothing.
        nTarget.setCurrentStreak((int)target.getCurrentStreak());
        nTarget.setHasReached(target.getHasReached());

        // The reached date is copied only when it is non-null and isValid().
        if(target.mReachedDate != null && target.mReachedDate.isValid())
            nTarget.setReachedDate(target.mReachedDate);

        // Null reward strings become "", so the native setters always receive a non-null value.
        String title = target.getRewardTitle() != null ? target.getRewardTitle() : "";
        String description = target.getRewardDescription() != null ? target.getRewardDescription() : "";
        String image = target.getImageName() != null ? target.getImageName() : "";

        nTarget.setRewardTitle(title);
        nTarget.setRewardDescription(description);
        nTarget.setRewardImage(image);

        return nTarget;
    }

    public void setHabitID(int mHabitID) {
        this.mHabitID = mHabitID;
    }

    public void setRequiredStreak(int mRequiredStreak) {
        this.mRequiredStreak = mRequiredStreak;
    }

    public void setHabitTitle(String mHabitTitle) {
        this.mHabitTitle = mHabitTitle;
    }

    public void setHabitDescription(String mHabitDescription) {
        this.mHabitDescription = mHabitDescription;
    }

    public void setUnitCount(float mUnitCount) {
        this.mUnitCount = mUnitCount;
    }

    public void setCompletedDate(LocalDate mCompletedDate) {
        this.mCompletedDate = mCompletedDate;
    }

    public void setHasReward(boolean mHasReward) {
        this.mHasReward = mHasReward;
    }

    public void setRewardTitle(String mRewardTitle) {
        this.mRewardTitle = mRewardTitle;
    }

    public void setRewardDescription(String mRewardDescription) {
        this.mRewardDescription = mRewardDescription;
    }

    public void setRewardImage(String mRewardImage) {
        this.mRewardImage = mRewardImage;
    }

    /**
     * The reached flag and its date are replaced together. Passing false with a date still stores
     * that date.
     */
    public void setHasReached(boolean mHasReached, LocalDate date) {
        this.mHasReached = mHasReached;
        mReachedDate = date;
    }

    public boolean getHasReached() {
        return mHasReached;
    }

    public void setCurrentStreak(int mCurrentStreak) {
        this.mCurrentStreak = mCurrentStreak;
    }

    /**
     * Widens the stored int to float, and toNative casts it back.
     */
    public float getCurrentStreak() {
        return mCurrentStreak;
    }

    public String getImageName() {
        return mRewardImage;
    }
}
