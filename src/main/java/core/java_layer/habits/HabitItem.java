/*
 * Declares the contract shared by real habits and list headers, together with integer codes for
 * item type, schedule kind and period. HabitManager reads and writes habits only through this
 * interface. HabitHeader satisfies it with mostly empty methods.
 */
package core.java_layer.habits;

import core.java_layer.item.Item;
import core.misc.LocalTime;
import core.natives.LocalDate;

import java.util.List;

/**
 * Interface for a habit item, normal or header
 */

public interface HabitItem extends Item {
    /**
     * Item type codes returned by getType; HabitHeader reports HABIT_HEADER.
     */
    int HABIT_HEADER = 0;

    int NORMAL_HABIT = 1;
    /**
     * Schedule codes passed to setSchedule. HabitManager turns SCHEDULE_REPEATING into
     * SCHEDULE_FIXED when the repeating day count is zero or less.
     */
    int SCHEDULE_FIXED = 0;
    int SCHEDULE_FLEXIBLE = 1;
    int SCHEDULE_REPEATING = 2;
    /**
     * These codes reuse the values 0 to 2 of the schedule codes, so a bare int cannot tell the two
     * sets apart.
     */
    int WEEK = 0;
    int MONTH = 1;
    int YEAR = 2;

    String LOCK = "LOCK";

    void setName(String name);

    String getName();

    String getDescription();

    void setDescription(String description);

    int getCategory();

    void setCategory(int category);

    void setIsArchived(boolean flag);

    boolean getIsArchived();

    int getOrderNum();

    void setOrderNum(int num);

    void setActiveDays(Integer[] days);

    void setActiveDays(String[] days);

    void setActiveDays(List<Integer> list);

    void setArchived(int flag);

    boolean getIsNumerical();

    List<Integer> getActiveDays();

    boolean getIsDayActive(int index);

    void addActiveDay(int index);

    void removeActiveDay(int index);

    void setSchedule(int value);

    int getSchedule();

    /**
     * The period comes first and the day count second; HabitManager.getFromCursor passes them in
     * this order.
     */
    void setFlexibleScheduleData(int period, int noOfDays);

    int getNumOfDays();

    int getPeriod();

    int getUnitID();

    void setUnitID(int unitID);

    float getTargetCount();

    void setTargetCount(float targetCount);

    LocalTime getTargetCountTime();

    void setTargetCountTime(LocalTime time);

    int getMilestoneID();

    void setMilestoneID(int milestone_id);

    boolean getShowPercentage();

    void setShowPercentage(int flag);

    void setShowPercentage(boolean flag);

    int getCurrentStreak();

    void setCurrentStreak(int value);

    int getLongestStreak();

    void setLongestStreak(int value);

    void incrementConsecutiveDays(int value);

    /**
     * Lets list code skip or treat header entries differently without checking the concrete class.
     */
    boolean getIsHeader();

    @Override
    int getType();

    LocalDate getStartDate();

    void setStartDate(LocalDate date);

    void setRepeatingDays(int days);

    int getRepeatingDays();
}
