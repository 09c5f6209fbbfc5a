/*
 * Runs the contextual action mode for choosing several habits in the list view. Creating the mode
 * inflates the contextual menu, saves the list's click listener and registers this object with
 * EventBus; destroying it undoes all three. Delete and reset clicks only open a
 * ConfirmationDialog, and the work runs later in the matching onEventMainThread handler, which can
 * only be reached while the mode is registered. Edit and reminders act on the first checked id,
 * while archive toggles every checked habit on a worker thread. The stored mActionMode is shared
 * with the event handlers so they can finish the mode.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.database.backup.DataManager;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.habits.HabitResetTask;
import core.misc.Profiler;

import de.greenrobot.event.EventBus;

import gui.events.CancelSelectedEvent;
import gui.events.DeleteActionSelectedEvent;
import gui.events.ResetActionSelectedEvent;
import gui.fragments.ConfirmationDialog;
import gui.interfaces.ActionModeSwitcher;
import gui.misc.Action;
import gui.misc.helpers.MenuHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the callback (listener) to be used when the user long click on the
 * habit list view and enter the contextual mode
 */
public class HabitMultiSelectModeCallBack implements AbsListView.MultiChoiceModeListener {

    /**
     * Current mode, set by create, prepare and item clicks and cleared on destroy; the event
     * handlers finish the mode through it, so it must be set when a confirmation event arrives.
     */
    private ActionMode mActionMode;
    private Activity mActivity;
    private MenuInflater mMenuInflator;
    private FragmentManager mFragmentManager;
    private ListView mListView;
    private ActionModeSwitcher mActionModeSwitcher;

    // Specifies whether the contextual action mode is valid or not.
    private boolean mIsValid;

    private final DataManager dataManager;
    private final boolean mAutoBackup;

