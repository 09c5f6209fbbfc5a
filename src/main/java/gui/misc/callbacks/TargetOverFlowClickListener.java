/*
 * Drives the overflow menu of a single target, reusing the reward overflow menu layout for its
 * edit and delete items. The target is read through a TargetReference each time it is needed. If
 * that reference is empty, edit returns false and a confirmed delete does nothing. Edit opens
 * TargetAddDialog with the target's id and habit id unless the target has been reached, in which
 * case a toast is shown. Delete asks for confirmation, and only the positive button removes the
 * target through TargetManager and notifies the data change observer for the target table.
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
import core.misc.TargetReference;
import core.natives.TARGET_TABLE;
import core.natives.Target;
import core.natives.TargetManager;

import gui.fragments.TargetAddDialog;
import gui.interfaces.OnDeleteConfirmedListener;

public class TargetOverFlowClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, OnDeleteConfirmedListener {


    private final TargetReference mTargetRefeerence;
    private final Activity mActivity;

    public TargetOverFlowClickListener(TargetReference r, Activity a) {

        mTargetRefeerence = r;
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
        // Re-read when the user confirms, not when the menu opened, and skipped if the reference
        // is empty by then.
        Target t = mTargetRefeerence.get();
        if (t != null) {
            TargetManager.getInstance().deleteItem(t.getID());
            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(TARGET_TABLE.getTABLE_NAME());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.item_edit) {

            Target target = mTargetRefeerence.get();
            if(target == null){
               // Returning false here marks the click as not handled, unlike the true returned on
               // every other path.
               return false;
            }
            if(!target.getHasReached()){
                TargetAddDialog.show(target.getID(),target.getHabitID(),mActivity);
            }
            else{
                Toast.makeText(mActivity,"Cannot edit a target once it has been reached",Toast.LENGTH_SHORT).show();
            }
        } else if (menuItem.getItemId() == R.id.item_delete) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
            builder.title("Confirm Delete");
            builder.content("Do you really want to delete this target ?");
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
        // Returns true for both menu items and for any other item id.
        return true;
    }
}
