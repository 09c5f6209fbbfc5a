/*
 * Drives the overflow menu of a single reward. A click shows a popup with edit and delete items.
 * Edit is refused with a toast once the shared current point count in RewardsAdapter reaches the
 * reward's required points; otherwise it opens RewardAddDialog for that reward's id. Delete asks
 * for confirmation first, and only the positive button deletes the reward through RewardManager
 * and tells the data change observer that the rewards table changed.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.REWARDS_TABLE;
import core.natives.Reward;
import core.natives.RewardManager;

import gui.adapters.RewardsAdapter;
import gui.fragments.RewardAddDialog;
import gui.interfaces.OnDeleteConfirmedListener;

public class RewardOverFlowClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, OnDeleteConfirmedListener {


    private final Reward mReward;
    private final Activity mActivity;

    public RewardOverFlowClickListener(Reward r, Activity a) {

        mReward = r;
        mActivity = a;
    }

    @Override
    public void onClick(View view) {

        PopupMenu menu = new PopupMenu(mActivity, view);
        menu.setOnMenuItemClickListener(this);
        menu.inflate(R.menu.reward_overflow);
        menu.show();
    }


    @Override
    public void onDeleteConfirmed() {

        // The notification follows the delete, so anything reacting to it already finds the reward
        // gone.
        RewardManager.getInstance().deleteItem(mReward.getID());
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(REWARDS_TABLE.getTABLE_NAME());

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.item_edit) {

            // For example, with 120 current points and a reward needing 100 the reward counts as
            // unlocked and cannot be edited; at 99 points the edit dialog opens.
            if (RewardsAdapter.mCurrentPoints >= mReward.getRequiredPoints()) {
                Toast.makeText(mActivity, "Cannot edit a reward once it has been unlocked", Toast.LENGTH_SHORT).show();
            } else {
                //Open the edit reward dialog for this reward
                RewardAddDialog addDialog = new RewardAddDialog();
                addDialog.setReward(mReward.getID());
                addDialog.show(mActivity.getFragmentManager(), "RewardAddDialog");
            }
        } else if (menuItem.getItemId() == R.id.item_delete) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
            builder.title("Confirm Delete");
            builder.content("Do you really want to delete this reward ?");
            builder.positiveText("Yes");
            builder.negativeText("No");
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    onDeleteConfirmed();
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    materialDialog.dismiss();
                }
            });
            builder.show();
        }
        // Returns true for every item, marking the menu click as handled.
        return true;
    }
}
