package test.core.filters;

import android.test.AndroidTestCase;

import core.Filter.MilestoneFilter;

public class Test_milestone_filter extends AndroidTestCase {

    /**
     * Tests that getQuery works correctly without any arguments (columns filtered)
     */
    public void test_get_query_without_arguments() {
        // With no conditions, the query ends at the table name, with no WHERE clause and no
        // trailing space.
        String hand_made_query = "SELECT * FROM MILESTONES";
        MilestoneFilter milestoneFilter = new MilestoneFilter("MILESTONES");
        assertEquals(hand_made_query, milestoneFilter.getQuery());
    }

    /**
     * Tests that getQuery works correctly with arguments i.e some filters
     */
    public void test_get_query_with_arguments() {
        // Exact string match: note the trailing space after ASC, which ORDER_BY with 1 produces.
        String hand_made_query = "SELECT * FROM MILESTONES WHERE _id = 2 OR _id = 4 ORDER BY _id ASC ";
        MilestoneFilter milestoneFilter = new MilestoneFilter("MILESTONES");
        milestoneFilter.COLUMN("_id").EQUALS("2").OR().COLUMN("_id").EQUALS("4").ORDER_BY("_id", 1);
        assertEquals(hand_made_query, milestoneFilter.getQuery());
    }
}
