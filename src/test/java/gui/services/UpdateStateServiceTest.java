/*
 * Tests the daily refresh with auto check-in switched on. Each test adds habits, then
 * runDailyRefresh resets the reminders, runs any jobs, fires the single state alarm and runs the
 * jobs that follow. The assertions read yesterday's check-ins and count the state alarms left
 * afterwards. The fields share the app context, its job scheduler and the shadow alarm manager.
 * The yesterday field is computed once, when the test instance is created.
 */
package gui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.JobIntentService;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.misc.helpers.PreferenceHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/**
 * The daily state refresh: the alarm set at the app's start goes StateUpdateReciever →
 * UpdateStateService, which checks in yesterday's unmarked habits when auto check-in is on.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateStateServiceTest {

    private final Context context = HabbitsApp.getContext();
    private final JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    private final ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    /**
     * Fixed when the test instance is built, so every check in a test compares against the same
     * day.
     */
    private final LocalDate yesterday = LocalDateHelper.createDate().minusDays(1);

    @Before
    public void enableAutoCheckin() throws Exception {
        // JobIntentService keeps its enqueuers (and their JobScheduler) across the tests of a JVM
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private, so access must be opened before reading it. Clearing the static
        // map makes the next enqueue create fresh enqueuers bound to this test's JobScheduler.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // commit writes synchronously, so the setting is in place before the refresh reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PreferenceHelper.KEYS.AUTO_CHECKIN, true).commit();
    }

    @Test
    public void dailyAlarmChecksInYesterdayAndIsSetAgain() throws Exception {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));

        runDailyRefresh();

        Checkin checkin = CheckinManager.getInstance().getForDate(habitID, yesterday);
        // An active habit left unmarked gets the default auto check-in type. Afterwards exactly
        // one state alarm must remain, set again by the refresh.
        assertEquals(PreferenceHelper.DEFAULTS.AUTO_CHECKIN_TYPE, checkin.getType());
        assertEquals(1, stateAlarms().size());
    }

    @Test
    public void habitsOffOrMarkedYesterdayAreLeftAlone() throws Exception {
        Habit off = new Habit("Run");
        ArrayList<Integer> days = new ArrayList<>();
        // The active days leave out yesterday's weekday, so the habit is off then. This relies on
        // getDayOfWeek returning a value from 0 to 6.
        for (int day = 0; day < 7; day++) if (day != yesterday.getDayOfWeek()) days.add(day);
        off.setActiveDays(NativeHelper.toNativeList(days));
        String offID = HabitManager.getInstance().add(off);
        String markedID = HabitManager.getInstance().add(new Habit("Read"));
        Checkin done = new Checkin(yesterday, markedID);
        done.setType(Checkin.getDONE());
        CheckinManager.getInstance().add(done);
        // Every 2 days from 3 days ago: yesterday is on its cycle and already done.
        Habit repeating = new Habit("Walk");
        repeating.setSchedule(Habit.getSCHEDULE_REPEATING());
        repeating.setRepeatingDays(2);
        String repeatingID = HabitManager.getInstance().add(repeating);
        for (LocalDate date : new LocalDate[] {yesterday.minusDays(2), yesterday}) {
            Checkin repeatingDone = new Checkin(date, repeatingID);
            repeatingDone.setType(Checkin.getDONE());
            CheckinManager.getInstance().add(repeatingDone);
        }

        runDailyRefresh();

        // The off habit must get no check-in at all. The marked and repeating habits must keep
        // DONE rather than be overwritten with the auto type.
        assertNull(CheckinManager.getInstance().getForDate(offID, yesterday));
        assertEquals(Checkin.getDONE(), CheckinManager.getInstance().getForDate(markedID, yesterday).getType());
        assertEquals(Checkin.getDONE(), CheckinManager.getInstance().getForDate(repeatingID, yesterday).getType());
    }

    /** Runs the reset done at the app's start, fires the state alarm it set, runs its job. */
    private void runDailyRefresh() throws Exception {
        // The reset sets the state alarm, and any jobs it enqueues are run before the alarm is
        // looked up.
        HabbitsApp.resetReminders(context);
        runJobs();
        List<ScheduledAlarm> state = stateAlarms();
        // Exactly one state alarm is expected before firing; a second one would mean the reset
        // scheduled it twice.
        assertEquals(1, state.size());
        alarms.fireAlarm(state.get(0));
        // Delivers the fired alarm's broadcast so StateUpdateReciever runs and enqueues its job.
        ShadowLooper.idleMainLooper();
        runJobs();
    }

    private List<ScheduledAlarm> stateAlarms() {
        List<ScheduledAlarm> state = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are matched by the class-name suffix of the component in the saved pending
            // intent.
            if (Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith("StateUpdateReciever")) {
                state.add(alarm);
            }
        }
        return state;
    }

    /** Runs the job services enqueued so far (and those they enqueue), as the system would. */
    private void runJobs() throws Exception {
        // Runs at most five rounds: jobs enqueued by a running job are picked up in a later round,
        // and the cap ends a chain that keeps enqueuing.
        for (int round = 0; round < 5 && !jobs.getAllPendingJobs().isEmpty(); round++) {
            for (JobInfo job : jobs.getAllPendingJobs()) {
                // Each job is cancelled before it runs, so the next round does not pick it up
                // again unless the work enqueues it anew.
                jobs.cancel(job.getId());
                Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
                Service service = Robolectric.buildService(type).create().get();
                // onHandleWork is protected, so it is looked up by reflection on the concrete
                // class and made accessible. getDeclaredMethod finds it only if that class
                // declares it itself. An empty intent is passed as the work item.
                Method work = type.getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                work.invoke(service, new Intent());
            }
        }
    }
}
