/*
 * Builds named habit queries over the habits table by chaining SQL conditions onto the inherited
 * ItemFilter builder, each factory returning a ready filter. Most factories pick unarchived habits
 * scheduled on a weekday, optionally within one category, ordered by Order_num. Besides the SQL, a
 * filter carries a target date and two flags, mGetOnlyActive and mGetOnlyNotMarked. HabitManager
 * hands these along with the filter to the cursor data holder it builds. The category variant for
 * unmarked habits instead joins the check-in table to keep only habits that still need a check-in
 * on that date.
 */
package core.java_layer.habits;

import core.database.DBContract;
import core.java_layer.category.CategoryManager;
import core.java_layer.item.ItemFilter;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

public class HabitFilter extends ItemFilter {

    /**
     * Set to true only by the "active on day" factories; the filter for habits not active on a day
     * leaves it false.
     */
    public boolean mGetOnlyActive;
    /**
     * Boxed, but the constructor sets it to false, so it is non-null unless a caller assigns null
     * to this public field.
     */
    public Boolean mGetOnlyNotMarked;
    /**
     * Defaults to the current date; the date-based factories overwrite it with the day they were
     * given.
     */
    public LocalDate mDate;

    public HabitFilter() {
        super(DBContract.HABITS.TABLE_NAME);
        mGetOnlyActive = false;
        mDate = LocalDateHelper.createDate();
        mGetOnlyNotMarked = false;
    }

    public static HabitFilter createArchivedHabitsFilter() {

        HabitFilter filter = new HabitFilter();
        filter.setName("Archived");

        filter.WHERE().COLUMN("archived").EQUALS(Integer.toString(1))
                .ORDER_BY("Order_num", 1);

        return filter;
    }

    public static HabitFilter createUnArchivedHabitsFilter() {

        HabitFilter filter = new HabitFilter();
        filter.setName("All");

        filter.WHERE().COLUMN("archived").EQUALS(Integer.toString(0))
                .ORDER_BY("Order_num", 1);

        return filter;
    }

    public static HabitFilter createActiveOnDayFilter(LocalDate localDay) {

        //Columns
        final String ARCHIVED = "archived";
        final String ACTIVE_DAYS = "active_days";

        HabitFilter filter = new HabitFilter();

        // The label is "Today" only when the given day equals the current date; any other day is
        // labelled with its own toString().
        if (localDay.equals(LocalDateHelper.createDate())) {
            filter.setName("Today");
        } else {
            filter.setName(localDay.toString());
        }

        filter.mGetOnlyActive = true;
        filter.mDate = localDay;

        // Active days are matched as a substring of the stored active_days text, so day 3 gives
        // the pattern '%3%', which matches a value such as "1,3,5".
        String weekDay = "'%" + Integer.toString(localDay.getDayOfWeek()) + "%'";

        filter.WHERE().
                COLUMN(ACTIVE_DAYS).LIKE(weekDay).AND()
                .COLUMN(ARCHIVED).EQUALS(Integer.toString(0))
                .ORDER_BY("Order_num", 1);

        return filter;
    }

    public static HabitFilter createNotActiveOnDayFilter(LocalDate localDay) {

        //Columns
        final String ARCHIVED = "archived";
        final String ACTIVE_DAYS = "active_days";

        HabitFilter filter = new HabitFilter();
        filter.setName("Not active on : "+localDay.toString());

        filter.mDate = localDay;
        String weekDay = "'%" + Integer.toString(localDay.getDayOfWeek()) + "%'";

        // Same weekday pattern as the active filter but negated, still restricted to unarchived
        // habits.
        filter.WHERE().
                COLUMN(ACTIVE_DAYS).NOT_LIKE(weekDay).AND()
                .COLUMN(ARCHIVED).EQUALS(Integer.toString(0))
                .ORDER_BY("Order_num", 1);

        return filter;
    }

    /**
     * Gets filter which returns all active for the given day habits which have not been marked for
     * the given day
     *
     * @param localDay LocalDate
     * @return HabitFilter
     */
    public static HabitFilter createActiveNotMarkedForDate(LocalDate localDay) {
        // The SQL is exactly that of the active-on-day filter; the only difference is the
        // not-marked flag, so any exclusion of marked habits is not done in this query.
        HabitFilter filter = createActiveOnDayFilter(localDay);
        filter.mGetOnlyNotMarked = true;
        return filter;
    }


