/*
 * Builds reward queries on the REWARD table, filtering on status or a points window and sorting by
 * required_points.
 */
package core.Filter;

public class RewardFilter extends ItemFilter {

    public RewardFilter() {
        this("REWARD");
    }

    public RewardFilter(String tableName) {

        super(tableName);
    }

    /**
     * Same condition as getlockedRewardsFilter, but LIMIT 1 keeps only the status-1 reward with
     * the lowest required_points.
     */
    public static RewardFilter getActiveRewardFilter() {
        RewardFilter rewardFilter = new RewardFilter();

        rewardFilter.COLUMN("status").EQUALS("1").ORDER_BY("required_points", ItemFilter.ORDER_ASC).LIMIT(1);

        return rewardFilter;
    }

    public static RewardFilter getUnlockedRewardsFilter() {
        RewardFilter rewardFilter = new RewardFilter();

        rewardFilter.COLUMN("status").EQUALS("0").ORDER_BY("required_points", ItemFilter.ORDER_ASC);

        return rewardFilter;
    }

    public static RewardFilter createUnlockedFilter(int currentPoints, int newRewardPoints) {

        RewardFilter rewardFilter = new RewardFilter();

        // Selects rewards where newRewardPoints < required_points <= currentPoints, highest first.
        // With 120 and 50, a 100-point reward matches, while a 50-point or 130-point reward does
        // not.
        rewardFilter.COLUMN("required_points").LESS_THAN_OR_EQUALS(Integer.toString(currentPoints))
                .AND()
                .COLUMN("required_points").GREATER_THAN(Integer.toString(newRewardPoints))
                .ORDER_BY("required_points", ItemFilter.ORDER_DESC);

        return rewardFilter;
    }

    public static RewardFilter getlockedRewardsFilter() {
        RewardFilter rewardFilter = new RewardFilter();

        rewardFilter.COLUMN("status").EQUALS("1").ORDER_BY("required_points", ItemFilter.ORDER_ASC);

        return rewardFilter;
    }
}
