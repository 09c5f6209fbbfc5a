/*
 * Builds filters for querying the checkin table by chaining conditions onto the inherited
 * ItemFilter builder. Every factory first requires a matching habit ID. Some factories then add
 * inclusive date bounds or a not-null note condition, and most end by ordering on the date column.
 * Dates go through DateParser.toString, so the range checks compare the stored date strings.
 * Single-day and first-checkin lookups reuse the same chaining with narrower bounds or a row
 * limit.
 */
package core.checkin;

import core.database.DBContract;
import core.datetime.DateParser;
import core.habits.HabitItem;
import core.item.ItemFilter;
import core.natives.LocalDate;

public class CheckinFilter extends ItemFilter {

    public static final int ALL = -1;

    public CheckinFilter(String tableName) {
        super(tableName);
    }

    public CheckinFilter() {
        super(DBContract.CHECKIN.TABLE_NAME);
    }

    /**
     * Delegates to the int overload with habit.getID(), so habit must not be null.
     */
    public static CheckinFilter createForRange(LocalDate from, LocalDate to, HabitItem habit){
        CheckinFilter checkinFilter = createForRange(from,to,habit.getID());
        return checkinFilter;
    }
    /**
     * Both bounds are inclusive: from=to=D keeps only rows whose date string equals D's string.
     * The order code is fixed at 2, the same one createHabitFilter uses.
     */
    public static CheckinFilter createForRange(LocalDate from, LocalDate to, int habitID){
        CheckinFilter checkinFilter = new CheckinFilter();
        checkinFilter
                .WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID))
                .AND()
                .COLUMN(DBContract.CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(from))
                .AND()
                .COLUMN(DBContract.CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(to))
                .ORDER_BY(DBContract.CHECKIN.DATE,2);
        return checkinFilter;
    }
    /**
     * Same conditions as the overload above, but the caller picks the order code passed to
     * ORDER_BY.
     */
    public static CheckinFilter createForRange(LocalDate from, LocalDate to, int habitID,int order ){
        CheckinFilter checkinFilter = new CheckinFilter();
        checkinFilter
                .WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID))
                .AND()
                .COLUMN(DBContract.CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(from))
                .AND()
                .COLUMN(DBContract.CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(to))
                .ORDER_BY(DBContract.CHECKIN.DATE,order);
        return checkinFilter;
    }

    /**
     * Adds a NOTE IS NOT NULL condition to the date range, so checkins without a note are dropped;
     * a note stored as an empty string is not NULL and still matches.
     */
    public static CheckinFilter createForNotes(LocalDate from, LocalDate to, int habitID,int order ){
        CheckinFilter checkinFilter = new CheckinFilter();
        checkinFilter
                .WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID))
                .AND()
                .COLUMN(DBContract.CHECKIN.DATE).GREATER_THAN_OR_EQUALS(DateParser.toString(from))
                .AND()
                .COLUMN(DBContract.CHECKIN.DATE).LESS_THAN_OR_EQUALS(DateParser.toString(to))
                .AND()
                .COLUMN(DBContract.CHECKIN.NOTE).IS_NOT_NULL()
                .ORDER_BY(DBContract.CHECKIN.DATE,order);
        return checkinFilter;
    }

    /**
     * Has no date bounds, so it matches every checkin of the habit in the caller's order.
     */
    public static CheckinFilter createFilterForAllCheckins(int habitID,int order){
        CheckinFilter checkinFilter = new CheckinFilter();
        checkinFilter
                .WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID))
                .ORDER_BY(DBContract.CHECKIN.DATE,order);
        return checkinFilter;
    }
    /**
     * @return SQL:
     * WHERE HABIT_ID == habitID
     * ORDER BY DATE
     */
    public static CheckinFilter createHabitFilter(int habitID) {
        CheckinFilter filter = new CheckinFilter();
        filter
                .WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID))
                .ORDER_BY(DBContract.CHECKIN.DATE,2);
        return filter;
    }
    /**
     * @return SQL:
     * WHERE HABIT_ID == habitID
     * ORDER BY DATE
     * LIMIT 1
     */
    public static CheckinFilter createForFirstCheckin(int habitID) {
        // The LIMIT(1) after ORDER_BY keeps at most one row, ordered with code 1, which differs
        // from the code 2 used by the other factories.
        CheckinFilter filter = new CheckinFilter();
        filter
                .WHERE()
                .COLUMN(DBContract.CHECKIN.HABIT_ID).EQUALS(Integer.toString(habitID))
                .ORDER_BY(DBContract.CHECKIN.DATE,1).LIMIT(1);
        return filter;
    }

    /**
     * SELECT * FROM <TABLE>
     * WHERE
     * HABIT_ID = habitID AND DATE = date ;
     */
    public static CheckinFilter createFilterForDate(LocalDate localDate,int habitID) {
        // Passing the same date as both bounds turns the inclusive range into an equality match on
        // that day, ordered with code 2.
        return createForRange(localDate,localDate,habitID);
    }


}
