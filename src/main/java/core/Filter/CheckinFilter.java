/*
 * Builds SQL SELECT queries over the check-in table from static factories that chain ItemFilter's
 * append methods. Each factory starts a fresh filter and constrains the habit id first. It may
 * then add a date window, a note test, a milestone id or a one-row limit, and it always ends with
 * an ORDER BY on the date column. Dates pass through DateParser.toString, so range bounds are
 * compared in that string form.
 */
package core.Filter;

import core.database.DBContract.CHECKIN;
import core.habits.HabitItem;
import core.milestones.MilestoneItem;
import core.misc.DateParser;
import core.misc.LocalDate;

public class CheckinFilter extends ItemFilter {


    public static final int ALL = -1;

    public CheckinFilter(String tableName) {
        super(tableName);
    }

    public CheckinFilter() {
        super(CHECKIN.TABLE_NAME);
    }

    public static CheckinFilter createForRange(LocalDate from, LocalDate to, HabitItem habit) {
        // Only the habit's id is used, so the result matches the int overload and is sorted newest
        // date first.
        CheckinFilter checkinFilter = CheckinFilter.createForRange(from, to, habit.getID());
        return checkinFilter;
    }

    public static CheckinFilter createForRange(LocalDate from, LocalDate to, int habitID) {
        CheckinFilter checkinFilter = new CheckinFilter();
        // Both bounds are inclusive, so for habit 5 the text reads WHERE habit = 5 AND date >=
        // from AND date <= to ORDER BY date DESC, using the contract's column names.
        checkinFilter.COLUMN(CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID)).AND()
                .COLUMN(CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(from)).AND()
                .COLUMN(CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(to))
                .ORDER_BY(CHECKIN.DATE, Filter.DESC);

        return checkinFilter;
    }

    /**
     * order goes straight to ORDER_BY, which turns 1 (Filter.ASC) into ASC and any other value,
     * ALL included, into DESC.
     */
    public static CheckinFilter createForRange(LocalDate from, LocalDate to, int habitID, int order) {
        CheckinFilter checkinFilter = new CheckinFilter();
        checkinFilter.COLUMN(CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID)).AND()
                .COLUMN(CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(from)).AND()
                .COLUMN(CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(to))
                .ORDER_BY(CHECKIN.DATE, order);

        return checkinFilter;
    }

    public static CheckinFilter createForNotes(LocalDate from, LocalDate to, int habitID, int order) {
        CheckinFilter checkinFilter = new CheckinFilter();
        // The note test needs its own AND, because COLUMN adds WHERE only once and otherwise joins
        // nothing in between.
        checkinFilter.COLUMN(CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID)).AND()
                .COLUMN(CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(from)).AND()
                .COLUMN(CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(to)).AND()
                .COLUMN(CHECKIN.NOTE).IS_NOT_NULL()
                .ORDER_BY(CHECKIN.DATE, order);
        return checkinFilter;
    }

    public static Filter createFilterForAllCheckins(int habitID, int order) {
        CheckinFilter checkinFilter = new CheckinFilter();
        checkinFilter.COLUMN(CHECKIN.HABIT_ID)
                .EQUALS(Integer.toString(habitID))
                .ORDER_BY(CHECKIN.DATE, order);
        return checkinFilter;
    }

    public static CheckinFilter createHabitAndMilestoneFilter(HabitItem habit, MilestoneItem milestoneItem) {
        CheckinFilter filter = new CheckinFilter();
        filter.COLUMN(CHECKIN.HABIT_ID).EQUALS(Integer.toString(habit.getID())).AND()
                .COLUMN(CHECKIN.MILESTONE_ID).EQUALS(Integer.toString(milestoneItem.getID())).ORDER_BY(CHECKIN.DATE, Filter.DESC);
        return filter;
    }

    public static CheckinFilter createHabitFilter(HabitItem habit) {
        CheckinFilter filter = new CheckinFilter();
        filter.COLUMN(CHECKIN.HABIT_ID).EQUALS(Integer.toString(habit.getID())).ORDER_BY(CHECKIN.DATE, Filter.DESC);
        return filter;
    }

    public static CheckinFilter createForFirstCheckin(int id) {
        CheckinFilter filter = new CheckinFilter();
        // Sorting ascending and keeping one row returns the habit's earliest check-in.
        filter.COLUMN(CHECKIN.HABIT_ID).EQUALS(Integer.toString(id)).ORDER_BY(CHECKIN.DATE, Filter.ASC).LIMIT(1);
        return filter;
    }

    public static CheckinFilter createFilterForDate(LocalDate localDate, int habitID) {
       // Passing the same date as both bounds narrows the inclusive range to that single day.
       return createForRange(localDate, localDate, habitID);
    }
}
