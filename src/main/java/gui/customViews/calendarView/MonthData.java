/*
 * Builds a six-row, seven-column calendar grid around one month. setupDates fixes the month
 * bounds, walks back from the first of the month to the configured week start, and spans 42
 * consecutive dates from there. getItem maps a cell position to its date, while isDisabled
 * combines a month-bounds check with the habit's active weekdays, so setHabit must be called
 * before isDisabled or isInactive. nextMonth, previousMonth and setFirstDayOfWeek all rebuild the
 * grid through setupDates, which also resets the selected date.
 */
package gui.customViews.calendarView;

import core.misc.dates.LocalDateHelper;
import core.natives.Habit;
import core.natives.LocalDate;

import java.util.ArrayList;

public class MonthData {
    public static final int NONE_SELECTED = -1;

    private int month;
    private int year;
    private LocalDate firstDateOfMonth;
    private LocalDate lastDateOfMonth;
    private LocalDate firstDateOfData;
    private LocalDate lastDateOfData;
    private LocalDate current_date;
    private LocalDate mSelectedDate;
    private int lastSelectedPosition;
    private ArrayList<LocalDate> allDates;
    private Habit mHabit;
    /**
     * Added to 1 to get the getDayOfWeek value each grid row starts on; with the default 0, rows
     * start on the day whose getDayOfWeek is 1.
     */
    private int mFirstDayOfWeek = 0;
    private  boolean mIsContinuous;

    public MonthData() {
        this(LocalDateHelper.createDate());
    }

    public MonthData(LocalDate date) {
        setIsContinuous(false);
        setupDates(date);
    }

    public void nextMonth(){
        setupDates(current_date.addMonths(1));
    }

    public void previousMonth(){
        setupDates(current_date.minusMonths(1));
    }

    /**
     * Positions 0 and 41 return the cached grid bounds; any other position is counted in days from
     * the first cell, so position 9 is firstDateOfData plus nine days.
     */
    public LocalDate getItem(int position){
        if (position == getCount()-1){
            return lastDateOfData;
        }
        if (position == 0){
            return firstDateOfData;
        }
        return firstDateOfData.addDays(position);
    }

    /**
     * A cell is disabled when it lies outside the month's own first and last dates or falls on a
     * weekday the habit does not use.
     */
    public boolean isDisabled(LocalDate date){
        boolean one = getIsDateOutRange(date);
        boolean two = isInactive(date);

        return one || two;
    }

    public String getMonth(){
        // The month is passed minus one, so a month value of 1 reads index 0 of Months.
        return  Months.getMonth(month -1);
    }

    public String getYear(){
        return Integer.toString(year);
    }

    public int getLastSelectedPosition(){
        return lastSelectedPosition;
    }

    public void setSelected(LocalDate date){
        mSelectedDate = date;
    }

    public boolean isSelected(LocalDate date){
        if (mSelectedDate.equals(date)){
            return true;
        }
        return false;
    }

    public LocalDate getSelectedDate(){
        return mSelectedDate;

    }

    public LocalDate getDate(int position){
        return getItem(position);
    }

    public LocalDate getFirstDay(){
        return firstDateOfData;
    }

    public LocalDate getLastDay(){
        return lastDateOfData;
    }

    /**
     * Fixed at six weeks of seven days whatever the month's length, so getLastDateofData always
     * lands 41 days after the first cell.
     */
    public int getCount(){
        return 42;
    }

    public ArrayList<LocalDate> getAll(){
        return allDates;
    }

    private void setupDates(LocalDate date){
        current_date = date;
        month = current_date.getMonth();
        year = current_date.getYear();


        firstDateOfMonth = current_date.getFirstDateOfMonth();
        lastDateOfMonth = current_date.getLastDateOfMonth();

        // firstDateOfMonth must be set before this call and firstDateOfData before the next,
        // because each value is derived from the one before it.
        firstDateOfData = getFirstDateOfData();
        lastDateOfData = getLastDateofData();

        // The selection is rebuilt from the new current date, so moving a month moves the
        // selection to that date's day number in the new month.
        mSelectedDate = LocalDateHelper.createDate(current_date.getDayOfMonth(), current_date.getMonth(), current_date.getYear());


    }

    private LocalDate getLastDateofData(){
        return firstDateOfData.addDays(getCount() -1);
    }

    private LocalDate getFirstDateOfData(){
        LocalDate tmp = firstDateOfMonth;
        if (firstDateOfMonth.getDayOfWeek() == mFirstDayOfWeek +1){
            return firstDateOfMonth;
        }
        else{
            // Steps back one day at a time until the weekday matches the week start; for example,
            // with a target of 1 and a first-of-month weekday of 4, three steps back reach it.
            while (tmp.getDayOfWeek() != mFirstDayOfWeek +1){
                tmp = tmp.minusDays(1);
            }
            return tmp;
        }
    }

    public LocalDate getLastDateOfMonth(){
        return getFirstDateOfMonth().getLastDateOfMonth();
    }

    public void setHabit(Habit habit){
        mHabit = habit;
    }

    public void setFirstDayOfWeek(int day){
        // Only positive values are taken, so the week start cannot be set back to 0 here; an
        // accepted value rebuilds the grid, which also resets the selection.
        if (day > 0) {
            mFirstDayOfWeek = day;
            setupDates(current_date);
        }
    }

    public LocalDate getFirstDateOfMonth(){
        return  firstDateOfMonth;
    }

    public boolean isInRange(LocalDate date, int startPos, int length){
        // Position 7 sits in the grid's second row, and its month is treated as the displayed
        // month. Dates in that month are in range when their day number is at most length; other
        // dates are measured with differenceBetween against the cell at position length, and the
        // result must lie between startPos and length.
        if (date.getMonth() ==getDate(7).getMonth() &&
                date.getDayOfMonth() > length){
            return false;
        }
        if (date.getMonth() ==getDate(7).getMonth() &&
                date.getDayOfMonth() <= length){
            return true;
        }
        int diff = date.differenceBetween(getDate(length));
        return diff >= startPos && diff <= length;
    }

    public boolean isInactive(LocalDate date){
        // Asks the habit whether the date's weekday is active; mHabit is dereferenced here, so
        // setHabit has to run before this call.
        return !mHabit.getIsDayActive(date.getDayOfWeek());
    }

    public void setIsContinuous(boolean isContinuous){
        mIsContinuous = isContinuous;
    }

    public boolean getIsContinuous(){
        return mIsContinuous;
    }

    public boolean getIsDateOutRange(LocalDate date){
        // Compares against the month bounds rather than the grid bounds, so the leading and
        // trailing cells from neighbouring months count as out of range.
        return date.isBefore(getFirstDateOfMonth()) || date.isAfter(lastDateOfMonth);
    }

    public int getCurrentMonth(){
        return getFirstDateOfMonth().getMonth();
    }

    public Habit getHabit(){
        return mHabit;
    }


}
