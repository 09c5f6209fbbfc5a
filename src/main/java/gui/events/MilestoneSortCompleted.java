/*
 * Carries whichever milestone is at index 0 after MilestoneListView re-sorts, so subscribers can
 * show the new top milestone.
 */
package gui.events;

import core.milestones.MilestoneItem;

public class MilestoneSortCompleted {
    private final MilestoneItem mMilestoneItem;

    public MilestoneSortCompleted(final MilestoneItem milestoneItem) {
        mMilestoneItem = milestoneItem;
    }

    public MilestoneItem getMilestone() {
        return mMilestoneItem;
    }
}
