package gui.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.SafeJobIntentService;

import core.misc.ExceptionLogger;
import core.misc.Profiler;
import core.misc.reminders.ReminderHelper;
import core.natives.LocalTime;

import gui.misc.helpers.PreferenceHelper;

/**
 * Schedules every alarm again: the stored habit reminders, the daily quote, the adaptive
 * reminder, the daily state update and the auto backup. Alarms do not survive a reboot or an app
 * update, so this runs on every start of the app and after boot.
 */
public class ReminderResetService extends SafeJobIntentService {

    // Fixed for this class; the other job services use 3536, 3538 and 3539.
    private static final int JOB_ID = 3537;

    public static void enqueueWork(Context context) {
        Intent intent = new Intent(context, ReminderResetService.class)
                .putExtra("JOB_ID", JOB_ID);

        enqueueWork(context, ReminderResetService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Profiler.log("Resetting all reminders");
        // Each part is guarded, so one failure does not keep the other alarms from being set.
        try {
            ReminderHelper.resetAllReminders();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        try {
            resetQuoteReminder(this);
            resetAdaptiveReminder(this);
            ReminderHelper.setUpdateStateReminder(UpdateStateService.UPDATE_TIME);
            resetBackupReminder(this);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Sets the daily quote alarm for the stored quote time, or cancels it when quotes are off.
     */
    public static void resetQuoteReminder(Context context) {
        if (PreferenceHelper.getShowQuotes(context))
            ReminderHelper.setQuoteReminder(parseTime(PreferenceHelper.getQuoteTime(context), PreferenceHelper.DEFAULTS.QUOTE_TIME));
        else
            ReminderHelper.disableQuoteReminder();
    }

    private static void resetAdaptiveReminder(Context context) {
        if (PreferenceHelper.getIsAdaptiveRemiderActive(context)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String time = prefs.getString(PreferenceHelper.KEYS.REMINDER_TIME, PreferenceHelper.DEFAULTS.DEFAULT_REMINDER_TIME);
            ReminderHelper.setAdaptiveReminder(parseTime(time, PreferenceHelper.DEFAULTS.DEFAULT_REMINDER_TIME));
        } else {
            ReminderHelper.disableAdaptiveReminder();
        }
    }

    private static void resetBackupReminder(Context context) {
        if (PreferenceHelper.getIsAutoBackupEnabled(context)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String time = prefs.getString(PreferenceHelper.KEYS.AUTO_BACKUP_TIME, PreferenceHelper.DEFAULTS.AUTO_BACKUP_TIME);
            ReminderHelper.setBackupReminder(parseTime(time, PreferenceHelper.DEFAULTS.AUTO_BACKUP_TIME));
        } else {
            ReminderHelper.disableBackupReminder();
        }
    }

    /**
     * Reads a stored "hours:minutes" time; an unreadable value gives the default time.
     */
    public static LocalTime parseTime(String time, String defaultTime) {
        try {
            String[] parts = time.split(":");
            return new LocalTime(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (Exception e) {
            String[] parts = defaultTime.split(":");
            return new LocalTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
    }
}
