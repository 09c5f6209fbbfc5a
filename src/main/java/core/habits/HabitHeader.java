/*
 * A HabitItem that stands for a section header rather than a habit. Only the name, colour and one
 * integer ID hold data. getIsHeader returns true and getType returns HABIT_HEADER. Every other
 * setter ignores its input, and the matching getters return 0, false or null.
 */
package core.habits;

import android.content.ContentValues;

import core.category.CategoryItem;
import core.misc.LocalTime;
import core.natives.LocalDate;

import java.util.List;

public class HabitHeader implements HabitItem
{
    private int     mID;
    private int     mColor;
    private String  mName;

    /**
     * Fixed type tag returned by getType, letting list code tell headers from habits.
     */
    private static final int TYPE = HabitItem.HABIT_HEADER;

    public HabitHeader(String  name)
    {
        mName = name;
        // Colour starts at the category default until setColor changes it.
        mColor = CategoryItem.DEFAULT_COLOR;
    }
    public void setID(int ID)
    {
        mID = ID;
    }

    public int getID()
    {
        return mID;
    }

    /**
     * Ignored; getRemoteID always returns 0.
     */
    public void setRemoteID(int remoteID)
    {

    }

    public int getRemoteID()
    {
        return 0;
    }

    /**
     * Returns null rather than values, so a header has nothing to write to the database.
     */
    public ContentValues getValues()
    {
        return null;
    }

    public void     setName(String name)
    {
        mName = name;
    }

    public String   getName()
    {
        return mName;
    }


    public void setDescription(String descripion)
    {

    }

    public String getDescription()
    {
        return null;
    }

    public int getCurrentStreak()
    {
        return 0;
    }

    public int getLongestStreak()
    {
        return 0;
    }

    public void setCurrentStreak(int currentStreak)
    {

    }

    public void setLongestStreak(int longestStreak)
    {

    }

    public void setOrderNum(int orderNum)
    {

    }

    public int getOrderNum()
    {
        return 0;
    }

    public void setActiveDays(List<Integer> days)
    {

    }

    public void setActiveDays(Integer [] activeDays)
    {

    }
    public void addActiveDay(int day)
    {

    }
    public void removeActiveDay(int day)
    {

    }
    /**
     * Returns null, not an empty list, so callers that iterate active days must check for null.
     */
    public List<Integer> getActiveDays()
    {
        return null;
    }

    public void setActiveDays(String[] activeDays)
    {

    }

    /**
     * A header is never active on any day.
     */
    public boolean getIsDayActive(int day)
    {
        return  false;
    }

    public int getType()
    {
        return TYPE;
    }

    public void setShowPercentage(boolean show)
    {

    }

    public void setShowPercentage(int show)
    {

    }

    public boolean getShowPercentage()
    {
        return false;
    }

    /**
     * Category and ID share mID, so setCategory and setID overwrite each other.
     */
    public int getCategory()
    {
        return mID;
    }

    public void setCategory(int category)
    {
        mID     = category;

    }

    public void setArchived(int archived)
    {

    }

    public void setIsArchived(boolean archived)
    {

    }

    public boolean getIsArchived()
    {
        return false;
    }

    /**
     * Returns true, which together with getType lets callers skip habit-only logic for headers.
     */
    public boolean getIsHeader()
    {
        return true;
    }

    public void setSchedule(int scheduleType)
    {

    }

    public int getSchedule()
    {
        return 0;
    }

    public void setFlexibleScheduleData(int period, int numOfDays)
    {

    }

    public int getNumOfDays()
    {
        return 0;
    }

    public int getPeriod()
    {
        return 0;
    }

    @Override
    public void setMilestoneID(int milestone_id)
    {

    }

    @Override
    public int getMilestoneID()
    {
        return 0;
    }

    @Override
    public void setUnitID(int unitID)
    {

    }

    @Override
    public int getUnitID()
    {
        return 0;
    }

    @Override
    public void setTargetCount(float targetCount)
    {

    }

    @Override
    public void setTargetCountTime(LocalTime time)
    {

    }

    @Override
    public float getTargetCount()
    {
        return 0;
    }

    @Override
    public LocalTime getTargetCountTime()
    {
        return null;
    }

    /**
     * Never numerical; getTargetCount and getTargetCountTime likewise return 0 and null.
     */
    @Override
    public boolean getIsNumerical()
    {
        return false;
    }

    @Override
    public void incrementConsecutiveDays(int days)
    {

    }

    @Override
    public void setRepeatingDays(int days)
    {

    }

    @Override
    public int getRepeatingDays()
    {
        return 0;
    }

    /**
     * Returns null, so callers that need a start date must handle headers separately.
     */
    @Override
    public LocalDate getStartDate()
    {
        return null;
    }

    @Override
    public void setStartDate(LocalDate startDate)
    {

    }

    /**
     * Stores the colour given; this and setName are the only setters besides the ID/category pair
     * that keep their input.
     */
    public void setColor(int color)
    {
        mColor = color;
    }

    public int getColor()
    {
        return mColor;
    }

}
