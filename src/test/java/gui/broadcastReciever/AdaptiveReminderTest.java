/*
 * Tests the adaptive reminder through the shadowed AlarmManager and NotificationManager. The alarm
 * whose PendingIntent targets AdaptiveReminder is found and fired. The main looper is then idled
 * so the receiver's work completes before notifications and alarms are read. The first test sets
 * the reminder directly and fires it twice: once while a habit is unmarked and once after a done
 * check-in. The second test sets the time through the settings picker and the reminder switch. It
 * then checks the hour and minute of the alarm left after firing.
 */
package gui.broadcastReciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.dates.LocalDateHelper;
import core.misc.reminders.ReminderHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalTime;

import gui.activities.SettingsDetailActivity;
import gui.misc.SettingGroup;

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

/**
 * The adaptive reminder reminds while some of today's habits are unmarked, and stays set for the
 * next day either way, at the time picked in the reminder settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveReminderTest {

    private final Context context = HabbitsApp.getContext();
    /**
     * Shadow of the app's AlarmManager, used to list the scheduled alarms and fire them at once,
     * whatever their set time.
     */
    private final ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void remindsOnlyWhileHabitsAreUnmarkedAndStaysSet() {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        // Firing does not wait for 22:00, because fireAlarm delivers the alarm at once.
        ReminderHelper.setAdaptiveReminder(new LocalTime(22, 0));

        fireAdaptive();
        List<Notification> posted = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Remember to check in all your habits for today.", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Clearing the first notification means the next count reflects only the second firing.
        notifications.cancelAll();
        // A done check-in dated today for the only habit leaves no habit unmarked today.
        Checkin done = new Checkin(LocalDateHelper.createDate(), habitID);
        done.setType(Checkin.getDONE());
        CheckinManager.getInstance().add(done);
        fireAdaptive();
        assertEquals(0, Shadows.shadowOf(notifications).getAllNotifications().size());
        // The alarm is still present after a firing that posted nothing, so the reminder stays
        // set.
        assertNotNull(adaptiveAlarm());
    }

    @Test
    public void timePickedInSettingsIsKeptWhenTheReminderFires() {
        // The id extra, passed as a long, selects the reminders group of settings.
        Intent intent = new Intent(context, SettingsDetailActivity.class)
                .putExtra(DEFAULTS.get_ID(), (long) SettingGroup.REMINDERS);
        Activity settings = Robolectric.buildActivity(SettingsDetailActivity.class, intent).setup().get();
        // Clicks go through the fragment's ListView, so each preference's own click handling runs.
        ListView preferences = ((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.place_holder)).getListView();
        clickPreference(preferences, "REMINDER_TIME");
        // The picker is shown as a dialog fragment, and committing the pending transaction makes
        // it findable by tag.
        settings.getFragmentManager().executePendingTransactions();
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) settings.getFragmentManager()
                .findFragmentByTag("TimePickerDialogFragment")).getDialog();
        picker.updateTime(9, 35);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Switched off and on again, the reminder is set again at the picked time.
        clickPreference(preferences, "REMINDER");
        // Switching off removes the adaptive alarm, so switching on must set a new one from the
        // stored time.
        assertNull(adaptiveAlarm());
        clickPreference(preferences, "REMINDER");

        // fireAdaptive asserts that an alarm exists, which checks that switching back on set one.
        fireAdaptive();
        Calendar next = Calendar.getInstance();
        // Calendar reads the trigger in the default time zone, so only the wall-clock hour and
        // minute are compared, on whatever day the alarm falls.
        next.setTimeInMillis(adaptiveAlarm().getTriggerAtMs());
        assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(35, next.get(Calendar.MINUTE));
    }

    /**
     * Clicks every row whose key matches. A key that is not listed clicks nothing and does not
     * fail.
     */
    private static void clickPreference(ListView preferences, String key) {
        ListAdapter adapter = preferences.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (key.equals(((Preference) adapter.getItem(i)).getKey()))
                preferences.performItemClick(adapter.getView(i, null, preferences), i, adapter.getItemId(i));
    }

    private void fireAdaptive() {
        ScheduledAlarm alarm = adaptiveAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);
        // Idling lets the receiver, and anything it posts, finish before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Matches by the target component of the saved intent and returns the first such alarm, or
     * null when there is none.
     */
    private ScheduledAlarm adaptiveAlarm() {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AdaptiveReminder.class.getName())) {
                return alarm;
            }
        }
        return null;
    }
}
