/*
 * Builds ItemFilter queries on the TARGETS table for one habit: all its targets ordered by
 * required_streak, a single reached target, or a single unreached target. Habit IDs and flags are
 * passed as their decimal text.
 */
package core.java_layer.targets;

import core.BooleanUtils;
import core.java_layer.item.ItemFilter;

public class TargetFilter extends ItemFilter {
    public TargetFilter() {
        super("TARGETS");
    }

    public static TargetFilter getAllTargets(int habitId) {
        TargetFilter filter = new TargetFilter();
        filter.WHERE()
            .COLUMN("habit_id").EQUALS(Integer.toString(habitId)).
            ORDER_BY("required_streak", 1);

        return filter;
    }

    public static TargetFilter getLatestReachedTarget(int habitId) {
        TargetFilter filter = new TargetFilter();
        // has_reached is compared with the text form of BooleanUtils.toInt(true), which matches
        // how Target.getValues stores the flag. LIMIT(1) keeps one row.
        filter.WHERE()
            .COLUMN("habit_id").EQUALS(Integer.toString(habitId)).
             AND().
             COLUMN("has_reached").EQUALS(Integer.toString(BooleanUtils.toInt(true))).
             ORDER_BY("required_streak", 2).
             LIMIT(1);

        return filter;
    }

    public static TargetFilter getCurrentTarget(int habitId) {
        TargetFilter filter = new TargetFilter();
        // Selects the habit's unreached targets, and LIMIT(1) means TargetManager.getCurrentTarget
        // and getCurrentTargetData see at most one row.
        filter.WHERE()
            .COLUMN("habit_id").EQUALS(Integer.toString(habitId)).
            AND().
            COLUMN("has_reached").EQUALS(Integer.toString(BooleanUtils.toInt(false))).
            ORDER_BY("required_streak", 1).
            LIMIT(1);

        return filter;
    }
}
