/*
 * Carries a newly created milestone; MilestoneListView adds it to both of its lists and re-sorts
 * them.
 */
package gui.events;

import core.milestones.MilestoneItem;

public class MilestoneAddedEvent {
    private final MilestoneItem mMilestoneItem;

    public MilestoneAddedEvent(final MilestoneItem milestoneItem) {
        mMilestoneItem = milestoneItem;
    }

    public MilestoneItem getMilestoneItem() {
        return mMilestoneItem;
    }
}
