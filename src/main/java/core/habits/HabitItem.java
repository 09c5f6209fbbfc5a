/*
 * Contract shared by habits and header rows, plus int constants for schedule kind,
 * flexible-schedule period and item type that are compared against database columns elsewhere.
 */
package core.habits;

import core.item.Item;
import core.misc.LocalTime;
import core.natives.LocalDate;

import java.util.List;

public interface HabitItem extends Item
{

    /**
     * HabitCusrorDataHolder treats FLEXIBLE and REPEATING specially and counts any other schedule
     * value as active.
     */
    int SCHEDULE_FIXED        = 0;
    int SCHEDULE_FLEXIBLE     = 1;
    int SCHEDULE_REPEATING    = 2;

    /**
     * Period codes matched against the "period" column to choose the week, month or year range
     * when counting check-ins.
     */
    int WEEK                = 0;
    int MONTH               = 1;
    int YEAR                = 2;

    /**
     * Values returned by getType; HabitHeader returns HABIT_HEADER.
     */
    int     HABIT_HEADER  = 0;
    int     NORMAL_HABIT  = 1;


    String LOCK              = "LOCK";

    void    setName(String name);
    void    setDescription(String description);


    String getDescription();

    int     getCurrentStreak();
    int     getLongestStreak();
    void    setCurrentStreak(int current);
    void    setLongestStreak(int longest );

    void    setOrderNum (int orderNum);
    int     getOrderNum();



    /**
     * Active days can be set from a List, an Integer array or a String array (see the other
     * overloads), or changed one day at a time.
     */
    void    setActiveDays(List<Integer> days);

    void    setActiveDays(Integer[] active_days);
    void    addActiveDay(int day);
    void    removeActiveDay(int day);
    List<Integer> getActiveDays();

    void    setActiveDays(String[] active_days);


    boolean getIsDayActive(int day);


    int     getType();


    void    setShowPercentage(boolean show);
    void    setShowPercentage(int show);
    boolean getShowPercentage();

    int     getCategory();
    void    setCategory(int category);


    void    setArchived(int archived);
    void    setIsArchived(boolean archived);
    boolean getIsArchived();

    boolean getIsHeader();

    String  getName();

    void    setSchedule(int scheduleType);
    int     getSchedule();

    /**
     * period is compared with WEEK, MONTH or YEAR when a flexible habit is evaluated.
     */
    void    setFlexibleScheduleData(int period, int numOfDays);
    int     getNumOfDays();
    int     getPeriod();

    void    setMilestoneID(int milestone_id);
    int     getMilestoneID();

    void    setUnitID(int unitID);
    int     getUnitID();


    void    setTargetCount(float targetCount);


    void      setTargetCountTime(LocalTime time);
    float     getTargetCount();
    LocalTime getTargetCountTime();

    boolean getIsNumerical();

    void    incrementConsecutiveDays(int days);


    /**
     * The repeating count is what the holder reads from "repeating_count" and passes to
     * HabitManager to decide whether a repeating habit is active on a date.
     */
    void    setRepeatingDays(int days);
    int     getRepeatingDays();


    LocalDate getStartDate();
    void      setStartDate(LocalDate startDate);


}
