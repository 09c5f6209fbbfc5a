package core.java_layer.checkin;

import core.database.DBContract;
import core.java_layer.habits.HabitItem;
import core.java_layer.item.ItemFilter;
import core.misc.dates.DateParser;
import core.natives.LocalDate;

/**
 * Builds the WHERE and ORDER BY criteria for queries on the checkin table. Each factory makes a
 * new filter, so criteria never carry over from one call to the next.
 */
public class CheckinFilter extends ItemFilter {

    /**
     * Sentinel value meaning "all"; nothing in this class reads it.
     */
    public static final int ALL = -1;

    /**
     * Lets the same criteria builder be pointed at a table other than the checkin table.
     */
    public CheckinFilter(String table) {
        super(table);
    }

    public CheckinFilter() {
        super(DBContract.CHECKIN.TABLE_NAME);
    }

    /**
     * <pre>
     * @param start first date to get checkin
     * @param end   last date to get checkin
     * @param habit habit item whose id is to be used for habit item whose checkins are to filtered
     * @return      a CheckinFilter instance which can be used to get all checkins of  in range of start date and end date
     *</pre>
     */
    public static CheckinFilter createForRange(LocalDate start, LocalDate end, HabitItem habit) {
        return createForRange(start, end, habit.getID());
    }

    /**
     * <pre>
     * @param start        first date to get checkin
     * @param end          last date to get checkin
     * @param habitDbIndex index of habit whose checkins are to be filtered
     * @return             a CheckinFilter instance which can be used to get all checkins of  in range of start date and end date
     *</pre>
     */
    public static CheckinFilter createForRange(LocalDate start, LocalDate end, int habitDbIndex) {
        CheckinFilter filter = new CheckinFilter();

        // Both date bounds are inclusive, so start equal to end selects a single day. Dates are
        // compared as the strings DateParser produces. Order code 2 is fixed here; use the
        // overload below to choose another.
        filter.WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitDbIndex)).AND()
                .COLUMN(DBContract.CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(start)).AND()
                .COLUMN(DBContract.CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(end))
                .ORDER_BY(DBContract.CHECKIN.DATE, 2);

        return filter;
    }

    /**
     * <pre>
     * @param start        first date to get checkin
     * @param end          last date to get checkin
     * @param habitDbIndex index of habit whose checkins are to be filtered
     * @param orderType    order in which the resultant checkins should be arranged
     * @return             a CheckinFilter instance which can be used to get all checkins of  in range of start date and end date
     *</pre>
     */
    public static CheckinFilter createForRange(LocalDate start, LocalDate end, int habitDbIndex, int orderType) {
        CheckinFilter filter = new CheckinFilter();

        filter.WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitDbIndex)).AND()
                .COLUMN(DBContract.CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(start)).AND()
                .COLUMN(DBContract.CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(end))
                .ORDER_BY(DBContract.CHECKIN.DATE, orderType);

        return filter;
    }

    /**
     * <pre>
     * @param start        first date to get checkin
     * @param end          last date to get checkin
     * @param habitDbIndex index of the habit whose checkins are to be filtered
     * @param orderType    order in which the resultant checkins should be arranged
     * @return             a CheckinFilter instance which can be used to get all checkins with a note in range of start date and end date
     *</pre>
     */
    public static CheckinFilter createForNotes(LocalDate start, LocalDate end, int habitDbIndex, int orderType) {
        CheckinFilter filter = new CheckinFilter();

        // IS_NOT_NULL drops rows whose note is NULL; a row with an empty-string note still
        // matches.
        filter.WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitDbIndex)).AND()
                .COLUMN(DBContract.CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(start)).AND()
                .COLUMN(DBContract.CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(end)).AND()
                .COLUMN(DBContract.CHECKIN.NOTE).IS_NOT_NULL()
                .ORDER_BY(DBContract.CHECKIN.DATE, orderType);

        return filter;
    }

    /**
     * <pre>
     * @param habitDbIndex index of the habit whose checkins are to be filtered
     * @param orderType    order in which the resultant checkins should be arranged
     * @return             a CheckinFilter instance which can be used to get all checkins of habit represented by habitDbIndex
     *</pre>
     */
    public static CheckinFilter createFilterForAllCheckins(int habitDbIndex, int orderType) {
        CheckinFilter filter = new CheckinFilter();

        // No date bound: this matches every checkin of the habit.
        filter.WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitDbIndex))
                .ORDER_BY(DBContract.CHECKIN.DATE, orderType);

        return filter;
    }

    /**
     * Same criteria as createFilterForAllCheckins called with order code 2.
     */
    public static CheckinFilter createHabitFilter(int habitDbId) {
        CheckinFilter filter = new CheckinFilter();

        filter.WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitDbId))
                .ORDER_BY(DBContract.CHECKIN.DATE, 2);

        return filter;
    }

    public static CheckinFilter createForFirstCheckin(int habitId) {
        CheckinFilter filter = new CheckinFilter();

        // LIMIT 1 after sorting by date with code 1 gives at most one row. The result is empty
        // when the habit has no checkins.
        filter.WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitId))
                .ORDER_BY(DBContract.CHECKIN.DATE, 1)
                .LIMIT(1);

        return filter;
    }

    public static CheckinFilter createFilterForDate(LocalDate date, int habitId) {
        // Single-day range, relying on the inclusive bounds of createForRange.
        return createForRange(date, date, habitId);
    }
}
