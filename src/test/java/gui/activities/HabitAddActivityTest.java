/*
 * Exercises the habit form end to end under Robolectric. It covers the add flow started from the
 * habit list, the edit flow started from the detail menu or from an id, the refusals of a blank
 * name and of a sixth habit for free users, and unit deletion from inside the form. Each test
 * fills the form's views and dialogs, presses Save, and reads the result back from the native
 * managers, and for reminders from the shadow AlarmManager. Activities go through start so
 * tearDown can end them, and saves go through saveAndWait, whose listener is registered before the
 * click. Dialogs are found by tag through shown, and list rows through rowOf, after the main
 * looper has run.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.misc.dates.LocalDateHelper;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.DEFAULTS;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.ReasonFilter;
import core.natives.ReasonManager;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;
import core.natives.Unit;
import core.natives.UnitFilter;
import core.natives.UnitManager;

import gui.adapters.IAPStore;
import gui.broadcastReciever.NormalReminder;
import gui.customViews.habitAddDialog.ReminderListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Add and edit a habit through HabitAddActivity: added from the list's add button, edited from the
 * detail screen's menu; saved through the toolbar's Save item and read back from the native
 * managers.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitAddActivityTest {

    /**
     * Holds the controllers of every activity started through start, in start order, for tearDown
     * to end.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    /**
     * Ends the activities the test started, so their fragments and views leave the event bus, and
     * drops a premium grant (IAPStore outlives the test's application).
     */
    @After
    public void tearDown() {
        // Takes each controller through pause, stop and destroy, in the order the activities were
        // started.
        for (ActivityController<?> controller : mStarted) controller.pause().stop().destroy();
        // Undoes the grant from setPremiumForFree; tests that made no grant clear it too.
        IAPStore.getInstance().getFreeStore().clearPremium("premium");
    }

    @Test
    public void addsHabitWithNewCategoryUnitReasonAndReminder() throws Exception {
        // Units and target counts need premium (or an install before December 2015); the test
        // grants it, the app stays unpaid.
        IAPStore.getInstance().setPremiumForFree(LocalDateHelper.createDate().addYears(1));
        HabitListActivity list = start(HabitListActivity.class, null);
        HabitAddActivity add = openAddFromList(list);

        ((EditText) add.findViewById(R.id.et_habit_name)).setText("Swim");
        ((Spinner) add.findViewById(R.id.sp_schedule_selection)).setSelection(1);
        ((EditText) add.findViewById(R.id.et_days)).setText("3");
        ((Spinner) add.findViewById(R.id.sp_period)).setSelection(0);

        // Category: selection dialog -> add dialog, a colour from the grid -> pick the new one.
        add.findViewById(R.id.rl_category).performClick();
        // shown runs the looper first, so the selection dialog opened by the click is already
        // attached.
        DialogFragment selection = shown(add, gui.fragments.CategorySelectionDialog.TAG);
        selection.getDialog().findViewById(R.id.fab).performClick();
        MaterialDialog categoryDialog = (MaterialDialog) shown(add, gui.fragments.CategoryAddDialog.TAG).getDialog();
        ((EditText) categoryDialog.findViewById(R.id.et_category_name)).setText("Sport");
        RecyclerView colors = (RecyclerView) categoryDialog.findViewById(R.id.rv_colors);
        // The colour grid binds its rows asynchronously, so position 5 is waited for before it is
        // clicked; the saved category later carries that cell's colour.
        waitFor(() -> colors.findViewHolderForAdapterPosition(5) != null);
        colors.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.v_color).performClick();
        categoryDialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Picking the new row in the still-open selection dialog is what assigns the category to
        // the form.
        clickRow((ListView) selection.getDialog().findViewById(R.id.lvCategory), "Sport");

        // Unit: selection dialog -> add dialog -> pick the new unit, then a target of 5.
        add.findViewById(R.id.sp_unit).performClick();
        DialogFragment units = shown(add, "UnitSelectionDialog");
        units.getDialog().findViewById(R.id.fab).performClick();
        MaterialDialog unitDialog = (MaterialDialog) shown(add, "UnitAddDialog").getDialog();
        ((EditText) unitDialog.findViewById(R.id.et_name)).setText("Laps");
        ((EditText) unitDialog.findViewById(R.id.et_step)).setText("1");
        unitDialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The unit was typed as "Laps", but its row and stored name read "laps", so the match is
        // on the lower-case form.
        clickRow((ListView) units.getDialog().findViewById(R.id.lvUnit), "laps");
        // 300 ms of looper time lets the form's unit field update after the pick, before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("laps", ((TextView) add.findViewById(R.id.sp_unit)).getText().toString());
        ((EditText) add.findViewById(R.id.et_times)).setText("5");

        // Each click adds a reason field as the last child of ll_reasons, and that is the one
        // filled in.
        add.findViewById(R.id.fab_add_reason).performClick();
        ViewGroup reasons = (ViewGroup) add.findViewById(R.id.ll_reasons);
        ((EditText) reasons.getChildAt(reasons.getChildCount() - 1)).setText("Stay fit");

        // Reminder page: two reminders, each through its add button and the reminder dialog's Ok.
        ViewPager pager = (ViewPager) add.findViewById(R.id.vp_habit_add_dialog);
        // Page 1 of the form's pager is the reminder page; findChild looks only at the pager's
        // direct children.
        pager.setCurrentItem(1);
        ReminderListView reminders = findChild(pager, ReminderListView.class);
        addReminder(add, reminders, 7, 0);
        addReminder(add, reminders, 18, 30);
        assertEquals(2, reminders.getReminderCount());

        // saveAndWait returns once the habits table has changed, and by then the form has begun
        // finishing.
        saveAndWait(add);
        assertTrue(add.isFinishing());

        // The new habit's id is not known here, so it is found by name.
        Habit habit = findHabit("Swim");
        assertEquals(Habit.getSCHEDULE_FLEXIBLE(), habit.getSchedule());
        assertEquals(Habit.getPERIOD_WEEK(), habit.getPeriod());
        assertEquals(3, habit.getNumOfDays());
        Category category = CategoryManager.getInstance().get(habit.getCategoryID());
        assertEquals("Sport", category.getName());
        assertEquals("#facea4", category.getColor().toLowerCase());
        Unit unit = UnitManager.getInstance().get(habit.getUnitID());
        assertEquals("laps", unit.getName());
        assertEquals(5.0, habit.getTargetCount(), 0.001);
        assertEquals("Stay fit", ReasonManager.getInstance()
                .getAllinDataHolder(ReasonFilter.createForHabit(habit.getID())).getRef(0).getMsg());
        assertEquals(2, ReminderManager.getInstance()
                .getAllinDataHolder(ReminderFilter.createReminderFilter(habit.getID())).count());
        // Each reminder's alarm is set at its time.
        Set<String> alarms = new HashSet<>();
        // Scans every alarm set on the shadow AlarmManager and counts only those whose
        // PendingIntent targets NormalReminder. Each time is reduced to hour:minute without zero
        // padding, so 7:00 becomes "7:0".
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) add.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(NormalReminder.class.getName())) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.getTriggerAtMs());
                alarms.add(at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
            }
        }
        // Comparing sets ignores the order of the alarms and how many share a time.
        assertEquals(new HashSet<>(Arrays.asList("7:0", "18:30")), alarms);
        // The list behind the form must show the new name once it refreshes.
        waitFor(() -> hasText(list.getWindow().getDecorView(), "Swim"));
    }

    @Test
    public void editFromDetailMenuChangesNameAndSchedule() throws Exception {
        String id = HabitManager.getInstance().add(new Habit("Read"));
        HabitDetailActivity detail = start(HabitDetailActivity.class,
                new Intent().putExtra(DEFAULTS.get_ID(), id));
        // The edit item is expected to start the form; the test then builds it from that same
        // intent.
        shadowOf(detail).clickMenuItem(R.id.item_edit);
        HabitAddActivity edit = start(HabitAddActivity.class,
                shadowOf(detail).getNextStartedActivity());
        // Running the looper lets the form fill in from the stored habit before its name is read.
        ShadowLooper.idleMainLooper();

        EditText name = (EditText) edit.findViewById(R.id.et_habit_name);
        assertEquals("Read", name.getText().toString());
        name.setText("Read daily");
        ((Spinner) edit.findViewById(R.id.sp_schedule_selection)).setSelection(2);
        ((EditText) edit.findViewById(R.id.et_days_repeating)).setText("2");
        saveAndWait(edit);

        Habit habit = HabitManager.getInstance().get(id);
        assertEquals("Read daily", habit.getName());
        assertEquals(Habit.getSCHEDULE_REPEATING(), habit.getSchedule());
        assertEquals(2, habit.getRepeatingDays());
        // A count of 1 shows that the save replaced the habit instead of adding a second one.
        assertEquals(1, HabitManager.getInstance().getCount(null));
    }

    @Test
    public void refusesAnEmptyNameAndASixthHabitForFreeUsers() throws Exception {
        HabitListActivity list = start(HabitListActivity.class, null);
        HabitAddActivity add = openAddFromList(list);
        ((EditText) add.findViewById(R.id.et_habit_name)).setText("   ");
        // The listener is registered before the click so that a save could not slip past it.
        CountDownLatch saved = listenForSave();
        add.findViewById(R.id.screens_item_save).performClick();
        // The form stays open with the entry, and nothing is saved.
        assertFalse(add.isFinishing());
        // One second without a change notice is taken to mean that nothing was saved.
        assertFalse(saved.await(1, TimeUnit.SECONDS));
        assertEquals(0, HabitManager.getInstance().getCount(null));

        // No premium is granted in this test, so with five stored habits the add button opens
        // PurchaseActivity instead of the form.
        for (int i = 0; i < 5; i++) HabitManager.getInstance().add(new Habit("H" + i));
        list.findViewById(R.id.fab_habit).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAUnitInTheFormMovesItsHabitToTimes() throws Exception {
        IAPStore.getInstance().setPremiumForFree(LocalDateHelper.createDate().addYears(1));
        String cups = UnitManager.getInstance().add(new Unit("cups"));
        Habit drink = new Habit("Drink");
        drink.setUnitID(cups);
        String id = HabitManager.getInstance().add(drink);
        // The form is started straight from an intent holding the habit id, so it opens on the
        // existing habit.
        HabitAddActivity edit = start(HabitAddActivity.class,
                new Intent().putExtra(DEFAULTS.get_ID(), id));
        ShadowLooper.idleMainLooper();

        edit.findViewById(R.id.sp_unit).performClick();
        DialogFragment units = shown(edit, "UnitSelectionDialog");
        ListView lv = (ListView) units.getDialog().findViewById(R.id.lvUnit);
        int cupsRow = rowOf(lv, "cups");
        // The long click is delivered through the list's listener with no row view; the delete
        // buttons are then read from row views the adapter builds afresh.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, cupsRow, 0);
        // Deleting times is refused with a toast, and the row stays in place.
        lv.getAdapter().getView(rowOf(lv, "times"), null, lv).findViewById(R.id.btn_delete).performClick();
        assertEquals("Cannot delete a default unit", ShadowToast.getTextOfLatestToast());
        lv.getAdapter().getView(cupsRow, null, lv).findViewById(R.id.btn_delete).performClick();
        // The delete task ends by moving the open form to the default unit as well.
        waitFor(() -> "times".contentEquals(((TextView) edit.findViewById(R.id.sp_unit)).getText()));
        // The stored habit already points at times before the form is saved.
        assertEquals(Unit.getTIMES().getID(), HabitManager.getInstance().get(id).getUnitID());

        // Saving the form afterwards keeps the habit on the default unit.
        units.dismiss();
        saveAndWait(edit);
        assertEquals(Unit.getTIMES().getID(), HabitManager.getInstance().get(id).getUnitID());
        // With cups removed, 4 units remain.
        assertEquals(4, UnitManager.getInstance().getCount(new UnitFilter()));
    }

    /** The reminder page's add button, a time picked in the reminder dialog, then its Ok. */
    private static void addReminder(Activity add, ReminderListView reminders, int hour, int minute) {
        reminders.findViewById(R.id.fab).performClick();
        MaterialDialog reminderDialog = (MaterialDialog) shown(add, "ReminderAddDialog").getDialog();
        reminderDialog.findViewById(R.id.tv_time).performClick();
        // Each dialog is looked up by its tag only after the click that opens it. The time
        // picker's Ok sets the time in the reminder dialog, and the reminder dialog's Ok then adds
        // the reminder.
        TimePickerDialog picker = (TimePickerDialog) shown(add, "TimePickerDialog").getDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reminderDialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Running the looper lets the list take in the new reminder before the next step counts
        // it.
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mStarted.add(controller);
        return controller.get();
    }

    private HabitAddActivity openAddFromList(HabitListActivity list) {
        list.findViewById(R.id.fab_habit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Checks that the add button targets the form before the form is started.
        assertEquals(HabitAddActivity.class.getName(), intent.getComponent().getClassName());
        HabitAddActivity add = start(HabitAddActivity.class, intent);
        // Lets the form finish its posted setup before the caller touches it.
        ShadowLooper.idleMainLooper();
        return add;
    }

    /** Clicks the toolbar's Save item and waits for the save thread's change notice. */
    private static void saveAndWait(Activity add) throws InterruptedException {
        CountDownLatch saved = listenForSave();
        add.findViewById(R.id.screens_item_save).performClick();
        // The save runs off the main thread; 10 seconds is the limit before the test fails.
        assertTrue(saved.await(10, TimeUnit.SECONDS));
        // Runs whatever the save posted back to the main thread, such as finishing the form.
        ShadowLooper.idleMainLooper();
    }

    private static CountDownLatch listenForSave() {
        final CountDownLatch saved = new CountDownLatch(1);
        // Registers on the app's change observer for the habits table. The table-wide notice
        // counts the latch down, while the per-row notice is ignored.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(HABITS_TABLE.getTABLE_NAME(), new DataChangeListener() {
            @Override public void notifyDataChanged(String table) { saved.countDown(); }
            @Override public void notifyDataChanged(String table, long rowId) { }
        });
        return saved;
    }

    private static DialogFragment shown(Activity activity, String tag) {
        // Running the looper first lets a dialog whose show is still pending reach the fragment
        // manager.
        ShadowLooper.idleMainLooper();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message.
        assertNotNull(tag, fragment);
        return fragment;
    }

    /** Waits for the list's background load to show the row; returns its position. */
    private static int rowOf(ListView lv, String text) {
        // A one-element array lets the lambda hand back the position it found.
        final int[] pos = {-1};
        waitFor(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                // Each getView call with no view to reuse builds a new row, which is searched for
                // a TextView whose whole text equals text; the first matching position wins.
                if (hasText(lv.getAdapter().getView(i, null, lv), text)) { pos[0] = i; return true; }
            }
            return false;
        });
        return pos[0];
    }

    private static void clickRow(ListView lv, String text) {
        int pos = rowOf(lv, text);
        // Passes the row view, position and id as a real click would, so the list's item-click
        // listener sees the chosen row.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getItemIdAtPosition(pos));
        ShadowLooper.idleMainLooper();
    }

    private static Habit findHabit(String name) {
        HabitDataHolder all = HabitManager.getInstance().getAllinDataHolder(HabitFilter.createAllHabitsFilter());
        for (int i = 0; i < all.count(); i++) {
            // Returns the first habit with exactly that name.
            if (name.equals(all.get(i).getName())) return all.get(i);
        }
        // fail throws, so the null return below it is never reached.
        fail("no habit " + name);
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Searches depth first; a TextView, which includes EditText and Button, matches only on
        // its whole text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static <T extends View> T findChild(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Checks only direct children and returns the first of the type.
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        fail("no " + type.getSimpleName());
        return null;
    }

    /** Runs the main looper until the condition holds (background loads post to it); 30 s at most. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is 30 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The looper runs before each check, so work posted by background loads is applied
            // first, and the condition is always tested again before the deadline can fail the
            // test.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // waitFor declares no checked exception, so an interrupt is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
