/*
 * Shows and handles the overflow menu of a habit card. A click on the card inflates a PopupMenu
 * whose archive entry reads Archive or Unarchive to match the habit's state. Export, edit and
 * reminders pass the habit id to MenuHelper. Reset, archive and delete first show a Yes/No
 * MaterialDialog, and only Yes calls the matching private or listener method. Those methods read
 * the habit again, then start a ResetTask, flip the archived flag, or delete the habit, and the
 * last two tell the data-change observer that the habits table changed.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.async.ResetTask;
import core.misc.HabitReference;
import core.misc.HabitWeakReference;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;

import gui.interfaces.OnDeleteConfirmedListener;
import gui.misc.helpers.MenuHelper;

public class HabitCardOverflowClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, OnDeleteConfirmedListener {

    /**
     * Built from a weak reference, so get may return null once the habit is gone, and every method
     * checks for that first.
     */
    private final HabitReference mHabitReference;
    private final Activity mActivity;

    public HabitCardOverflowClickListener(Activity activity, HabitWeakReference habitReference) {
        mHabitReference = habitReference;
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // No menu is shown when the habit is no longer available.
        Habit habit = mHabitReference.get();
        if (habit != null) {
            PopupMenu mPopupMenu = new PopupMenu(mActivity, v);
            mPopupMenu.setOnMenuItemClickListener(this);
            mPopupMenu.inflate(R.menu.habit_card_overflow);
            MenuItem archive = mPopupMenu.getMenu().findItem(R.id.item_archive);
            // The title is checked for null so a menu without an archive item still shows.
            if (archive != null) {
                if (habit.getIsArchived()) {
                    archive.setTitle("Unarchive");
                } else {
                    archive.setTitle("Archive");
                }
            }
            mPopupMenu.show();
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Habit habit = mHabitReference.get();
        // A null habit, or an item id not listed below, returns false and leaves the click
        // unhandled.
        if (habit != null) {
            if (item.getItemId() == R.id.item_export) {
                MenuHelper.exportData(mActivity, habit.getID());
                return true;
            } else if (item.getItemId() == R.id.item_edit) {
                MenuHelper.editHabit(mActivity, habit.getID());
                return true;
            } else if (item.getItemId() == R.id.item_reset) {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(mActivity);
                dialog.title("Confirm Reset");
                dialog.content("Do you really want to reset this habit ?");
                dialog.positiveText("Yes");
                dialog.negativeText("No");
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the Yes button resets; No simply dismisses the dialog.
                        HabitCardOverflowClickListener.this.onResetConfirmed();
                    }
                });
                dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            } else if (item.getItemId() == R.id.item_archive) {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(mActivity);
                // The dialog wording follows the archived flag at the moment the menu item is
                // tapped.
                if (habit.getIsArchived()) {
                    dialog.title("Confirm Unarchive");
                    dialog.content("Do you really want to unarchive this habit ?");

                } else {
                    dialog.title("Confirm Archive");
                    dialog.content("Do you really want to archive this habit ?");

                }
                dialog.positiveText("Yes");
                dialog.negativeText("No");
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        HabitCardOverflowClickListener.this.onArchiveConfirmed();
                    }
                });
                dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;

            } else if (item.getItemId() == R.id.item_delete) {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(mActivity);
                dialog.title("Confirm Delete");
                dialog.content("Do you really want to delete this habit ?");

                dialog.positiveText("Yes");
                dialog.negativeText("No");
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        HabitCardOverflowClickListener.this.onDeleteConfirmed();
                    }
                });
                dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            } else if (item.getItemId() == R.id.item_reminder) {
                MenuHelper.showReminders(mActivity, habit.getID());
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reads the habit again because time passes between opening the dialog and confirming. It
     * flips the archived flag: an archived habit becomes unarchived, and any other becomes
     * archived. It then saves through HabitManager and notifies observers of the habits table.
     */
    private void onArchiveConfirmed() {
        Habit habit = mHabitReference.get();
        if (habit != null) {
            if (!habit.getIsArchived()) {
                habit.setIsArchived(true);
            } else {
                habit.setIsArchived(false);
            }
            HabitManager.getInstance().update(habit);
            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
        }
    }

    /**
     * Starts a ResetTask for the habit id. It sends no change notification of its own.
     */
    private void onResetConfirmed() {
        Habit habit = mHabitReference.get();
        if (habit != null) {
            ResetTask reset = new ResetTask(habit.getID());
            reset.execute();
        }
    }

    /**
     * Public because it implements OnDeleteConfirmedListener. It deletes the habit by id and then
     * notifies observers of the habits table, and does nothing if the habit is already gone.
     */
    @Override
    public void onDeleteConfirmed() {
        Habit habit = mHabitReference.get();
        if (habit != null) {
            HabitManager.getInstance().deleteItem(habit.getID());
            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
        }
    }
}
