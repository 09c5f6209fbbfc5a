/*
 * Factory queries on the TARGETS table, each restricted to one habit id.
 */
package core.targets;

import core.BooleanUtils;
import core.item.ItemFilter;

public class TargetFilter extends ItemFilter {

    public TargetFilter() {
        super("TARGETS");
    }

    public static TargetFilter getAllTargets(int habitID) {
        TargetFilter tf = new TargetFilter();
        // Every target of the habit, ordered by required streak with direction code 1.
        tf.WHERE()
                .COLUMN(TargetDatabase.HABIT_ID)
                .EQUALS(Integer.toString(habitID))
                .ORDER_BY(TargetDatabase.REQUIRED_STREAK, 1);

        return tf;
    }

    public static TargetFilter getLatestReachedTarget(int habitID) {
        TargetFilter tf = new TargetFilter();
        // Reached targets only, ordered by required streak with direction code 2 instead of 1, and
        // cut to a single row by LIMIT 1.
        tf.WHERE()
                .COLUMN(TargetDatabase.HABIT_ID)
                .EQUALS(Integer.toString(habitID))
                .AND()
                .COLUMN(TargetDatabase.HAS_REACHED)
                .EQUALS(Integer.toString(BooleanUtils.toInt(true)))
                .ORDER_BY(TargetDatabase.REQUIRED_STREAK, 2)
                .LIMIT(1);

        return tf;
    }

    public static TargetFilter getCurrentTarget(int habitID) {
        TargetFilter tf = new TargetFilter();
        // Unreached targets only, with direction code 1 and one row, so this query and
        // getLatestReachedTarget differ only in the reached flag and the sort direction code.
        tf.WHERE()
                .COLUMN(TargetDatabase.HABIT_ID)
                .EQUALS(Integer.toString(habitID))
                .AND()
                .COLUMN(TargetDatabase.HAS_REACHED)
                .EQUALS(Integer.toString(BooleanUtils.toInt(false)))
                .ORDER_BY(TargetDatabase.REQUIRED_STREAK, 1)
                .LIMIT(1);

        return tf;
    }
}
