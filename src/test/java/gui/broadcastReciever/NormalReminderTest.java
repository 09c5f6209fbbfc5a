/*
 * Follows a habit reminder from its alarm to the notification action. addReminder stores a 9:00
 * reminder with chosen active days and sets its alarm. fire finds that alarm by the reminder id in
 * its intent's action, fires it and idles the main looper. The shadowed NotificationManager then
 * shows what was posted. One test checks the notification's channel, title and actions, then sends
 * the Done action to record a check-in. The other test checks that a day off or an existing
 * check-in posts nothing while the alarm stays set.
 */
package gui.broadcastReciever;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.misc.dates.LocalDateHelper;
import core.misc.reminders.ReminderHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalTime;
import core.natives.Reminder;
import core.natives.ReminderManager;

import gui.misc.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/**
 * A habit reminder's alarm going off: NormalReminder posts the habit's notification with its
 * check-in actions and sets the alarm again.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalReminderTest {

    private final Context context = HabbitsApp.getContext();
    private final ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void firedReminderPostsHabitNotificationWhoseDoneActionChecksIn() throws Exception {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        // allDaysBut(-1) excludes no day, so all seven days are active.
        String reminderID = addReminder(habitID, allDaysBut(-1));

        fire(reminderID);

        List<Notification> posted = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("reminders", notification.getChannelId());
        NotificationChannel channel = notifications.getNotificationChannel("reminders");
        // The channel's sound must be the reminder tone stored in preferences.
        assertEquals(PreferenceHelper.getReminderToneUri(context), channel.getSound());
        assertTrue(channel.shouldVibrate());
        assertEquals("Read", notification.extras.getString(Notification.EXTRA_TITLE));
        String[] titles = new String[notification.actions.length];
        for (int i = 0; i < titles.length; i++) titles[i] = notification.actions[i].title.toString();
        // The order is checked because index 0, the Done action, is sent below.
        assertArrayEquals(new String[]{"Done", "Fail", "Skip"}, titles);
        // set again for its next time
        assertNotNull(alarmFor(reminderID));

        // Sending Done's PendingIntent and idling lets its handler record today's check-in and
        // remove the notification.
        notification.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        Checkin checkin = CheckinManager.getInstance().getForDate(habitID, LocalDateHelper.createDate());
        assertEquals(Checkin.getDONE(), checkin.getType());
        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void noNotificationOnADayOffOrWhenAlreadyCheckedInButTheAlarmStays() throws Exception {
        // Active days are numbered 0 to 6 here, so leaving out today's number makes the Run
        // reminder inactive only today.
        int today = LocalDateHelper.createDate().getDayOfWeek();
        String offToday = addReminder(HabitManager.getInstance().add(new Habit("Run")), allDaysBut(today));
        String doneHabit = HabitManager.getInstance().add(new Habit("Read"));
        String checkedIn = addReminder(doneHabit, allDaysBut(-1));
        Checkin done = new Checkin(LocalDateHelper.createDate(), doneHabit);
        done.setType(Checkin.getDONE());
        CheckinManager.getInstance().add(done);

        fire(offToday);
        fire(checkedIn);

        assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
        assertNotNull(alarmFor(offToday));
        assertNotNull(alarmFor(checkedIn));
    }

    /**
     * Returns 0 to 6 without day, so 2 gives [0, 1, 3, 4, 5, 6]. A value outside that range keeps
     * all seven.
     */
    private static ArrayList<Integer> allDaysBut(int day) {
        ArrayList<Integer> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) if (i != day) days.add(i);
        return days;
    }

    /**
     * Storing the reminder gives its id. setReminder then sets the alarm that alarmFor finds by
     * that id.
     */
    private static String addReminder(String habitID, ArrayList<Integer> days) {
        Reminder reminder = new Reminder(habitID, new LocalTime(9, 0));
        reminder.setActiveDays(NativeHelper.toNativeList(days));
        String id = ReminderManager.getInstance().add(reminder);
        ReminderHelper.setReminder(id);
        return id;
    }

    private void fire(String reminderID) {
        ScheduledAlarm alarm = alarmFor(reminderID);
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
    }

    /** The alarm set for this reminder (its PendingIntent's action is the reminder's id). */
    private ScheduledAlarm alarmFor(String reminderID) {
        // Alarms without a PendingIntent are skipped. The first alarm whose saved action equals
        // the id is returned.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && reminderID.equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }
}
