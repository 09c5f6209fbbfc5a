/*
 * Shows a paged dialog for creating a new habit or editing an existing one, and saves the result
 * on a background thread. onCreateView takes the habit ID from saved state or from the host
 * activity, loads the habit when that ID is valid, and hands it to HabitAddDialogPagerAdapter,
 * which owns the form pages and their state. A save comes either from the dialog's positive button
 * or from a SavedClickedEvent, which is received only between onResume and onPause. Saving
 * collects the habit, reasons and in-memory reminders from the adapter, runs AddHabitRunnble when
 * no habit was loaded and UpdateHabitRunnable otherwise, then finishes the activity.
 */
package gui.fragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.lorridex.habits.R;
import com.viewpagerindicator.TitlePageIndicator;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.misc.NativeHelper;
import core.misc.reminders.ReminderHelper;
import core.misc.reminders.ReminderInMemory;
import core.natives.DEFAULTS;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.Reason;
import core.natives.ReasonManager;
import core.natives.Reminder;
import core.natives.ReminderManager;
import core.natives.Target;
import core.natives.TargetManager;

import gui.adapters.HabitAddDialogPagerAdapter;
import gui.events.SavedClickedEvent;
import gui.misc.helpers.ActivityHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HabitAddFragment extends DialogFragment implements DialogInterface.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String TAG = "HabitAddDialog";
    /**
     * Starts as the invalid ID and stays so for a new habit, in which case no lookup happens and
     * mHabit stays null.
     */
    private String mHabitID = Item.getINVALID_ID();
    private HabitAddDialogPagerAdapter mHabitAddDialogPagerAdapter;
    /**
     * Null means add mode and non-null means edit mode; onClick and AddButtonClickListener both
     * branch on this.
     */
    private Habit mHabit;
    private ViewPager mViewPager;
    private FloatingActionButton mFAB;
    private TitlePageIndicator mPageIndicator;
    private HabitManager mHabitManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mHabitManager = HabitManager.getInstance();
        // Restored state takes priority over the activity's ID so a recreated dialog keeps the
        // same habit; a missing key falls back to the invalid ID.
        if (savedInstanceState != null) {
            mHabitID = savedInstanceState.getString(DEFAULTS.get_ID(), Item.getINVALID_ID());
        } else {
            mHabitID = ActivityHelper.getHabitID(getActivity());
        }
        if (!mHabitID.equals(Item.getINVALID_ID())) {
            mHabit = mHabitManager.get(mHabitID);
        }

        // Inflated with no parent through the activity's inflater, so the passed inflater and
        // container are not used.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_habit_add_dialog_layout, null);
        referenceViews(view);
        setupViews(savedInstanceState);
        return view;
    }

    private void referenceViews(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.vp_habit_add_dialog);
        mPageIndicator = (TitlePageIndicator) view.findViewById(R.id.pager_indicator);
        mFAB = (FloatingActionButton) view.findViewById(R.id.fab);
        // The button starts hidden because the pager opens on page 0, the one page where
        // onPageSelected also hides it.
        mFAB.hide(false);

    }

    private void setupViews(Bundle savedInstanceState) {
        mHabitAddDialogPagerAdapter = new HabitAddDialogPagerAdapter(getActivity(), mHabit, savedInstanceState);
        mViewPager.setAdapter(mHabitAddDialogPagerAdapter);
        mViewPager.setCurrentItem(0);
        // Keeps pages up to two positions from the current one built, so from page 0 the pages at
        // 1 and 2 stay alive and their form state is still there when validating and saving.
        mViewPager.setOffscreenPageLimit(2);
        mPageIndicator.setViewPager(mViewPager);
        // Page changes reach onPageSelected through the indicator, which is set only after
        // setViewPager has bound it to the pager.
        mPageIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, so save events are handled only
        // while the dialog is in the foreground.
        EventBus.getDefault().register(this);
        mHabitAddDialogPagerAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        mHabitAddDialogPagerAdapter.onPause();
    }

    /**
     * Delivered on the main thread, which onClick needs because it ends by finishing the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SavedClickedEvent event) {
        // Handled exactly like the positive button; the dialog argument is never read, so null is
        // passed.
        onClick(null, DialogInterface.BUTTON_POSITIVE);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Validation and collection of reminders and reasons run for every button, before the
        // button is checked.
        boolean isDataValid = validateData();
        List<ReminderInMemory> reminderInMemoryList = getInMemoryReminders();
        List<Reason> reasonList = getReasons();

        if (which == DialogInterface.BUTTON_POSITIVE) {
            Runnable runnable;
            Thread thread;
            // No loaded habit means add mode: only this path receives the in-memory reminders,
            // while the update path takes just the habit and reasons.
            if (mHabit == null) {
                Habit newHabit = mHabitAddDialogPagerAdapter.getNewHabit();
                runnable = new AddHabitRunnble(newHabit, reminderInMemoryList, reasonList);
                thread = new Thread(runnable);
            } else {
                Habit updatedHabit = mHabitAddDialogPagerAdapter.getUpdatedHabit();
                runnable = new UpdateHabitRunnable(updatedHabit, reasonList);
                thread = new Thread(runnable);
            }

            // Invalid data skips the save and keeps the form open with what was entered.
            if (isDataValid) {
                try {
                    // The writes run on their own thread and the activity finishes at once without
                    // waiting; the catch covers only failure to start the thread, not errors
                    // inside run().
                    thread.start();
                } catch (Exception e) {
                    Log.e(DBContract.APP_TAG, "Error while adding or updating habit", e);
                }
                getActivity().finish();
            }
        }
    }

    private boolean validateData() {
        return mHabitAddDialogPagerAdapter.validateDate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page except page 0 shows the button and gives it a click handler.
        if (position != 0) {
            mFAB.show(true);
            mFAB.setOnClickListener(new AddButtonClickListener());
        } else {
            mFAB.hide(true);
            // Removing the handler makes taps on the hidden button do nothing.
            mFAB.setOnClickListener(null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreateView reads back, alongside the adapter's own form
        // state.
        outState.putString(DEFAULTS.get_ID(), mHabitID);
        mHabitAddDialogPagerAdapter.onSavedInstanceState(outState);
    }

    public void setHabitID(String habitID) {
        mHabitID = habitID;
    }

    private class AddButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Acts only while the button is visible: on page 1 it opens ReminderAddDialog for the
            // current habit (null in add mode) with the adapter's active-days provider, and page 2
            // does nothing.
            if (v.getVisibility() == View.VISIBLE) {
                if (mViewPager.getCurrentItem() == 2) {
                    // Do nothing
                } else if (mViewPager.getCurrentItem() == 1) {
                    ReminderAddDialog reminderAddDialog = ReminderAddDialog.newInstance(mHabit, null);
                    reminderAddDialog.setActiveDaysProvider(mHabitAddDialogPagerAdapter.getActiveDaysProvider());
                    reminderAddDialog.show(getFragmentManager(), "ReminderAddDialog");
                }
            }
        }
    }

    private List<ReminderInMemory> getInMemoryReminders() {
        return mHabitAddDialogPagerAdapter.getInMemoryReminders();
    }

    private List<Reason> getReasons() {
        return mHabitAddDialogPagerAdapter.getReasons();
    }

    /**
     * Runs on a worker thread: updates the habit, links each reason to the habit's ID, then
     * notifies observers of the habits table once all writes are done.
     */
    private static class UpdateHabitRunnable implements Runnable {

        private final Habit mUpdatedHabit;
        private final List<Reason> mReasons;

        public UpdateHabitRunnable(Habit updatedHabit,
                                   List<Reason> reasons) {
            this.mUpdatedHabit = updatedHabit;
            this.mReasons = reasons;
        }

        @Override
        public void run() {
            HabitManager habitManager = HabitManager.getInstance();
            habitManager.update(mUpdatedHabit);

            for (Reason reason : mReasons) {
                reason.setHabitID(mUpdatedHabit.getID());
                // A reason still holding the invalid ID has never been stored, so it is added; any
                // other is updated in place.
                if (reason.getID().equals(Item.getINVALID_ID())) {
                    ReasonManager.getInstance().add(reason);
                } else {
                    ReasonManager.getInstance().update(reason);
                }
            }

            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
        }
    }

    /**
     * Runs on a worker thread to store a new habit together with its reminders, reasons and
     * target, then notify observers of the habits table.
     */
    private static class AddHabitRunnble implements Runnable {

        private final Habit mHabit;
        private final List<ReminderInMemory> mInMemoryReminder;
        private final List<Reason> mReasons;

        public AddHabitRunnble(Habit habit,
                               List<ReminderInMemory> inMemoryReminder,
                               List<Reason> reasons) {
            this.mHabit = habit;
            this.mInMemoryReminder = inMemoryReminder;
            this.mReasons = reasons;
        }

        @Override
        public void run() {
            HabitManager habitManager = HabitManager.getInstance();
            // The ID returned here links every reminder, reason and the target, so the habit must
            // be added before anything else.
            String habitID = habitManager.add(mHabit);

            ReminderManager reminderManager = ReminderManager.getInstance();
            for (ReminderInMemory reminderInMemory : mInMemoryReminder) {
                Reminder reminder = reminderInMemory.toNativeReminder();
                reminder.setHabitID(habitID);
                // Each reminder is stored first, and the result of storing it is what gets
                // scheduled through ReminderHelper.
                ReminderHelper.setReminder(reminderManager.add(reminder));
            }

            for (Reason reason : mReasons) {
                reason.setHabitID(habitID);
                // This path tests with NativeHelper.isValidID, not by comparing with the invalid
                // ID: reasons with a valid ID are updated and the rest added.
                if (NativeHelper.isValidID(reason.getID())) {
                    ReasonManager.getInstance().update(reason);
                } else {
                    ReasonManager.getInstance().add(reason);
                }

            }

            // Each new habit also gets a Target built from its new ID and the value 21.
            Target target = new Target(habitID, 21);
            TargetManager.getInstance().add(target);
            HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
        }
    }
}
