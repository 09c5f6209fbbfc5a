/*
 * Drives a reminder from its alarm broadcast to the check-in it records, under Robolectric. Each
 * test stores a habit and its reminders through the singleton managers. remind calls
 * NormalReminder directly and takes the one notification it posts. The test then sends the first
 * action's PendingIntent and idles the main looper so the click receiver runs before the stored
 * check-in is read back.
 */
package gui.broadcastReciever;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.LocalTime;
import core.natives.Reminder;
import core.natives.ReminderManager;
import core.natives.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A reminder alarm (NormalReminder) posts a notification whose action buttons check the habit in
 * through NotificationClickReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's notification manager counts and fetches what the reminder posts, and
     * shows whether a click removed it.
     */
    private final ShadowNotificationManager mNotifications = Shadows.shadowOf(
            (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void doneActionChecksInTheHabitForItsDate() throws Exception {
        String id = HabitManager.getInstance().add(new Habit("Walk"));
        Notification notification = remind(addReminder(id, 7));

        Notification.Action done = notification.actions[0];
        assertEquals("Done", done.title.toString());
        // Sending the action's PendingIntent only queues the broadcast; idling the main looper
        // delivers it to the receiver before the assertions run.
        done.actionIntent.send();
        ShadowLooper.idleMainLooper();

        // The check-in is looked up for today, the day the reminder fired. A count of 0 afterwards
        // shows the Done click also removed the notification.
        assertEquals(Checkin.getDONE(), CheckinManager.getInstance().getForDate(id, new LocalDate()).getType());
        assertEquals(0, mNotifications.size());
    }

    @Test
    public void stepActionOfAnEarlierReminderStoresItsShareOfTheTarget() throws Exception {
        // With a target of 4 times and two reminders, at 7:00 and 20:00, the earlier reminder's
        // Step is expected to store 4 / 2 = 2 as the actual count, with the type SKIP rather than
        // DONE.
        Habit habit = new Habit("Water");
        habit.setUnitID(Unit.getTIMES().getID());
        habit.setTargetCount(4);
        String id = HabitManager.getInstance().add(habit);
        Reminder first = addReminder(id, 7);
        addReminder(id, 20);

        // For this habit with a unit the first action is Step, where the habit without a unit had
        // Done first.
        Notification.Action step = remind(first).actions[0];
        assertEquals("Step", step.title.toString());
        step.actionIntent.send();
        ShadowLooper.idleMainLooper();

        Checkin checkin = CheckinManager.getInstance().getForDate(id, new LocalDate());
        assertEquals(2.0, checkin.getActualCount(), 0.0);
        assertEquals(Checkin.getSKIP(), checkin.getType());
    }

    /**
     * Stores a reminder at hour:00 for the habit and returns it, so its ID can go into the alarm
     * intent.
     */
    private static Reminder addReminder(String habitID, int hour) {
        Reminder reminder = new Reminder(habitID, new LocalTime(hour, 0));
        ReminderManager.getInstance().add(reminder);
        return reminder;
    }

    /** Fires the reminder's alarm and returns the notification it posts. */
    private Notification remind(Reminder reminder) {
        // The reminder ID rides in the extra keyed by Reminder's constant. onReceive is called on
        // a new receiver rather than through a broadcast, so the notification is already posted
        // when it returns.
        Intent alarm = new Intent(mContext, NormalReminder.class);
        alarm.putExtra(Reminder.getREMINDER_ID(), reminder.getID());
        new NormalReminder().onReceive(mContext, alarm);
        // Exactly one notification must be posted, since the caller takes the one at index 0.
        assertEquals(1, mNotifications.size());
        return mNotifications.getAllNotifications().get(0);
    }
}
