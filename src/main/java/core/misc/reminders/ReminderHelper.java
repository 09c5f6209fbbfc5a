/*
 * Schedules and cancels AlarmManager alarms that send broadcasts to the app's receivers: one per
 * habit reminder, plus alarms for adaptive, backup, quote and widget-state updates. An alarm is
 * identified by its PendingIntent, built from the receiver class, a request code and, for habit
 * reminders, an action equal to the reminder ID. Cancelling therefore rebuilds the same intent.
 * setAlarm turns a time of day into the next future instant, today or tomorrow, and picks the
 * alarm call by API level. Habit request codes come from ReminderManager.getUniqueID over the
 * reminder's minutes and habit ID.
 */
package core.misc.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.NativeHelper;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.HabitDataHolder;
import core.natives.HabitFilter;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.LocalTime;
import core.natives.Reminder;
import core.natives.ReminderDataHolder;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;

import gui.broadcastReciever.AdaptiveReminder;
import gui.broadcastReciever.BackupReciever;
import gui.broadcastReciever.NormalReminder;
import gui.broadcastReciever.QuoteReminderReciever;
import gui.broadcastReciever.StateUpdateReciever;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

/**
 * Handle all reminder tasks
 */

public class ReminderHelper
{
    public static void setReminder(String reminderUniqueID)
    {
        // Invalid IDs are ignored. The looked-up reminder supplies both the request code and the
        // alarm time.
        if(NativeHelper.isValidID(reminderUniqueID))
        {
            Reminder reminder = ReminderManager.getInstance().get(reminderUniqueID);
            int uniqueId = getUniqueID(reminder);

            //First disable the reminder, as there is a slight chance it was already active
            disableReminder(uniqueId,reminderUniqueID);

            Profiler.log("Setting reminder with unique ID " + uniqueId);
            PendingIntent intent = getNormalReminderIntent(uniqueId,reminderUniqueID);
            ReminderHelper.setAlarm(intent,reminder.getTime());
            Profiler.log("Reminder set for unique ID : " + uniqueId);
        }
    }

    /**
     * Disable a specific reminder
     * @param uniqueID The uniqueID of the reminder, derived from the reminder time in total minutes and its parent habitID
     * @param reminderID The reminder uuid
     */
    public static void disableReminder(int uniqueID,String reminderID)
    {
        // AlarmManager matches on the rebuilt intent's receiver, action and request code. uniqueID
        // must therefore be computed exactly as in setReminder, or the old alarm survives.
        PendingIntent intent = getNormalReminderIntent(uniqueID,reminderID);

        AlarmManager alarmManager = (AlarmManager) HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent);

