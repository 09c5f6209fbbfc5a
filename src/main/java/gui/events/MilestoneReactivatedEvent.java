/*
 * Carries a milestone that has been made active again to EventBus subscribers.
 */
package gui.events;

import core.milestones.MilestoneItem;

public class MilestoneReactivatedEvent {

    public final MilestoneItem mMilestone;

    public MilestoneReactivatedEvent(final MilestoneItem removedMilestone) {
        mMilestone = removedMilestone;
    }
}
