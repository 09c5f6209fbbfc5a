/*
 * Builds named query descriptions for the habits table through ItemFilter's fluent builder, each
 * ordered by Order_num. The SQL narrows rows by archived flag, category, active_days and, in one
 * case, joined check-ins. Alongside the SQL, each filter carries mGetOnlyActive, mGetOnlyNotMarked
 * and mDate, which HabitCusrorDataHolder copies to filter rows in memory. That in-memory pass
 * covers schedule and check-in rules the query alone does not express.
 */
package core.habits;

import core.category.CategoryManager;
import core.database.DBContract;
import core.datetime.DateParser;
import core.item.ItemFilter;
import core.natives.LocalDate;

public class HabitFilter extends ItemFilter
{
    /**
     * When true, the holder drops rows whose schedule makes them inactive on mDate.
     */
    public boolean mGetOnlyActive               = false;
    /**
     * Defaults to a freshly constructed LocalDate; the factories that set mGetOnlyActive overwrite
     * it with their date argument.
     */
    public LocalDate                  mDate     = new LocalDate();
    /**
     * When true together with mGetOnlyActive, the holder also drops habits already marked on
     * mDate; on its own it has no effect.
     */
    public Boolean mGetOnlyNotMarked            = false;

    public HabitFilter()
    {
        super(DBContract.HABITS.TABLE_NAME);
        mGetOnlyActive = false;
        mGetOnlyNotMarked = false;

    }
    public static HabitFilter createArchivedHabitsFilter()
    {
        HabitFilter filter = new HabitFilter();
        filter.setName("Archived");
        // archived = 1 selects only archived habits.
        filter.WHERE().COLUMN("archived").EQUALS(Integer.toString(1)).ORDER_BY("Order_num", 1);
        return filter;
    }

    public static HabitFilter createUnArchivedHabitsFilter()
    {
        HabitFilter filter = new HabitFilter();
        filter.setName("All");
        filter.WHERE().COLUMN("archived").EQUALS(Integer.toString(0)).ORDER_BY("Order_num", 1);
        return filter;
    }

    public static HabitFilter createActiveOnDayFilter( LocalDate date)
    {
        HabitFilter filter = new HabitFilter();

        // The name is "Today" when the date equals a new LocalDate, otherwise the date's string
        // form.
        if(date.equals(new LocalDate())) {
            filter.setName("Today");
        }else {
            filter.setName(date.toString());
        }

        filter.mGetOnlyActive = true;
        filter.mDate          = date;

        // LIKE pattern with its own quotes that matches any active_days value containing the
        // day-of-week number as a substring, e.g. day 3 gives '%3%'.
        String dayquery = "'%" + Integer.toString(date.getDayOfWeek()) + "%'";

        filter
                .WHERE()
                .COLUMN("active_days").LIKE(dayquery)
                .AND()
                .COLUMN("archived").EQUALS(Integer.toString(0))
                .ORDER_BY("Order_num", 1);
        return filter;
    }


    /**
     * mGetOnlyActive is left false, so the holder keeps every row this query returns.
     */
    public static HabitFilter createNotActiveOnDayFilter(LocalDate date)
    {
        HabitFilter filter = new HabitFilter();
        filter.setName("Not active on : " + date.toString());
        filter.mDate          = date;

        String dayquery = "'%" +Integer.toString( date.getDayOfWeek())+ "%'";

        filter
                .WHERE()
                .COLUMN("active_days").NOT_LIKE(dayquery)
                .AND()
                .COLUMN("archived").EQUALS(Integer.toString(0))
                .ORDER_BY("Order_num", 1);
        return filter;
    }

    /**
     * Same query as createActiveOnDayFilter; the added flag makes the holder also drop habits
     * already marked on the date.
     */
    public static HabitFilter createActiveNotMarkedForDate(LocalDate date)
    {
        HabitFilter filer = createActiveOnDayFilter(date);
        filer.mGetOnlyNotMarked = true;

        return filer;

    }

    /**
     * No archived or day condition and no in-memory flags, so archived and unarchived habits of
     * the category are all listed.
     */
    public static HabitFilter createForCategoryAll(long category_id)
    {
        HabitFilter filter = new HabitFilter();

        String name = CategoryManager.getInstance().getName(category_id);
        filter.setName(name);

        filter
                .WHERE()
                .COLUMN("category")
                .EQUALS(Long.toString(category_id))
                .ORDER_BY("Order_num", 1);

        return filter;
    }

    /**
     * Same as createActiveOnDayFilter, but restricted to one category.
     */
    public static HabitFilter createForCategoryActiveOnDayFilter(long categoryID, LocalDate date)
    {
        HabitFilter filter = new HabitFilter();

        String name = CategoryManager.getInstance().getName(categoryID);
        filter.setName(name);

        filter.mGetOnlyActive = true;
        filter.mDate          = date;

        String dayquery = "'%" + Integer.toString(date.getDayOfWeek()) + "%'";

        filter
            .WHERE()
                .COLUMN("active_days")
                .LIKE(dayquery)
                .AND()
                .COLUMN("category")
                .EQUALS(Long.toString(categoryID))
                .AND()
                .COLUMN("archived")
                .EQUALS(Integer.toString(0))
            .ORDER_BY("Order_num", 1);
        return filter;
    }



    /**
     * mDate is set to date, so the holder checks schedules against that date.
     */
    public static HabitFilter createForCategoryNotMarkedOnDate(long categoryID, LocalDate date)
    {
        // The not-marked test here is done in SQL through the check-in join, so mGetOnlyNotMarked
        // stays false and the holder applies only the schedule test.
        String dayquery = "'%" + Integer.toString(date.getDayOfWeek()) + "%'";


        HabitFilter filter = new HabitFilter();

        String name = CategoryManager.getInstance().getName(categoryID);
        filter.setName(name);

        filter.mGetOnlyActive = true;
        filter.mDate          = date;

        // Left-joins check-ins for this date and habit. A habit is kept when it has no check-in
        // (the joined habit ID is NULL), or when the check-in has a positive target, an actual
        // count below it, and a type other than 2. GROUP_BY collapses multiple check-ins to one
        // row per habit.
        filter

                .LEFT_JOIN(DBContract.CHECKIN.TABLE_NAME)
                .ON()
                    .COLUMN(DBContract.CHECKIN.DATE)
                    .EQUALS("'" + DateParser.toString(date)   + "'")
                .AND()
                    .COLUMN(DBContract.HABITS.TABLE_NAME + "._id")
                    .EQUALS(DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.HABIT_ID)
                .WHERE()
                .COLUMN(DBContract.HABITS.TABLE_NAME + ".archived")
                .EQUALS(Integer.toString(0))
                .AND()
                .COLUMN(DBContract.HABITS.TABLE_NAME + ".category")
                .EQUALS(Long.toString(categoryID))
                .AND()
                .COLUMN("active_days")
                .LIKE(dayquery)
                .AND()

                .RAW_SQL(
                            "(("
                            + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.HABIT_ID + " IS NULL) OR ("
                            + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.TARGET_COUNT + " >0"
                            +" AND "
                            + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.ACTUAL_COUNT + " < " + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.TARGET_COUNT
                            + " AND "
                            + DBContract.CHECKIN.TABLE_NAME + "." + DBContract.CHECKIN.TYPE         + " != "+ Integer.toString(2)
                            +" ))"
                )


                .GROUP_BY(DBContract.HABITS.TABLE_NAME + "._id")
                .ORDER_BY("Order_num", 1);

        return filter ;
    }


}
