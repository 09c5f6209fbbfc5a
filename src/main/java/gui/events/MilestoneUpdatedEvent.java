/*
 * Carries a milestone whose details changed; MilestoneListView does not read it, but re-sorts and
 * reposts its top item when it arrives.
 */
package gui.events;

import core.milestones.MilestoneItem;

public class MilestoneUpdatedEvent {
    private final MilestoneItem mUpdatedMilestoneItem;

    public MilestoneUpdatedEvent(final MilestoneItem updatedMilestoneItem) {
        mUpdatedMilestoneItem = updatedMilestoneItem;
    }

    public MilestoneItem getUpdatedMilestoneItem() {
        return mUpdatedMilestoneItem;
    }
}
