/*
 * Carries a removed milestone; MilestoneListView drops it from its saved list by equality.
 */
package gui.events;

import core.milestones.MilestoneItem;

public class MilestoneDeletedEvent {
    public final MilestoneItem mMilestoneItem;

    public MilestoneDeletedEvent(final MilestoneItem milestonItem) {
        mMilestoneItem = milestonItem;
    }
}
