package gui.broadcastReciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import core.application.HabbitsApp;
import core.misc.dates.LocalDateHelper;
import core.misc.reminders.ReminderHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalTime;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/**
 * The adaptive reminder reminds while some of today's habits are unmarked, and stays set for the
 * next day either way.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveReminderTest {

    private final Context context = HabbitsApp.getContext();
    private final ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void remindsOnlyWhileHabitsAreUnmarkedAndStaysSet() {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        ReminderHelper.setAdaptiveReminder(new LocalTime(22, 0));

        fireAdaptive();
        List<Notification> posted = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Remember to check in all your habits for today.", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notifications.cancelAll();
        Checkin done = new Checkin(LocalDateHelper.createDate(), habitID);
        done.setType(Checkin.getDONE());
        CheckinManager.getInstance().add(done);
        fireAdaptive();
        assertEquals(0, Shadows.shadowOf(notifications).getAllNotifications().size());
        assertNotNull(adaptiveAlarm());
    }

    private void fireAdaptive() {
        ScheduledAlarm alarm = adaptiveAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
    }

    private ScheduledAlarm adaptiveAlarm() {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AdaptiveReminder.class.getName())) {
                return alarm;
            }
        }
        return null;
    }
}
