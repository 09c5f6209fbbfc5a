/*
 * Runs the contextual action mode for the rewards list. Every check change invalidates the mode,
 * so onPrepareActionMode recomputes the menu from the checked ids: the mode ends at zero, and edit
 * is shown only for exactly one. Delete removes every checked reward on a worker thread and
 * finishes the mode, while edit opens RewardAddDialog for the one checked reward.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorridex.habits.R;

import core.reward.RewardManager;

import gui.fragments.RewardAddDialog;

/**
 * This callback defines the action to be taken when the user long click on the
 * listItem in the rewards list and the ActionMode is entered
 */
public class RewardsMultiSelectCallback implements AbsListView.MultiChoiceModeListener {

    private final Activity mActivity;
    private final ListView mListView;
    private final RewardManager mRewardManager;

    public RewardsMultiSelectCallback(Activity activity, ListView listView) {
        this.mActivity = activity;
        this.mListView = listView;
        // The manager is built from the application context.
        this.mRewardManager = new RewardManager(mActivity.getApplicationContext());
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int i, long l, boolean b) {
        actionMode.invalidate();
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        mActivity.getMenuInflater().inflate(R.menu.rewards_contextual, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        long[] checkedIDs = mListView.getCheckedItemIds();

        // For example, one checked row shows edit, three hide it, and unchecking the last row
        // gives zero and ends the mode.
        if (checkedIDs.length == 0) {
            actionMode.finish();
        } else if(checkedIDs.length == 1) {
            MenuItem editItem = menu.findItem(R.id.item_edit);
            editItem.setVisible(true);
        } else if (checkedIDs.length > 1) {
            MenuItem editItem = menu.findItem(R.id.item_edit);
            editItem.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

        final long [] ids = mListView.getCheckedItemIds();

        if (menuItem.getItemId() == R.id.item_delete) {

            // The ids were read before the mode is finished, so the thread deletes the rewards
            // that were checked at click time.
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    for (long rewardID : ids) {
                        mRewardManager.delete((int) rewardID);
                    }
                }
            });
            t.start();

            actionMode.finish();

        } else if (menuItem.getItemId() == R.id.item_edit) {

            // Edit is only visible with a single checked row, so the first id is that reward.
            int rewardID = (int)ids[0];
            RewardAddDialog rewardAddDialog = new RewardAddDialog();
            rewardAddDialog.setRewardID(rewardID);
            rewardAddDialog.show(mActivity.getFragmentManager(),"RewardAddDialog");
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }
}
