/*
 * Declares a habit's milestone: its habit, unit, streak and count targets, completion state and
 * date, and reward points, with serialization and ordering from the inherited interfaces.
 */
package core.milestones;

import android.os.Parcelable;

import core.item.Item;
import core.misc.LocalDate;
import core.misc.LocalTime;

import java.io.Serializable;

public interface MilestoneItem extends Item, Serializable, Parcelable, Comparable {

    public static final int DEFAULT_TARGET_STREAK = 7;

    public static final int DEFAULT_REWARD_POINTS = 0;

    public static final float DEFAULT_TARGET_COUNT = 0;

    int getHabitID();

    void sethabitID(int habitID);

    int getTargetStreak();

    int getUnitID();

    void setUnitID(int unitID);

    float getTargetCount();

    void setTargetCount(float targetCount);

    boolean getIsCompleted();

    void setIsCompleted(Boolean isCompleted);

    /**
     * Takes the is_completed column value as stored in the database.
     */
    void setIsCompleted(int isCompleted);

    LocalDate getCompletedDate();

    void setCompletedDate(LocalDate localDate);

    /**
     * Used instead of setTargetCount when a target is a time; the database reader picks one or the
     * other by unit id.
     */
    void setTargetCountTime(LocalTime localTime);

    public int getRewardPoints();

    public void setRewardPoints(int rewardPoints);

    public LocalTime getTargetCountTime();

    void setTargetStreak(int targetStreak);
}
