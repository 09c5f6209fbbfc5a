/*
 * Builds ItemFilter queries on the REWARD table by default for reward lists: rewards with status
 * "0" or "1", all rewards, or rewards whose required_points equals a given point count. Each
 * factory returns a new filter. All of them order by required_points except the point-count one,
 * which orders by _id.
 */
package core.java_layer.rewards;

import core.java_layer.item.ItemFilter;

public class RewardFilter extends ItemFilter{
    
    public RewardFilter() {
        this("REWARD");
    }

    public RewardFilter(String tableName) {
        super(tableName);
    }

    public static RewardFilter getUnlockedRewardsFilter() {
        RewardFilter filter = new RewardFilter();
        filter.WHERE().COLUMN("status").EQUALS("0").ORDER_BY("required_points", 1);
        return filter;
    }

    public static RewardFilter getlockedRewardsFilter() {
        RewardFilter filter = new RewardFilter();
        filter.WHERE().COLUMN("status").EQUALS("1").ORDER_BY("required_points", 1);
        return filter;    
    }

    public static RewardFilter createForAllByCurrentPoints() {
        RewardFilter filter = new RewardFilter();
        filter.ORDER_BY("required_points", 1);
        return filter;
    }

    public static RewardFilter createForCurrentPoints(int currentPoints) {
        RewardFilter filter = new RewardFilter();
        String cPoints = Integer.toString(currentPoints); 
        // A row matches only when required_points equals currentPoints exactly. With 50 points, a
        // reward needing 50 matches and one needing 40 does not.
        filter.WHERE().COLUMN("required_points").EQUALS(cPoints).
            OR().COLUMN("required_points").EQUALS(cPoints).
            ORDER_BY("_id", 1);
        return filter;
    }
}
