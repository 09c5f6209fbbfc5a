/*
 * Shows the reward-unlocked dialog from a standalone activity that can appear over the lock
 * screen. The intent must carry a bundle under EXTRA whose REWARD entry is a serialized
 * RewardItem; otherwise the activity finishes immediately.
 */
package gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import core.reward.RewardItem;

import gui.fragments.RewardUnlockedDialog;

public class RewardUnlockedProxyActivity extends Activity {

    public static final String EXTRA = "extra";

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding the flag once attached to a window lets the dialog show while the device is
        // locked.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA)) {
            RewardItem rewardItem = (RewardItem) getIntent().getExtras().getBundle(EXTRA).getSerializable("REWARD");
            RewardUnlockedDialog rewardUnlockedDialog = new RewardUnlockedDialog();
            rewardUnlockedDialog.setReward(rewardItem);
            rewardUnlockedDialog.show(getFragmentManager(), "RewardUnlockDialog");
        } else {
            finish();
        }
    }
}
