/*
 * Carries the first incomplete milestone, which MilestoneListView posts one second after a restore
 * without a habit.
 */
package gui.events;

import core.milestones.MilestoneItem;

public class MilestoneListRoationCompletedEvent {
    public final MilestoneItem mMilestoneItem;

    public MilestoneListRoationCompletedEvent(final MilestoneItem milestoneItem) {
        mMilestoneItem = milestoneItem;
    }
}
