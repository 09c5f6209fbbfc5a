/*
 * Drives ReminderAddDialog from a habit card under Robolectric, once to add a reminder and once to
 * edit one, and checks both the stored Reminder and the alarm set for it. openReminders goes
 * through the card's popup menu to ReminderListFragment, and fragment flushes transactions and the
 * looper before looking a dialog fragment up by tag. pickTime sets a time through the
 * TimePickerDialog. reminders reads back a habit's stored reminders through a filter, and nextTime
 * computes the expected trigger time.
 */
package gui.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorridex.habits.R;

import core.misc.NativeHelper;
import core.misc.dates.LocalDateHelper;
import core.misc.reminders.ReminderHelper;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalTime;
import core.natives.Reminder;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;

import gui.activities.HabitListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Habit card overflow → Reminders → the list's add button → ReminderAddDialog: the reminder is
 * stored for the habit's days and its alarm is set for its time.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderAddDialogTest {

    @Test
    public void addedReminderIsStoredWithHabitDaysAndAlarmedAtItsTime() throws Exception {
        // every other week day, today among them (the list shows the habit)
        List<Integer> days = new ArrayList<>();
        // Only days with the same parity as today are kept, so the habit is active today and shows
        // on the list. For example, today 3 gives days 1, 3 and 5.
        int today = LocalDateHelper.createDate().getDayOfWeek();
        for (int day = 0; day < 7; day++) if (day % 2 == today % 2) days.add(day);
        Habit habit = new Habit("Read");
        habit.setActiveDays(NativeHelper.toNativeList(days));
        String habitID = HabitManager.getInstance().add(habit);
        Activity activity = Robolectric.buildActivity(HabitListActivity.class).setup().get();

        Dialog reminders = openReminders(activity);
        // The reminder list's floating button opens ReminderAddDialog for a new reminder.
        reminders.findViewById(R.id.fab).performClick();
        DialogFragment add = fragment(activity, "ReminderAddDialog");
        pickTime(activity, add, 7, 30);
        ((MaterialDialog) add.getDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        List<Reminder> stored = reminders(habitID);
        assertEquals(1, stored.size());
        // 7:30 is stored as 7 × 60 + 30 = 450 minutes after midnight.
        assertEquals(7 * 60 + 30, stored.get(0).getTime().getTotalMins());
        // The new reminder takes the habit's active days unchanged.
        assertEquals(days, NativeHelper.toJavaList(stored.get(0).getActiveDays()));
        List<ScheduledAlarm> alarms = alarms(activity);
        assertEquals(1, alarms.size());
        // The single alarm fires at the next 7:30 from now, and its PendingIntent's action is the
        // reminder's ID.
        assertEquals(nextTime(7, 30), alarms.get(0).getTriggerAtMs());
        assertEquals(stored.get(0).getID(), Shadows.shadowOf(alarms.get(0).operation).getSavedIntent().getAction());
    }

    @Test
    public void editedReminderMovesItsAlarm() throws Exception {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        String reminderID = ReminderManager.getInstance().add(new Reminder(habitID, new LocalTime(7, 30)));
        // The reminder gets its alarm before the UI starts, so the edit has an alarm to move.
        ReminderHelper.setReminder(reminderID);
        Activity activity = Robolectric.buildActivity(HabitListActivity.class).setup().get();

        Dialog reminders = openReminders(activity);
        ListView list = (ListView) reminders.findViewById(R.id.lv_reminders);
        // The reminders load in the background, so the loop polls up to 100 times, 20 ms apart,
        // until the adapter has a row.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The long-click listener is called directly on the first row before that row's edit
        // button is pressed.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        DialogFragment edit = fragment(activity, "ReminderAddDialog");
        pickTime(activity, edit, 8, 0);
        ((MaterialDialog) edit.getDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(8 * 60, ReminderManager.getInstance().get(reminderID).getTime().getTotalMins());
        List<ScheduledAlarm> alarms = alarms(activity);
        // Editing leaves a single alarm, now at the next 8:00, so the 7:30 alarm is replaced
        // rather than kept beside it.
        assertEquals(1, alarms.size());
        assertEquals(nextTime(8, 0), alarms.get(0).getTriggerAtMs());
    }

    /** Opens the reminder list of the first habit card through its overflow menu. */
    private static Dialog openReminders(Activity activity) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.iv_overflow_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.item_reminder, 0);
        return fragment(activity, ReminderListFragment.class.getSimpleName()).getDialog();
    }

    private static DialogFragment fragment(Activity activity, String tag) {
        // Dialog fragments are shown through a transaction, so pending transactions are executed
        // and the looper drained before the tag lookup; a tag with no fragment gives null.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the time and sets it in the time picker. */
    private static void pickTime(Activity activity, DialogFragment dialog, int hour, int minute) {
        dialog.getDialog().findViewById(R.id.tv_time).performClick();
        // Tapping the time opens a TimePickerDialog fragment; the time is set on its dialog and
        // confirmed with the positive button.
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) fragment(activity, "TimePickerDialog").getDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<Reminder> reminders(String habitID) {
        List<Reminder> list = new ArrayList<>();
        // The filter built from the habit ID selects that habit's reminders, and the data holder
        // is copied into a Java list by index.
        core.natives.ReminderDataHolder holder = ReminderManager.getInstance().getAllinDataHolder(ReminderFilter.createReminderFilter(habitID));
        for (int i = 0; i < holder.count(); i++) list.add(holder.get(i));
        return list;
    }

    private static List<ScheduledAlarm> alarms(Activity activity) {
        return Shadows.shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The next time of day hour:minute from now, in epoch milliseconds. */
    private static long nextTime(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // If hour:minute today is not after now, the time moves to tomorrow. At 9:00 a request for
        // 7:30 gives 7:30 the next day, and so does an exact match to the millisecond.
        if (!at.after(now)) at.add(Calendar.DAY_OF_MONTH, 1);
        return at.getTimeInMillis();
    }
}
