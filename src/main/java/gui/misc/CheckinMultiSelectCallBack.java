/*
 * Drives the contextual action bar for check-ins selected in a calendar list, offering delete and
 * add-note actions. Selected positions are tracked in mChecked as items are checked, and the list
 * is cleared when the mode ends; checked IDs come from the calendar itself. Deletes run on a new
 * thread, which then refreshes the activity's streaks and the affected calendar views. The note
 * action opens a dialog for a single check-in.
 */
package gui.misc;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.lorridex.habitslib.R;

import core.checkin.CheckinManager;
import core.database.DBContract;
import core.habits.Habit;
import core.habits.HabitItem;
import core.habits.HabitManager;

import gui.fragments.NoteDialog;
import gui.interfaces.Calendar;
import gui.interfaces.StreaksUpdater;

import java.util.ArrayList;

public class CheckinMultiSelectCallBack implements AbsListView.MultiChoiceModeListener {

    private Context mContext;

    private CheckinManager mCheckinManager;

    private MenuInflater mMenuInflator;

    private Calendar mCalendar;

    private FragmentManager mFragmentManager;

    private HabitItem mHabit;

    private Activity mActivity;

    private HabitManager mHabitManager;

    /**
     * Adapter positions currently checked, kept so the calendar can redraw just those views after
     * a delete; emptied in onDestroyActionMode.
     */
    private ArrayList<Integer> mChecked;

    public CheckinMultiSelectCallBack(Calendar mCalendar, Activity activity, HabitItem habit) {
        mContext = mCalendar.getContext();
        this.mActivity = activity;
        this.mCalendar = mCalendar;
        this.mMenuInflator = mActivity.getMenuInflater();
        this.mFragmentManager = mActivity.getFragmentManager();
        this.mCheckinManager = new CheckinManager(mContext);
        this.mHabitManager = new HabitManager(mContext);
        mHabit = habit;
        mChecked = new ArrayList<>();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        long[] checked = mCalendar.getCheckedItemIds();
        if (checked.length > 0) {
            int id = item.getItemId();
            if (id == R.id.item_delete) {
                final long[] ids = checked;
                // Copied because mode.finish() below ends the mode, and its onDestroyActionMode
                // clears mChecked, possibly before the thread runs.
                final ArrayList<Integer> positions = new ArrayList<>(mChecked);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (long checkin_id : ids) {
                            // IDs of -1 are skipped and never passed to delete.
                            if (checkin_id != -1)
                                mCheckinManager.delete((int) checkin_id);
                        }
                        updateStreakValues();
                        mCalendar.updateViews(positions);
                    }
                });
                thread.start();
                mode.finish();
                return true;
            } else if (id == R.id.item_add_note) {
                // Only the first checked ID gets a note; onPrepareActionMode hides this item once
                // more than one entry is checked.
                long checkin_id = checked[0];
                if (checkin_id != -1)
                    showNoteAddDialog(checkin_id);
                mode.finish();
                return true;
            }
        }

        // Returns false when nothing is checked or the item is unknown, leaving the mode open.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mCalendar.refreshDrawableState();
        mMenuInflator.inflate(R.menu.checkin_contextual, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mChecked.clear();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // Runs again after each check change, because onItemCheckedStateChanged invalidates the
        // mode.
        long[] checked = mCalendar.getCheckedItemIds();

        int size = checked.length;
        MenuItem note_item = menu.findItem(R.id.item_add_note);
        if (size > 1) {
            note_item.setVisible(false);
        } else {
            note_item.setVisible(true);
        }

        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The Integer cast makes remove drop the matching value rather than the element at that
        // index.
        if (checked)
            mChecked.add(position);
        else
            mChecked.remove((Integer) position);
        mode.invalidate();
    }

    private void updateStreakValues() {
        // Streaks are refreshed only when the hosting activity implements StreaksUpdater. The
        // habit is re-read so its values follow the deletes, and a NullPointerException from
        // setStreaks is logged instead of ending the thread.
        if (mActivity instanceof StreaksUpdater) {

            Habit habit = mHabitManager.get(mHabit.getID());

            StreaksUpdater streaksUpdater = (StreaksUpdater) mActivity;

            try {
                streaksUpdater.setStreaks(habit);
            } catch (NullPointerException ex) {
                Log.e(DBContract.APP_TAG, "Error while updating streaks");
            }
        }
    }

    private void showNoteAddDialog(long id) {
        NoteDialog noteDialog = new NoteDialog();
        noteDialog.setCheckinID((int) id);
        noteDialog.show(mFragmentManager, NoteDialog.TAG);
    }
}
