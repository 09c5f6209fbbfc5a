/*
 * Keeps stored reminders and their system alarms in step: adding, updating or deleting a reminder
 * row also schedules or cancels a one-shot AlarmManager broadcast to NormalReminder, identified by
 * the reminder's ID. It also schedules app-wide alarms for adaptive, quote, backup and
 * widget-state broadcasts, each built from its own receiver class and request code. Every alarm
 * goes through setAlarm, which fires at the next occurrence of the given time of day. Cancelling
 * needs a PendingIntent built exactly like the scheduled one, which is why each kind has its own
 * builder method.
 */
package core.java_layer.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import core.application.HabbitsApp;
import core.database.DataHolder;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitFilter;
import core.java_layer.habits.HabitItem;
import core.java_layer.habits.HabitManager;
import core.java_layer.item.ItemManager;
import core.misc.ExceptionLogger;
import core.misc.LocalTime;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.broadcastReciever.AdaptiveReminder;
import gui.broadcastReciever.BackupReciever;
import gui.broadcastReciever.NormalReminder;
import gui.broadcastReciever.QuoteReminderReciever;
import gui.broadcastReciever.StateUpdateReciever;

import hirondelle.date4j.DateTime;

import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class ReminderManager extends ItemManager<Reminder, ReminderFilter, ReminderDatabase> {

    private static ReminderManager mInstance;
    public static final String RESET_REMINDERS = "RESET_REMINDERS";


    private ReminderManager() {
        super(HabbitsApp.getContext(), ReminderDatabase.getInstance());
    }

    public static ReminderManager getInstance() {
        if (mInstance == null) {
            mInstance = new ReminderManager();
        }
        return mInstance;
    }

    @Override
    public long add(Reminder reminder) {
        // The database returns a long row ID, which is narrowed to int here; the ID must be set on
        // the reminder before setReminder runs, because setReminder ignores reminders whose ID is
        // still -1.
        int id = (int) super.add(reminder);

        reminder.setID(id);
        setReminder(reminder);
        return id;
    }

    @Override
    public int delete(long ID) {
        // The alarm is cancelled first, which needs only the ID and not the row.
        disableReminder((int) ID);
        return super.delete(ID);
    }

    @Override
    public int delete(Reminder item) {
        // An unsaved reminder (ID -1) has no row or alarm, so nothing is deleted and 0 is
        // returned.
        if (item == null || item.getID() == -1) {
            return 0;
        }
        disableReminder(item.getID());
        return super.delete(item);
    }

    @Override
    public void deleteAll() {
        // Alarms are found by reading each habit's reminder rows, so they must be cancelled before
        // super.deleteAll removes those rows.
        disableAllReminders(HabitManager.getInstance());
        super.deleteAll();
    }

    @Override
    public int update(Reminder reminder) {
        // Reschedules after the write so the alarm follows the new time; setReminder cancels the
        // old alarm first.
        int updated = super.update(reminder);
        setReminder(reminder);
        return updated;
    }

    public void setReminder(final Reminder reminder) {
        if (reminder == null || reminder.getID() == -1) {
            return;
        }
        // Any alarm already pending for this ID is cancelled before the new time is set.
        disableReminder(reminder);
        PendingIntent intent = getNormalReminderIntent(reminder.getID());
        LocalTime time = reminder.getTime();
        setAlarm(intent, time);
        Profiler.log("Reminder set for ID : " + reminder.getID());
    }


    public void disableReminder(final Reminder reminder) {
        disableReminder(reminder.getID());
    }

    public void disableReminder(int ID) {
        PendingIntent intent = getNormalReminderIntent(ID);
        Context context = HabbitsApp.getContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(intent);
    }

    /**
     * Builds the PendingIntent that identifies one reminder's alarm, and every caller passes a
     * reminder ID. That ID serves as both the request code and the action string, so reminder 12
     * gets request code 12 and action "12", which keeps each reminder's alarm separate. The extra
     * tells the receiver which reminder fired.
     */
    private PendingIntent getNormalReminderIntent(int HabitID) {
        Intent broadcastIntent = new Intent(HabbitsApp.getContext(), NormalReminder.class);
        broadcastIntent.putExtra(Reminder.REMINDER_ID, HabitID);
        broadcastIntent.setAction(Integer.toString(HabitID));
        PendingIntent intent = PendingIntent.getBroadcast(HabbitsApp.getContext(), HabitID,
                broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return intent;
    }

    /**
     * Method to set all the reminders once again
     */
    public void resetAllReminders(HabitManager habitManager) {
        // Only unarchived habits have their reminders rescheduled here.
        List<HabitItem> items = habitManager.getAll(HabitFilter.createUnArchivedHabitsFilter());
        if (items.size() > 0) {
            for (HabitItem item : items) {
                Habit habit = (Habit) item;
                ReminderFilter filter = ReminderFilter.createReminderFilter(habit.getID());
                List<Reminder> reminders = getAll(filter);
                for (Reminder reminder : reminders) {
                    setReminder(reminder);
                }
            }
        }
    }

    /**
     * Method to disable all the reminders
     */
    public void disableAllReminders(HabitManager habitManager) {
        // Unlike resetAllReminders, this passes a null filter rather than the unarchived-habits
        // filter.
        List<HabitItem> items = habitManager.getAll(null);
        if (items.size() > 0) {
            for (HabitItem item : items) {
                Habit habit = (Habit) item;
                ReminderFilter filter = ReminderFilter.createReminderFilter(habit.getID());
                List<Reminder> reminders = getAll(filter);
                for (Reminder reminder : reminders) {
                    disableReminder(reminder);
                }
            }
        }
    }

    public void setAdaptiveReminder(LocalTime time) {
        // Clears any earlier adaptive alarm and cancels the PendingIntent token, then schedules
        // with a newly built one.
        disableAdaptiveReminder();
        PendingIntent intent = getAdaptiveReminderIntent();
        intent.cancel();
        setAlarm(getAdaptiveReminderIntent(), time);
    }

    private PendingIntent getAdaptiveReminderIntent() {
        Intent intent = new Intent(HabbitsApp.getContext(), AdaptiveReminder.class);
        // Request code 1 is shared with the backup and widget-update intents, but each targets a
        // different receiver class, so the system treats them as separate PendingIntents.
        return PendingIntent.getBroadcast(HabbitsApp.getContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void disableAdaptiveReminder() {
        PendingIntent intent = getAdaptiveReminderIntent();
        // PendingIntent.cancel invalidates the existing token; a fresh one is then built and
        // passed to AlarmManager.cancel to remove any matching alarm, and failures are logged
        // rather than thrown.
        intent.cancel();
        PendingIntent pendingIntent = getAdaptiveReminderIntent();
        AlarmManager am = (AlarmManager) HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);
        try {
            am.cancel(pendingIntent);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public void setQuoteReminder(LocalTime time) {
        // Cancels first so that a changed time replaces the previous quote alarm.
        disableQuoteReminder();
        setAlarm(getQuoteReminderIntent(), time);
    }

    private PendingIntent getQuoteReminderIntent() {
        Intent intent = new Intent(getContext(), QuoteReminderReciever.class);
        return PendingIntent.getBroadcast(getContext(),
                1564, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void disableQuoteReminder() {
        PendingIntent intent = getQuoteReminderIntent();
        intent.cancel();
        PendingIntent pendingIntent = getQuoteReminderIntent();
        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        try {
            am.cancel(pendingIntent);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public void setBackupReminder(LocalTime time) {
        // This does not cancel first; FLAG_UPDATE_CURRENT returns the same PendingIntent, and
        // scheduling that PendingIntent again replaces its earlier alarm.
        PendingIntent pendingIntent = getBackupReminderIntent();
        setAlarm(pendingIntent, time);
    }

    public void disableBackupReminder() {
        PendingIntent pendingIntent = getBackupReminderIntent();
        AlarmManager manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        try {
            manager.cancel(pendingIntent);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    private void setAlarm(final PendingIntent pendingIntent, final LocalTime time) {
        // Builds today's date at the given hour and minute, with seconds at zero, in the default
        // time zone; if that moment is not after now, the alarm moves to the same time tomorrow.
        // For example, 07:30 requested at 09:00 fires tomorrow at 07:30, while 07:30 requested at
        // 06:00 fires today.
        LocalDate currentDate = LocalDateHelper.createDate();
        DateTime convertTriggerTime = new DateTime(currentDate.getYear(),
                currentDate.getMonth(),
                currentDate.getDayOfMonth(),
                time.getHour(),
                time.getMin(),
                0,
                0
        );
        long timestampUTC;
        if (convertTriggerTime.gt(DateTime.now(TimeZone.getDefault()))) {
            timestampUTC = convertTriggerTime.getMilliseconds(TimeZone.getDefault());
        } else {
            timestampUTC = convertTriggerTime.plusDays(1).getMilliseconds(TimeZone.getDefault());
        }

        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        try {
            // From API 19 on, plain set() may be delivered late, so setExact is used to fire at
            // the requested minute; RTC_WAKEUP wakes the device.
            if (Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.RTC_WAKEUP, timestampUTC, pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, timestampUTC, pendingIntent);
            }
        } catch (SecurityException e) {
            // Not logged for Samsung devices
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer or any other manufacturer still gets the exception logged; in
            // either case the alarm stays unset.
            if (manufacturer == null || !manufacturer.toLowerCase().equals("samsung")) {
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * Cancels alarms made in the older format, one per habit, which are keyed by habit ID rather
     * than reminder ID.
     */
    public void disableAllLegacyReminders(HabitManager manager) {
        List<HabitItem> items = manager.getAll(null);
        for (HabitItem item : items) {
            disableLegacyReminder(item.getID());
        }
    }

    public void disableLegacyReminder(int ID) {
        PendingIntent intent = getLegacyNormalReminderIntent(ID);
        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        try {
            am.cancel(intent);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * To match an older alarm, this must rebuild the same component, the same request code (the
     * habit ID) and the same absence of an action; extras take no part in the matching.
     */
    private PendingIntent getLegacyNormalReminderIntent(int ID) {
        Intent broadcastIntent = new Intent(getContext(), NormalReminder.class);
        broadcastIntent.putExtra("_id", ID);
        PendingIntent intent = PendingIntent.getBroadcast(getContext(), ID, broadcastIntent, 0);
        return intent;
    }

    private PendingIntent getLegacyNormalReminderIntent(Reminder reminder) {
        return getLegacyNormalReminderIntent(reminder.getHabitID());
    }

    public void setUpdateStateReminder(LocalTime time) {
        // Like the backup alarm, this does not cancel first; scheduling the same PendingIntent
        // again replaces the earlier alarm.
        setAlarm(getWidgetUpdateReminderIntent(), time);
    }

    public void cancelWidgetUpdateReminder() {
        PendingIntent pendingIntent = getWidgetUpdateReminderIntent();
        AlarmManager manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
    }

    private PendingIntent getBackupReminderIntent() {
        Intent broadcastIntent = new Intent(getContext(), BackupReciever.class);
        return PendingIntent.getBroadcast(getContext(), 1,
                broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getWidgetUpdateReminderIntent() {
        Intent broadcastIntent = new Intent(getContext(), StateUpdateReciever.class);
        return PendingIntent.getBroadcast(getContext(), 1,
                broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int getCount(ReminderFilter filter) {
        return super.getCount(filter);
    }

    @Override
    public Reminder getFromCursor(Cursor cursor, Bundle indices) {
        // The indices bundle is ignored because ReminderDatabase returns null, so columns are
        // looked up by name.
        int reminderID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int habitID = cursor.getInt(cursor.getColumnIndexOrThrow("habit_id"));
        int min = cursor.getInt(cursor.getColumnIndexOrThrow(ReminderDatabase.TIME));
        LocalTime localTime = new LocalTime(min);
        String activeString = cursor.getString(cursor.getColumnIndexOrThrow(ReminderDatabase.ACTIVE_DAYS));
        // A null or empty stored string yields no active days, which overrides the all-week
        // default the constructor sets; "1,3,5" yields ["1","3","5"], which setActiveDays then
        // parses.
        String[] days = new String[]{};
        if (activeString != null && !activeString.isEmpty()) {
            days = TextUtils.split(activeString, Pattern.compile(","));
        }
        Reminder reminder = new Reminder(habitID, localTime);
        reminder.setID(reminderID);
        reminder.setRemoteID(cursor.getInt(cursor.getColumnIndexOrThrow("REMOTE_ID")));
        reminder.setActiveDays(days);
        return reminder;
    }

    @Override
    protected DataHolder<Reminder> getDataHolder(final Cursor cursor, final ReminderFilter filter) {
        return null;
    }

    public void deleteAllForHabit(int habitID) {
        // Alarms are cancelled first because their IDs are read from the rows that the next
        // statement deletes.
        disableReminderForHabit(habitID);
        String selection = "habit_id" + "= ? ";
        String[] selectionArgs = new String[]{Integer.toString(habitID)};
        ReminderDatabase.getInstance().deleteAll(selection, selectionArgs);
    }

    private void disableReminderForHabit(int habitID) {
        Cursor cursor = null;
        try {
            // Reads only the _id values from the raw cursor instead of building Reminder objects.
            cursor = getAllRaw(ReminderFilter.createReminderFilter(habitID));
            if (cursor != null) {
                int index = cursor.getColumnIndex("_id");
                while (cursor.moveToNext()) {
                    int ID = cursor.getInt(index);
                    disableReminder(ID);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