    /**
     * Creates a HabitFilter which returns all habits from the given category
     *
     * @param categoryId - the id of the category
     * @return HabitFilter - HabitFilter
     */
    public static HabitFilter createForCategoryAll(long categoryId) {
        HabitFilter filter = new HabitFilter();
        // The filter name is the category's display name looked up from CategoryManager, not a
        // fixed label.
        filter.setName(CategoryManager.getInstance().getName(categoryId));

        filter.WHERE().COLUMN("category").EQUALS(Long.toString(categoryId))
                .ORDER_BY("Order_num", 1);

        return filter;
    }

    /**
     * Creates a HabitFilter which returns all habits from the given category that are active for
     * the given date
     *
     * @param categoryId - the id of the category
     * @param localDay   - LocalDate instance
     * @return HabitFilter - HabitFilter
     */
    public static HabitFilter createForCategoryActiveOnDayFilter(long categoryId, LocalDate localDay) {
        //Column Names
        final String ARCHIVED = "archived";
        final String ACTIVE_DAYS = "active_days";

        HabitFilter filter = new HabitFilter();
        filter.setName(CategoryManager.getInstance().getName(categoryId));

        filter.mGetOnlyActive = true;
        filter.mDate = localDay;

        String weekDay = "'%" + Integer.toString(localDay.getDayOfWeek()) + "%'";

        // Three conditions must all hold: scheduled on the weekday, in the category, and not
        // archived.
        filter.WHERE().
                COLUMN(ACTIVE_DAYS).LIKE(weekDay).AND()
                .COLUMN("category").EQUALS(Long.toString(categoryId)).AND()
                .COLUMN(ARCHIVED).EQUALS(Integer.toString(0))
                .ORDER_BY("Order_num", 1);

        return filter;

    }

    public static HabitFilter createForCategoryNotMarkedOnDate(long categoryId, LocalDate localDay) {

        final String CHECKIN_HABIT_ID = DBContract.CHECKIN.HABIT_ID;
        final String ARCHIVED = "archived";
        final String ACTIVE_DAYS = "active_days";

        // The weekday pattern is built the same way as in the other day-based factories, e.g.
        // '%5%' for day 5.
        String weekDay = "'%" + Integer.toString(localDay.getDayOfWeek()) + "%'";

        HabitFilter filter = new HabitFilter();
        filter.setName(CategoryManager.getInstance().getName(categoryId));
        filter.mGetOnlyActive = true;
        filter.mDate = localDay;

        // The date test sits in the LEFT JOIN's ON clause rather than in WHERE, so a habit with no
        // check-in row for that date still comes through with NULL check-in columns. Columns are
        // prefixed with the habits table name to keep them unambiguous once a second table is
        // joined.
        filter.LEFT_JOIN(DBContract.CHECKIN.TABLE_NAME).ON()
                .COLUMN(DBContract.CHECKIN.DATE).EQUALS("'" + DateParser.toString(localDay) + "'").AND()
                .COLUMN(DBContract.HABITS.TABLE_NAME + "._id").EQUALS(DBContract.CHECKIN.TABLE_NAME + "." + CHECKIN_HABIT_ID)
                .WHERE().COLUMN(DBContract.HABITS.TABLE_NAME + "." + ARCHIVED).EQUALS(Integer.toString(0)).AND()
                .COLUMN(DBContract.HABITS.TABLE_NAME + ".category").EQUALS(Long.toString(categoryId)).AND()
                .COLUMN(ACTIVE_DAYS).LIKE(weekDay).AND().RAW_SQL("(" + DBContract.CHECKIN.TABLE_NAME + "." + CHECKIN_HABIT_ID + " IS NULL OR (" + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.TARGET_COUNT + " >0 AND"
                + " " + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.ACTUAL_COUNT + " < " + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.TARGET_COUNT +
                " AND " + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.TYPE + " != " + Integer.toString(2) + " ))")
                .GROUP_BY(DBContract.HABITS.TABLE_NAME + "._id")
                .ORDER_BY("Order_num", 1);

        return filter;

    }
}
