/*
 * Builds query filters over the reasons table, such as one that matches only rows whose habit_id
 * equals a given habit.
 */
package core.java_layer.reasons;

import core.java_layer.item.ItemFilter;

public class ReasonsFilter extends ItemFilter {

    public ReasonsFilter() {
        super(ReasonsDatabase.TABLE);
    }

    /**
     * Creates the Reasons filter for a particular habit ID
     */
    public static ReasonsFilter createForHabit(final int habitID) {
        ReasonsFilter filter = new ReasonsFilter();
        filter.WHERE().COLUMN("habit_id").EQUALS(Integer.toString(habitID));
        return filter;
    }
}
