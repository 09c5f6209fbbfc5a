/*
 * Builds ready-made queries on the REWARD table through ItemFilter's chained WHERE, COLUMN, EQUALS
 * and ORDER_BY calls; each factory returns a new filter, such as the one RewardManager.updateState
 * uses.
 */
package core.rewards;

import core.item.ItemFilter;

public class RewardFilter extends ItemFilter {

    public RewardFilter() {
        this("REWARD");
    }

    public RewardFilter(final String tableName) {
        super(tableName);
    }

    /*==============================================
    Reward Filters
     ==============================================*/

    public static RewardFilter getUnlockedRewardsFilter() {
        RewardFilter ff = new RewardFilter();

        // Selects rows whose status column equals the text "0", sorted by required points with
        // direction code 1.
        ff.WHERE()
                .COLUMN("status")
                .EQUALS("0")
                .ORDER_BY(RewardDatabase.REQUIRED_POINTS, 1);

        return ff;
    }

    public static RewardFilter getlockedRewardsFilter() {
        RewardFilter ff = new RewardFilter();

        ff.WHERE()
                .COLUMN("status")
                .EQUALS("1")
                .ORDER_BY(RewardDatabase.REQUIRED_POINTS, 1);

        return ff;
    }

    public static RewardFilter createForAllByCurrentPoints() {
        RewardFilter rf = new RewardFilter();

        rf.ORDER_BY(RewardDatabase.REQUIRED_POINTS, 1);

        return rf;
    }

    public static RewardFilter createForCurrentPoints(int currentPoints) {
        RewardFilter rf = new RewardFilter();
        String currPointsStr = Integer.toString(currentPoints);

        // Matches only rewards whose required points equal currentPoints exactly: for 12 points, a
        // reward needing 12 is returned and one needing 11 is not, and results follow _id order.
        rf.WHERE()
                .COLUMN(RewardDatabase.REQUIRED_POINTS)
                .EQUALS(currPointsStr)
                .OR()
                .COLUMN(RewardDatabase.REQUIRED_POINTS)
                .EQUALS(currPointsStr)
                .ORDER_BY("_id", 1);

        return rf;
    }
}
