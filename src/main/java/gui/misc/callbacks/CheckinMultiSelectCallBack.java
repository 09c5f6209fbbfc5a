/*
 * Drives the contextual action mode for selecting days in a calendar list: it inflates the checkin
 * menu, tracks checked positions, and runs delete, add-note or count-edit actions on the
 * calendar's checked item ids. onItemCheckedStateChanged keeps mChecked in step with the selection
 * and invalidates the mode, so onPrepareActionMode can hide the note action when more than one day
 * is selected. Deletion runs on a background thread, then refreshes the host activity's streaks
 * and the calendar views at the positions captured when the action began. onDestroyActionMode
 * clears the stored positions.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.checkin.CheckinManager;
import core.database.DBContract;
import core.habits.HabitItem;
import core.habits.HabitManager;

import gui.fragments.CheckinCountEditDialog;
import gui.fragments.NoteDialog;
import gui.interfaces.Calendar;
import gui.interfaces.StreaksUpdater;
import gui.premium.IAPStore;

import java.util.ArrayList;

public class CheckinMultiSelectCallBack implements AbsListView.MultiChoiceModeListener {

    private Context mContext;
    private Activity mActivity;
    private Calendar mCalendar;
    private MenuInflater mMenuInflator;
    private CheckinManager mCheckinManager;
    /**
     * Adapter positions of checked cells in the order they were checked; unchecking removes the
     * position by value.
     */
    private ArrayList<Integer> mChecked;
    private IAPStore mIAPStore;
    private HabitItem mHabit;
    private FragmentManager mFragmentManager;
    private HabitManager mHabitManager;

    public CheckinMultiSelectCallBack(Calendar calendar, Activity activity, HabitItem habit) {
        mContext = calendar.getContext();
        mActivity = activity;
        mCalendar = calendar;
        mMenuInflator = mActivity.getMenuInflater();
        mFragmentManager = mActivity.getFragmentManager();
        mCheckinManager = CheckinManager.getInstance();
        mHabitManager = HabitManager.getInstance();
        mHabit = habit;
        mChecked = new ArrayList<>();
    }


    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        final boolean result;
        final long[] ids = mCalendar.getCheckedItemIds();
        // A lone id of -1, which the actions below skip as well, is treated as nothing usable
        // selected: the user is asked to mark days and the mode closes.
        if (ids.length == 1 && ids[0] == -1) {
            Toast.makeText(mContext, "Mark the days before performing the action", Toast.LENGTH_SHORT).show();
            mode.finish();
            result = true;
        } else if (ids.length > 0) {

            switch (item.getItemId()) {
                case R.id.item_delete:
                    // Copied because mode.finish() leads to onDestroyActionMode clearing mChecked,
                    // possibly before the thread reaches updateViews.
                    final ArrayList<Integer> checked = new ArrayList<>(mChecked);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // deleteFromList receives every id including -1, while delete is
                            // called only for ids other than -1, each narrowed to int.
                            mCheckinManager.deleteFromList(ids);
                            for (long checkin_id : ids) {
                                if (checkin_id != -1) {
                                    mCheckinManager.delete((int) checkin_id);
                                }
                            }
                            updateStreakValues();
                            mCalendar.updateViews(checked);
                        }
                    });
                    thread.start();
                    mode.finish();
                    result = true;
                    break;
                case R.id.item_add_note:
                    // Only the first id gets a note; onPrepareActionMode hides this action once
                    // more than one day is selected.
                    long id = ids[0];
                    if (id != -1) {
                        showNoteAddDialog(id);
                    }
                    mode.finish();
                    result = true;
                    break;
                case R.id.item_count_edit:
                    if (ids.length != 0) {
                        showCheckinCountEditDialog(ids);
                    }
                    mode.finish();
                    result = true;
                    break;
                // Unknown items return false so the click is not consumed here.
                default:
                    result = false;
                    break;
            }
        } else {
            mode.finish();
            result = true;
        }
        return result;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mCalendar.refreshDrawableState();
        mMenuInflator.inflate(R.menu.checkin_contextual, menu);
        mIAPStore = IAPStore.getInstance();
        // The count-edit action stays hidden unless the store reports premium; this is checked
        // each time an action mode is created.
        if (!mIAPStore.isPremium()) {
            menu.findItem(R.id.item_count_edit).setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mChecked.clear();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        int numOfSelectedItems = mCalendar.getCheckedItemIds().length;
        MenuItem note_item = menu.findItem(R.id.item_add_note);

        if (numOfSelectedItems > 1) {
            note_item.setVisible(false);
        } else {
            note_item.setVisible(true);
        }
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        if (checked) {
            mChecked.add(position);
        } else {
            // The Integer cast selects remove(Object), removing by value: with [3, 7] checked,
            // unchecking position 3 removes the value 3 rather than the element at index 3, which
            // would be out of bounds.
            mChecked.remove((Integer) position);
        }
        // Invalidating reruns onPrepareActionMode, so the note action's visibility follows the new
        // selection count.
        mode.invalidate();
    }

    /**
     * Reloads the habit from the manager by id so the streaks reflect the deletions; only
     * activities implementing StreaksUpdater are updated, and a NullPointerException from
     * setStreaks is logged instead of propagating.
     */
    private void updateStreakValues() {
        if (mActivity instanceof StreaksUpdater) {
            HabitItem habit = mHabitManager.get(mHabit.getID());
            StreaksUpdater updater = (StreaksUpdater) mActivity;
            try {
                updater.setStreaks(habit);
            } catch (NullPointerException e) {
                Log.e(DBContract.APP_TAG, "Error while updating streaks");
            }
        }
    }

    private void showNoteAddDialog(long id) {
        NoteDialog noteDialog = new NoteDialog();
        noteDialog.setCheckinID((int) id);
        noteDialog.show(mFragmentManager, NoteDialog.TAG);
    }

    private void showCheckinCountEditDialog(long[] ids) {
        CheckinCountEditDialog checkinCountEditDialog = new CheckinCountEditDialog();
        checkinCountEditDialog.setCheckins(ids);
        checkinCountEditDialog.show(mFragmentManager, CheckinCountEditDialog.TAG);
    }

}
