/*
 * Holds a completed milestone together with the streak counts at the moment it was reached.
 */
package gui.events;

import core.milestones.MilestoneItem;

public class MilestoneReachedEvent {
    public final MilestoneItem mCompletedMilestone;
    public final int           mCurrentStreak;
    public final int           mConsecutiveDays;

    /**
     * Takes consecutiveDays before currentStreak, the reverse of the field order, so callers must
     * pass the two ints in this order.
     */
    public MilestoneReachedEvent(final MilestoneItem milestoneItem, final int consecutiveDays,
            final int currentStreak) {

        mCompletedMilestone = milestoneItem;
        mConsecutiveDays = consecutiveDays;
        mCurrentStreak = currentStreak;
    }
}