        Profiler.log("Disabling reminder for unique ID " + uniqueID);
    }

    /**
     * Disable all the reminders of a habit
     * @param habitID The ID of the habit
     */
    public static void disableAllReminders(String habitID)
    {
        // Loads every stored reminder of the habit, cancels each, then closes the data holder.
        ReminderFilter filter = ReminderFilter.createReminderFilter(habitID);
        ReminderDataHolder holder = ReminderManager.getInstance().getAllinDataHolder(filter);

        int count = holder.count();

        for(int i=0; i < count; i++)
        {
            Reminder reminder = holder.getRef(i);

            int uniqueID = getUniqueID(reminder);

            //Disable the reminder
            disableReminder(uniqueID,reminder.getID());
        }

        holder.close();
    }

    /**
     * Fetch the uniqueID for a specific reminder. if reminder is null return 0.
     */
    public static int getUniqueID(Reminder reminder)
    {
        int uniqueId = 0;

        if(reminder != null)
            uniqueId = ReminderManager.getInstance().getUniqueID(reminder.getTime().getTotalMins(),reminder.getHabitID());

        return uniqueId;
    }


    /**
     * Creates future pending intent based on the uniqueID of a reminder
     */
    private static PendingIntent getNormalReminderIntent(int uniqueID,String reminderUniqueID)
    {
        // Setting the action to the reminder ID keeps intents for different reminders distinct
        // even when their request codes collide, because Intent.filterEquals compares actions but
        // not extras. The extra carries the ID to NormalReminder.
        Intent intent = new Intent(HabbitsApp.getContext(), NormalReminder.class);
        intent.putExtra(Reminder.getREMINDER_ID(),reminderUniqueID);
        intent.setAction(reminderUniqueID);

        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras.
        return PendingIntent.getBroadcast(HabbitsApp.getContext(),uniqueID,intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Set an alarm for the given pending intent and given time.
     *
     *  @param intent The pending intent to be called for this alarm
     */
    private static void setAlarm(PendingIntent intent,LocalTime time)
    {
        //Set the reminder
        LocalDate date= LocalDateHelper.createDate();

        // Today's date at the given hour and minute, with seconds and nanoseconds set to zero.
        DateTime dateTimeOfTheReminder = new DateTime(date.getYear(),date.getMonth(),date.getDayOfMonth(),
                time.getHour(),time.getMin(),0,0);

        long atTime;

        //If the date time is before the current time, schedule for the next day
        if(dateTimeOfTheReminder.gt(DateTime.now(TimeZone.getDefault())))
        {
            // gt is strict, so a time equal to now goes to tomorrow. For example, 08:00 requested
            // at 09:15 fires at 08:00 the next day.
            atTime = dateTimeOfTheReminder.getMilliseconds(TimeZone.getDefault());
        }
        else
        {
            atTime = dateTimeOfTheReminder.plusDays(1).getMilliseconds(TimeZone.getDefault());
        }

        AlarmManager alarmManager = (AlarmManager) HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);


        try
        {
            //Due to different API versions: Set it accordingly
            int mode = AlarmManager.RTC_WAKEUP;

            // Before KitKat the plain set call is used, and from KitKat up to before O setExact is
            // used. From O onward setExactAndAllowWhileIdle lets the alarm fire while the device
            // is idle.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            {
                alarmManager.setExact(mode, atTime, intent);
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                alarmManager.setExactAndAllowWhileIdle(mode,atTime,intent);
            }
            else
            {
                alarmManager.set(mode,atTime,intent);
            }
        }
        catch (SecurityException ex)
        {
            // The SecurityException is always swallowed, but it is logged only when the
            // manufacturer is missing or is not "samsung" in lower case.
            String manufacturer = android.os.Build.MANUFACTURER;

            if(manufacturer == null || !manufacturer.toLowerCase().equals("samsung"))
            {
                ExceptionLogger.logException(ex);
            }
        }
    }

    public static void setAdaptiveReminder(LocalTime time)
    {
        // Cancelling first leaves at most one pending adaptive alarm before the new one is set.
        disableAdaptiveReminder();
        PendingIntent intent = getAdaptiveReminderIntent();
        setAlarm(intent,time);
    }

    public static void disableAdaptiveReminder()
    {
        // The PendingIntent token is cancelled first, then a freshly fetched one is passed to
        // AlarmManager.cancel. Any exception there is logged, not thrown.
        getAdaptiveReminderIntent().cancel();
        PendingIntent pendingIntent = getAdaptiveReminderIntent();

        AlarmManager alarmManager = (AlarmManager) HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);

        try
        {
            alarmManager.cancel(pendingIntent);
        }
        catch(Exception ex)
        {
            ExceptionLogger.logException(ex);
        }
    }

    private static PendingIntent getAdaptiveReminderIntent()
    {
        Intent intent = new Intent(HabbitsApp.getContext(), AdaptiveReminder.class);
        // Request code 1 is also used by the backup and widget-update intents. They stay distinct
        // only because each targets a different receiver class.
        return PendingIntent.getBroadcast(HabbitsApp.getContext(), 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void setBackupReminder(LocalTime time)
    {
        // Unlike the adaptive and quote setters, nothing is cancelled first. AlarmManager replaces
        // an existing alarm for an equal PendingIntent.
        PendingIntent intent = getBackupReminderIntent();
        setAlarm(intent,time);
    }

    public static void disableBackupReminder()
    {
        PendingIntent pendingIntent = getBackupReminderIntent();

        AlarmManager alarmManager = (AlarmManager) HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);

        try
        {
            alarmManager.cancel(pendingIntent);
        }
        catch(Exception ex)
        {
            ExceptionLogger.logException(ex);
        }
    }

    private static PendingIntent getBackupReminderIntent()
    {
        Intent intent = new Intent(HabbitsApp.getContext(), BackupReciever.class);
        return PendingIntent.getBroadcast(HabbitsApp.getContext(), 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Re-arms every reminder of every unarchived habit through setReminder, which cancels and then
     * sets each one. Each data holder is closed after its loop.
     */
    public static void resetAllReminders()
    {
        HabitFilter filter = HabitFilter.createUnArchivedHabitFilter();
        HabitDataHolder holder = HabitManager.getInstance().getAllinDataHolder(filter);

        int count = holder.count();

        Profiler.log("Resetting reminder, habit count is : " + Integer.toString(count));

        if(count > 0)
        {
            for(int i =0; i< count; i++)
            {
                String habitID = holder.getItemID(i);

                ReminderFilter reminderFilter = ReminderFilter.createReminderFilter(habitID);
                ReminderDataHolder reminderDataHolder = ReminderManager.getInstance().getAllinDataHolder(reminderFilter);

                int reminderCount = reminderDataHolder.count();

                Profiler.log("Resetting reminder, reminder count for habit " + "(" + habitID + " )" + " is " + Integer.toString(reminderCount));

                for(int j=0; j < reminderCount; j++)
                {
                    setReminder(reminderDataHolder.getRef(j).getID());
                }

                reminderDataHolder.close();
            }
        }


        holder.close();
    }


    public static void setQuoteReminder(LocalTime time)
    {
        disableQuoteReminder();
        PendingIntent intent = getQuoteReminderIntent();
        setAlarm(intent,time);
    }

    public static void disableQuoteReminder()
    {
        getQuoteReminderIntent().cancel();
        PendingIntent pendingIntent = getQuoteReminderIntent();

        AlarmManager alarmManager = (AlarmManager) HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);

        try
        {
            alarmManager.cancel(pendingIntent);
        }
        catch(Exception ex)
        {
            ExceptionLogger.logException(ex);
        }
    }

    private static PendingIntent getQuoteReminderIntent()
    {
        Intent intent = new Intent(HabbitsApp.getContext(), QuoteReminderReciever.class);
        return PendingIntent.getBroadcast(HabbitsApp.getContext(), 1564, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void setUpdateStateReminder(LocalTime time)
    {
        PendingIntent intent = getWidgetUpdateReminderIntent();
        setAlarm(intent,time);
    }

    public static void cancelWidgetUpdateReminder()
    {
        // Unlike the other cancel methods, this one has no try/catch around AlarmManager.cancel.
        PendingIntent pendingIntent = getWidgetUpdateReminderIntent();
        AlarmManager alarmManager = (AlarmManager) HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private static PendingIntent getWidgetUpdateReminderIntent()
    {
        Intent intent = new Intent(HabbitsApp.getContext(), StateUpdateReciever.class);
        return PendingIntent.getBroadcast(HabbitsApp.getContext(), 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
