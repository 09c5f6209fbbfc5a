/*
 * Runs the contextual action bar for habits selected in a ListView, offering delete, edit and
 * reminder actions. Starting and ending the mode toggle an ActionModeSwitcher, and they save and
 * then restore the list's item click listener. Checked habit IDs are read from the list when an
 * action fires. Deletes run on a background thread with an optional backup afterwards. Edit and
 * reminder act on the first checked habit, and reminders require the premium purchase, otherwise a
 * purchase screen is offered.
 */
package gui.misc;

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

import com.lorridex.habitslib.R;

import core.database.DataManager;
import core.habits.HabitItem;
import core.habits.HabitManager;

import gui.fragments.HabitAddDialog;
import gui.fragments.ReminderDialogFragment;
import gui.fragments.TimePickerDialogFragment;
import gui.interfaces.ActionModeSwitcher;
import gui.interfaces.IabHelperProvider;
import gui.premium.IAPStore;

public class HabitMultiSelectModeCallBack implements AbsListView.MultiChoiceModeListener {

    private ListView mListView;

    private MenuInflater mMenuInflator;

    private ActionModeSwitcher mActionModeSwitcher;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    private FragmentManager mFragmentManager;

    private boolean mIsValid;

    private ActionMode mActionMode;

    /**
     * Read once in the constructor from the default preferences, defaulting to true, so a later
     * change to AUTO_BACKUP is not seen by this instance.
     */
    private final boolean mAutoBackup;

    private final DataManager dataManager;

    private Activity mActivity;

    public HabitMultiSelectModeCallBack(
            Activity activity
            , MenuInflater menuInflater
            , ListView lv
            , ActionModeSwitcher switcher
    ) {
        this.mMenuInflator = menuInflater;
        this.mListView = lv;
        this.mFragmentManager = activity.getFragmentManager();
        this.mActivity = activity;
        this.mActionModeSwitcher = switcher;
        mAutoBackup = PreferenceManager.getDefaultSharedPreferences(mListView.getContext())
                .getBoolean("AUTO_BACKUP", true);
        dataManager = new DataManager(mListView.getContext());
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        mActionMode = mode;

        final long[] ids = mListView.getCheckedItemIds();

        // The first checked ID serves the edit and reminder actions, which work on a single habit.
        final int habitId = (int) ids[0];

        // Created on the calling thread, so the backup posted to it runs there rather than on the
        // delete thread.
        final Handler handler = new Handler();

        int id = item.getItemId();

        if (id == R.id.item_delete) {
            final HabitManager habitManager = new HabitManager(mListView.getContext());
            Thread deleteThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    for (long id : ids) {
                        habitManager.delete((int) id);
                    }

                    // The backup is queued only after every delete in the loop has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAutoBackup) {
                                dataManager.backup(true);
                            }
                        }
                    });
                }
            });
            deleteThread.start();
            // The toast shows right away with the count of checked IDs, before the background
            // deletes complete.
            Toast.makeText(
                    mListView.getContext(),
                    "Deleted " + ids.length + " habits",
                    Toast.LENGTH_LONG
            ).show();
            mode.finish();

            mActionMode = null;

        } else if (id == R.id.item_edit) {

            HabitAddDialog fragment = new HabitAddDialog();
            fragment.setHabitID(habitId);
            fragment.show(mFragmentManager, "HabitAddDialog");

        } else if (id == R.id.item_reminder) {

            IAPStore store = new IAPStore(mActivity);

            // The reminder dialog is shown only with the premium purchase; otherwise the purchase
            // screen is offered, and only when the activity implements IabHelperProvider.
            if (store.isPremium("premium")) {
                ReminderDialogFragment reminderTimePicker = new ReminderDialogFragment();

                ReminderSetCallBack callBack = new ReminderSetCallBack(
                        mActivity
                        , habitId
                );

                reminderTimePicker.setHabitID(habitId);

                reminderTimePicker.setOnReminderSetListener(callBack);

                reminderTimePicker.show(mFragmentManager, TimePickerDialogFragment.TAG);
            } else {
                if (mActivity instanceof IabHelperProvider) {
                    IabHelperProvider helperProvider = (IabHelperProvider) mActivity;
                    store.showPurchaseScreen(helperProvider.getIaBHelper());
                }
            }

        } else {
            // Any other menu item just ends the mode.
            mode.finish();
            mActionMode = null;
        }

        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        mActionModeSwitcher.setActionModeOn(true);

        mListView.refreshDrawableState();

        // Saved so resetListViewItemClickListener can put it back when the mode is destroyed.
        mOnItemClickListener = mListView.getOnItemClickListener();

        mMenuInflator.inflate(R.menu.habit_list_contextual, menu);

        mActionMode = mode;

        mIsValid = true;

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

        mActionModeSwitcher.setActionModeOn(false);

        mIsValid = false;

        resetListViewItemClickListener();

        mActionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        int size = mListView.getCheckedItemIds().length;

        mActionMode = mode;

        mIsValid = true;

        MenuItem disabled_item;

        // With no checked items the mode finishes; one checked item shows the edit item and two
        // hide it. Counts above two change nothing, so edit stays as the last case set it.
        switch (size) {
            case 0:
                mode.finish();
                break;

            case 1:
                MenuItem edit_item = menu.findItem(R.id.item_edit);

                edit_item.setVisible(true);

                break;

            case 2:
                disabled_item = menu.findItem(R.id.item_edit);

                disabled_item.setVisible(false);

                break;
        }

        return true;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Positions past the adapter's count end the mode; otherwise the item is read so its type
        // can be checked.
        if (mListView.getAdapter().getCount() > position) {
            HabitItem item = (HabitItem) mListView.getAdapter().getItem(position);

            // Type 0 items can't be selected; close the action mode
            if (item.getType() == 0 && checked) {
                mode.finish();
            } else {
                // Invalidating reruns onPrepareActionMode so the edit item follows the new count.
                mode.invalidate();
            }
        } else {
            mode.finish();
        }
    }

    /**
     * Invalidates the mode rather than finishing it, and clears mIsValid.
     */
    public void finish() {
        if (mActionMode != null)
            mActionMode.invalidate();
        mIsValid = false;

    }

    public void resetListViewItemClickListener() {
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Goes by whether an action mode is held, not by mIsValid; onDestroyActionMode and the delete
     * path set mActionMode to null.
     */
    public boolean isValid() {
        return mActionMode != null;
    }

}