    /**
     * Listener the list had when the mode started, kept so resetListViewItemClickListener can put
     * it back once the mode ends.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public HabitMultiSelectModeCallBack(Activity activity,
                                            MenuInflater menuInflator,
                                            ListView listView,
                                            ActionModeSwitcher actionModeSwitcher) {

        this.mMenuInflator = menuInflator;
        this.mListView = listView;
        this.mFragmentManager = activity.getFragmentManager();
        this.mActivity = activity;
        this.mActionModeSwitcher = actionModeSwitcher;

        // The auto backup preference is read once here and defaults to true when it was never set,
        // so later changes to it are not seen by this instance.
        this.mAutoBackup = PreferenceManager.getDefaultSharedPreferences(mListView.getContext()).getBoolean("AUTO_BACKUP", true);
        dataManager = new DataManager(mListView.getContext());
    }


    // The menu item handler.
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        mActionMode = mode;
        final long[] ids = mListView.getCheckedItemIds();
        // Edit and reminders work on one habit, so they use the first checked id, cast from long
        // to int.
        final int habitID = (int)ids[0];
        final Handler handler = new Handler();

        int itemID = item.getItemId();

        // Delete and reset change no data here; the dialog's choice comes back as a
        // DeleteActionSelectedEvent or ResetActionSelectedEvent handled below.
        if (itemID == R.id.item_delete) {
            ConfirmationDialog confirmationDialog = new ConfirmationDialog();
            confirmationDialog.setAction(Action.DELETE);
            confirmationDialog.show(mActivity.getFragmentManager(), "ConfirmationDialog");

        } else if ( itemID == R.id.item_reset) {

            ConfirmationDialog confirmationDialog = new ConfirmationDialog();
            confirmationDialog.setAction(Action.RESET);
            confirmationDialog.show(mActivity.getFragmentManager(), "ConfirmationDialog");

        } else if ( itemID == R.id.item_edit) {

            MenuHelper.editHabit(mActivity, habitID);

        } else if (itemID == R.id.item_reminder) {

            MenuHelper.showReminders(mActivity, habitID);

        } else if (itemID == R.id.item_archive) {

            final HabitManager habitManager = new HabitManager(mListView.getContext());
            // Each checked habit is loaded and its archived flag inverted on its own, so a mixed
            // selection swaps both (one archived and one active become active and archived); all
            // are then saved in a single update call.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    List<HabitItem> habits = new ArrayList<>();
                    for (long id : ids) {
                        HabitItem habit = habitManager.get((int)id);
                        boolean isArchived = habit.getIsArchived();
                        habit.setIsArchived(!isArchived);
                        habits.add(habit);
                    }
                    habitManager.update(habits);
                    Profiler.log("Archived " + habits.size());
                }
            });
            t.start();

        } else {
            // Any other menu item ends the mode and drops the reference.
            mode.finish();
            mActionMode = null;
        }

        // True for every item, so each click counts as handled.
        return true;
    }

    public void onEventMainThread(final DeleteActionSelectedEvent event) {

        // The ids are read on the main thread before the thread starts and before the mode is
        // finished at the end, since finishing the mode ends the selection.
        final long[] ids = mListView.getCheckedItemIds();
        final HabitManager habitManager = new HabitManager(mListView.getContext());
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                for (long id : ids) {
                    habitManager.delete((int) id);
                }
            }

        });
        t.start();

        // The count comes from the checked ids and the toast is shown as soon as the thread is
        // started.
        Toast.makeText(mListView.getContext(), "Deleted " + ids.length + " habits", Toast.LENGTH_LONG).show();

        // The mode is finished and the reference cleared, so a later cancel event finds nothing to
        // finish.
        mActionMode.finish();
        mActionMode = null;
    }

    public void onEventMainThread(ResetActionSelectedEvent event) {
        long [] ids = mListView.getCheckedItemIds();
        // The task receives the activity and every checked id; an exception from execute is only
        // logged, and the mode is finished either way.
        HabitResetTask habitResetTask = new HabitResetTask(mActivity, ids);
        try {
            habitResetTask.execute();
        } catch (Exception e) {
            Profiler.log("Error while reseting the habit");
        }
        mActionMode.finish();
    }

    public void onEventMainThread(CancelSelectedEvent event) {
        // The null check lets a cancel that arrives after the mode has closed do nothing.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    // Called when the action mode is created; startActionMode() was called
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // The switcher is optional; when present it is told the mode is on here and off in
        // onDestroyActionMode.
        if(mActionModeSwitcher != null) {
            mActionModeSwitcher.setActionModeOn(true);
        }

        // Inflate a menu resource containing all the menu items for the contextual
        // resource.
        mListView.refreshDrawableState();
        // Saved before the mode changes anything so it can be restored on destroy.
        mOnItemClickListener = mListView.getOnItemClickListener();
        mMenuInflator.inflate(R.menu.habit_list_contextual, menu);
        mActionMode = mode;
        mIsValid = true;
        // Registration ties the event handlers to the mode's lifetime; the matching unregister is
        // in onDestroyActionMode.
        EventBus.getDefault().register(this);
        return true;
    }

    // Called when the user exits the action mode
    @Override
    public void onDestroyActionMode(ActionMode mode) {

        if(mActionModeSwitcher != null) {
            mActionModeSwitcher.setActionModeOn(false);
        }

        mIsValid = false;
        resetListViewItemClickListener();
        mActionMode = null;
        EventBus.getDefault().unregister(this);
    }

    // Called just before the menu is shown. Allows the application to rebuild the
    // menu dynamically. This is called also when ActionMode.invalidate is called.
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // Prepare only records the mode and marks it valid, and returns true so the menu is shown.
        long ids[] = mListView.getCheckedItemIds();
        int totalSelected = ids.length;

        mActionMode = mode;
        mIsValid = true;
        return true;
    }

    // Called each time an item is checked. Finishes the ActionMode when a header
    // is checked or the position is out of range, otherwise invalidates it.
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

        // prevents crash when no item is there in the listView
        if (mListView.getAdapter().getCount() > position) {
            // The item is checked for type because a click on empty space can report a position
            // whose item is not a HabitItem.
            Object item = mListView.getAdapter().getItem(position);

            // prevents crash on stray click (on the empty space) of the listView
            if ((item instanceof HabitItem)) {
                HabitItem habit = (HabitItem) mListView.getAdapter().getItem(position);
                // Checking a header ends the mode; unchecking it, or any change on a normal habit,
                // invalidates the mode so onPrepareActionMode runs again.
                if (habit.getIsHeader() && checked) {
                    mode.finish();
                } else {
                    mode.invalidate();
                }
            } else {
                mode.invalidate();
            }
        } else {
            // A position at or past the adapter count ends the mode; with an empty list (count 0)
            // every position lands here.
            mode.finish();
        }
    }

    /**
     * Invalidates rather than finishes the mode and marks this callback invalid.
     */
    public void finish() {
        if (mActionMode != null) {
            mActionMode.invalidate();
        }
        mIsValid = false;
    }

    public void resetListViewItemClickListener() {
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * The result depends only on whether a mode reference is held.
     */
    public boolean isValid() {
        if (mActionMode != null) {
            return true;
        } else {
            return false;
        }
    }
}
