/*
 * Hosts the milestone-reached dialog in its own activity so it can appear over the lock screen.
 * onCreate unpacks a milestone and a streak length from the bundle stored under the MILESTONES
 * extra and shows the dialog. Without that extra the activity finishes at once.
 */
package gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import core.milestones.MilestoneItem;

import gui.fragments.MilestoneReachedDialog;

public class MilestoneReachedProxyActivity extends Activity {

    /**
     * MILESTONE and CONSECUTIVE_DAYS are keys inside that nested bundle, not top-level intent
     * extras.
     */
    public static final String MILESTONE = "Milestone";
    public static final String CONSECUTIVE_DAYS = "Consecutive_days";

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("MILESTONES")) {
            Bundle bundle = getIntent().getBundleExtra("MILESTONES");
            MilestoneItem completedMilestone = (MilestoneItem) bundle.getParcelable(MILESTONE);
            int consecutiveDays = bundle.getInt(CONSECUTIVE_DAYS);
            MilestoneReachedDialog.show(this, completedMilestone, consecutiveDays);
        } else {
            finish();
        }
    }
}
