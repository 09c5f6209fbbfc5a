/*
 * Simulates a reboot. The test stores reminders, cancels pending jobs, sends the boot broadcast
 * and idles the looper so the receiver runs. runJobs then executes the queued job services by
 * hand, round by round. The scheduled alarms are summarized as each PendingIntent target's class
 * name plus its action. A reminder alarm's action is the reminder id, so individual reminders can
 * be told apart.
 */
package gui.broadcastReciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import core.application.HabbitsApp;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalTime;
import core.natives.Reminder;
import core.natives.ReminderManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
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
 * After a reboot no alarm is left: the boot broadcast goes BootReceiver → BootService →
 * ReminderResetService, which sets the stored reminders (of unarchived habits) and the daily quote.
 */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootBroadcastReschedulesStoredReminders() throws Exception {
        Context context = HabbitsApp.getContext();
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Read gets reminders at 7:00 and 21:00. The archived Old habit gets one at 8:00 that must
        // not be set, so exactly two reminder alarms are expected.
        String read = HabitManager.getInstance().add(new Habit("Read"));
        String morning = ReminderManager.getInstance().add(new Reminder(read, new LocalTime(7, 0)));
        String evening = ReminderManager.getInstance().add(new Reminder(read, new LocalTime(21, 0)));
        Habit old = new Habit("Old");
        old.setIsArchived(true);
        ReminderManager.getInstance().add(new Reminder(HabitManager.getInstance().add(old), new LocalTime(8, 0)));
        // the reset enqueued at the app's start is dropped, as a reboot drops every alarm
        jobs.cancelAll();
        // An empty alarm list here shows that every alarm found later was set by the boot path.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Nothing enqueued by the boot receiver runs until runJobs executes it.
        runJobs(jobs);

        List<String> set = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            // The receivers lie outside the application's package, so the short class name is the
            // full name. A reminder gives "gui.broadcastReciever.NormalReminder:" plus its id, and
            // the quote alarm, which has no action, gives the class name alone.
            set.add(intent.getComponent().getShortClassName() + (intent.getAction() == null ? "" : ":" + intent.getAction()));
        }
        assertTrue(set.toString(), set.contains("gui.broadcastReciever.NormalReminder:" + morning));
        assertTrue(set.toString(), set.contains("gui.broadcastReciever.NormalReminder:" + evening));
        assertTrue(set.toString(), set.contains("gui.broadcastReciever.QuoteReminderReciever"));
        int normal = 0;
        // Counting catches the archived habit's reminder or a duplicate, which the contains checks
        // alone would miss.
        for (String s : set) if (s.startsWith("gui.broadcastReciever.NormalReminder")) normal++;
        assertEquals(2, normal);
    }

    /** Runs the job services enqueued so far (and those they enqueue), as the system would. */
    private static void runJobs(JobScheduler jobs) throws Exception {
        // Jobs enqueued while a service runs are picked up in the next round. Five rounds cap the
        // loop if services keep enqueuing.
        for (int round = 0; round < 5 && !jobs.getAllPendingJobs().isEmpty(); round++) {
            for (JobInfo job : jobs.getAllPendingJobs()) {
                // Cancelling first removes the job from the pending list, so a later round does
                // not run it again.
                jobs.cancel(job.getId());
                Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
                Service service = Robolectric.buildService(type).create().get();
                // getDeclaredMethod searches only the class itself, so each service must declare
                // onHandleWork(Intent). setAccessible lets a protected method be called.
                Method work = type.getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                work.invoke(service, new Intent());
            }
        }
    }
}
