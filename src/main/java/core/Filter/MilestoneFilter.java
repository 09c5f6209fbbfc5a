/*
 * Builds milestone queries on the MILESTONES table through ItemFilter's chained appends. Each
 * factory filters by habit id and may also filter by unit id, completion flag or completion date.
 * It then sorts by completion state and the target count and streak columns, and some factories
 * keep only one row.
 */
package core.Filter;

import core.misc.DateParser;
import core.misc.LocalDate;

public class MilestoneFilter extends ItemFilter {

    public MilestoneFilter() {
        // Produces the same base query as passing "MILESTONES" to the other constructor.
        super("MILESTONES");
    }

    public MilestoneFilter(String tableName) {
        super(tableName);
    }

    public static MilestoneFilter createMilestoneFilterForHabit(int habit_id) {

        String habitIDStr = Integer.toString(habit_id);

        MilestoneFilter milestoneFilter = new MilestoneFilter("MILESTONES");
        // Ascending is_completed puts 0 rows before 1 rows. Ties then break by target_streak and
        // then target_count, smallest first.
        milestoneFilter
                .COLUMN("habit_id").EQUALS(habitIDStr)
                .ORDER_BY("is_completed", ItemFilter.ORDER_ASC)
                .ORDER_BY("target_streak", ItemFilter.ORDER_ASC)
                .ORDER_BY("target_count", ItemFilter.ORDER_ASC);

        return milestoneFilter;
    }

    public static MilestoneFilter createLowestMilestoneFilterForHabit(int habitID, int unitID) {
        MilestoneFilter milestoneFilter = new MilestoneFilter();
        // With rows limited to is_completed = 0, the first sort key is equal for every row, so
        // target_count then target_streak decide. LIMIT 1 then keeps the smallest uncompleted
        // target for that habit and unit.
        milestoneFilter
                .COLUMN("habit_id").EQUALS(Integer.toString(habitID))
                .AND()
                .COLUMN("unit_id").EQUALS(Integer.toString(unitID))
                .AND()
                .COLUMN("is_completed").EQUALS(Integer.toString(0))
                .ORDER_BY("is_completed", ItemFilter.ORDER_ASC)
                .ORDER_BY("target_count", ItemFilter.ORDER_ASC)
                .ORDER_BY("target_streak", ItemFilter.ORDER_ASC)
                .LIMIT(1);
        return milestoneFilter;
    }

    public static MilestoneFilter createLatestCompletedMilestoneFilter(int habitID, int unitID) {
        MilestoneFilter milestoneFilter = new MilestoneFilter();
        // Matches only rows whose completed_date equals the DateParser string of a new no-argument
        // LocalDate; descending targets with LIMIT 1 keep the largest such milestone.
        milestoneFilter
                .COLUMN("habit_id").EQUALS(Integer.toString(habitID))
                .AND()
                .COLUMN("unit_id").EQUALS(Integer.toString(unitID))
                .AND()
                .COLUMN("is_completed").EQUALS(Integer.toString(1))
                .AND()
                .COLUMN("completed_date").EQUALS(DateParser.toString(new LocalDate()))
                .ORDER_BY("is_completed", ItemFilter.ORDER_DESC)
                .ORDER_BY("target_count", ItemFilter.ORDER_DESC)
                .ORDER_BY("target_streak", ItemFilter.ORDER_DESC)
                .LIMIT(1);

        return milestoneFilter;
    }

    public static MilestoneFilter createAllCompletedMilestoneFilter(int habitID, int unitID) {

        MilestoneFilter milestoneFilter = new MilestoneFilter();
        // Same as the latest-completed query without the date test and limit, so every completed
        // milestone comes back, largest targets first.
        milestoneFilter
                .COLUMN("habit_id").EQUALS(Integer.toString(habitID))
                .AND()
                .COLUMN("unit_id").EQUALS(Integer.toString(unitID))
                .AND()
                .COLUMN("is_completed").EQUALS(Integer.toString(1))
                .ORDER_BY("is_completed", ItemFilter.ORDER_DESC)
                .ORDER_BY("target_count", ItemFilter.ORDER_DESC)
                .ORDER_BY("target_streak", ItemFilter.ORDER_DESC);

        return milestoneFilter;
    }

    public static MilestoneFilter createMilestoneFilterForGraph(int habit_id) {

        String habitIDStr = Integer.toString(habit_id);

        MilestoneFilter milestoneFilter = new MilestoneFilter("MILESTONES");
        // Descending is_completed lists completed milestones before open ones, each group ordered
        // by target_count then target_streak ascending; here count is the second key, unlike
        // createMilestoneFilterForHabit.
        milestoneFilter
                .COLUMN("habit_id").EQUALS(habitIDStr)
                .ORDER_BY("is_completed", ItemFilter.ORDER_DESC)
                .ORDER_BY("target_count", ItemFilter.ORDER_ASC)
                .ORDER_BY("target_streak", ItemFilter.ORDER_ASC);

        return milestoneFilter;
    }



}
