/*
 * Stands in for a section header in a habit list by implementing HabitItem with almost no data of
 * its own. It keeps only an ID, a name and a color. getIsHeader returns true and getType returns
 * HABIT_HEADER, which lets callers tell it apart from real habits. Every other setter does nothing
 * and every other getter returns a fixed zero, false or null.
 */
package core.java_layer.habits;

import android.content.ContentValues;

import core.java_layer.category.CategoryItem;
import core.misc.LocalTime;
import core.natives.LocalDate;

import java.util.List;

/**
 * Any caller that reads habit fields must allow for the null, zero and false values returned here.
 */
public class HabitHeader implements HabitItem {

    /**
     * Fixed for every instance, so getType always reports a header.
     */
    private final static int TYPE = HABIT_HEADER;

    private int mID;
    private String mName;
    /**
     * Starts at CategoryItem.DEFAULT_COLOR and changes only through setColor, which is not part of
     * HabitItem.
     */
    private int mColor;

    public HabitHeader(String name) {
        mName = name;
        mColor = CategoryItem.DEFAULT_COLOR;
    }

    @Override
    public void setID(int id) {
        // The ID and the category share mID, so setID and setCategory overwrite each other and
        // getID always equals getCategory.
        mID = id;
    }

    @Override
    public int getID() {
        return mID;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getDescription() {
        // Returns null, not an empty string, so callers must check before using it.
        return null;
    }

    @Override
    public void setDescription(String description) {

    }

    @Override
    public int getCategory() {
        // Returns the same field as getID, the only stored number besides the color.
        return mID;
    }

    @Override
    public void setCategory(int category) {
        mID = category;
    }

    @Override
    public void setIsArchived(boolean archived) {

    }

    @Override
    public boolean getIsArchived() {
        // A header never reports itself archived, whatever was passed to setIsArchived.
        return false;
    }

    @Override
    public int getOrderNum() {
        return 0;
    }

    @Override
    public void setOrderNum(int num) {

    }

    @Override
    public void setActiveDays(Integer[] days) {

    }

    @Override
    public void setActiveDays(String[] days) {

    }

    @Override
    public void setActiveDays(List<Integer> list) {
        //none
    }

    @Override
    public void setArchived(int flag) {
        //none
    }

    @Override
    public boolean getIsNumerical() {
        return false;

    }

    @Override
    public List<Integer> getActiveDays() {
        // Null rather than an empty list; iterating over it directly would throw.
        return null;
    }

    @Override
    public boolean getIsDayActive(int day) {
        return false;
    }

    @Override
    public void addActiveDay(int day) {
        //none
    }

    @Override
    public void removeActiveDay(int day) {
        //none
    }

    @Override
    public void setSchedule(int schedule) {

    }

    @Override
    public int getSchedule() {
        return 0;
    }

    @Override
    public void setFlexibleScheduleData(int days, int period) {

    }

    @Override
    public int getUnitID() {
        return 0;
    }

    @Override
    public void setUnitID(int unitID) {
        //none
    }

    @Override
    public float getTargetCount() {
        return 0;
    }

    @Override
    public void setTargetCount(float targetCount) {
        //none
    }

    @Override
    public LocalTime getTargetCountTime() {
        return null;
    }

    @Override
    public void setTargetCountTime(LocalTime time) {
        //none
    }

    @Override
    public int getMilestoneID() {
        return 0;
    }

    @Override
    public void setMilestoneID(int milestone_id) {
        //none
    }

    @Override
    public boolean getShowPercentage() {
        return false;
    }

    @Override
    public void setShowPercentage(int flag) {
        //none
    }

    @Override
    public void setShowPercentage(boolean flag) {
        //none
    }

    @Override
    public int getCurrentStreak() {
        return 0;
    }

    @Override
    public void setCurrentStreak(int value) {
        //none
    }

    @Override
    public int getLongestStreak() {
        return 0;
    }

    @Override
    public int getRemoteID() {
        return 0;
    }

    @Override
    public void setRemoteID(int id) {
        //none
    }

    @Override
    public ContentValues getValues() {
        // Returns null, so headers cannot be written like normal rows; HabitManager.update(List)
        // skips items whose getIsHeader is true before calling the base update.
        return null;
    }

    @Override
    public void setLongestStreak(int value) {
        //none
    }

    @Override
    public void incrementConsecutiveDays(int value) {
        //none
    }

    @Override
    public boolean getIsHeader() {
        // Only this override answers true; the list update in HabitManager relies on it to skip
        // header rows.
        return true;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public LocalDate getStartDate() {
        return null;
    }

    @Override
    public void setStartDate(LocalDate date) {
    }

    @Override
    public int getPeriod() {
        return 0;
    }

    @Override
    public int getNumOfDays() {
        return 0;
    }

    @Override
    public int getRepeatingDays() {
        return 0;
    }

    @Override
    public void setRepeatingDays(int days) {

    }
}
