/*
 * Handles one habit reminder alarm. It reads the reminder ID from the intent and looks up the
 * reminder and its habit. If either is inactive today it only reschedules; otherwise it builds the
 * habit's notification, posts it when the conditions allow, and reschedules. The notification
 * content and the rescheduling both come from NotificationHelper.
 */
package gui.broadcastReciever;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import core.database.DBContract;
import core.misc.NativeHelper;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Reminder;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;
import core.natives.Unit;

import gui.misc.helpers.NotificationHelper;
import gui.misc.helpers.PreferenceHelper;

public class NormalReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(DBContract.APP_TAG, "Called Normal reminder");
        String reminderID = intent.getStringExtra(Reminder.getREMINDER_ID());
        // Invalid IDs and missing reminders are logged and dropped without rescheduling.
        if (!NativeHelper.isValidID(reminderID)) {
            Profiler.log("Called Reminder receiver with invalid ID : " + reminderID);
        } else {
            // fetching the reminder instance to be notified for
            Reminder reminder = ReminderManager.getInstance().get(reminderID);
            if (reminder == null) {
                Profiler.log("Got null reminder with ID : " + reminderID);
            } else {
                // checking if the the reminder and habit are active on the given day
                Habit habit = HabitManager.getInstance().get(reminder.getHabitID());
                // A reminder whose habit cannot be found is dropped silently, and nothing is
                // rescheduled.
                if (habit == null) {
                    // do nothing
                } else {
                    LocalDate today = LocalDateHelper.createDate();
                    // If the habit or the reminder is off for today's weekday, no notification is
                    // shown, but the next occurrence is still scheduled.
                    if (!habit.getIsDayActive(today.getDayOfWeek())
                            || !reminder.getIsDayActive(today.getDayOfWeek())) {
                        NotificationHelper.repeatNotification(context, reminder);
                    } else {
                        // re-fetching the reminder from the id received
                        Reminder freshReminder = ReminderManager.getInstance().get(reminderID);

                        try {
                            // Exceptions are logged; rescheduling sits at the end of
                            // createNotification, so it runs only if the code before it completes.
                            createNotification(freshReminder, context);
                        } catch (Exception e) {
                            Profiler.logException(e);
                        }
                    }
                }

            }
        }

    }

    public void createNotification(Reminder reminder, Context context) {
        Habit habit = HabitManager.getInstance().get(reminder.getHabitID());

        Notification notification = NotificationHelper.getNormalReminderNotification(context, habit, reminder);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        boolean isChecked = NotificationHelper.getIsHabitChecked(context, habit, LocalDateHelper.createDate());
        Checkin checkin = CheckinManager.getInstance().getFirstCheckin(habit.getID());
        // Only repeating habits get a real activity check against the habit's first checkin; other
        // schedules count as active.
        boolean isActive = habit.getSchedule() == Habit.getSCHEDULE_REPEATING() ?
                NotificationHelper.getIsHabitActive(habit, checkin, LocalDateHelper.createDate()) : true;
        PreferenceHelper.getIsPersistentReminders(context);
        boolean isArchived = habit.getIsArchived();

        // checking if the habit has been completed for the day if the habit is a
        // numerical one and the target means times/day scenario and without any pending reminders
        int rem = 0;
        // The reminder count is fetched only for habits in the times unit with target count 0; for
        // all others rem stays 0, so the second branch below cannot pass.
        if (habit.getUnitID().equals(Unit.getTIMES().getID())
                && habit.getTargetCount() == 0) {
            ReminderFilter filter = ReminderFilter
                    .createReminderFilter(habit.getID());
            rem = ReminderManager.getInstance().getCount(filter);
        }
        // && binds tighter than ||, so this posts when the habit is unchecked, or checked with
        // more than one reminder, and in both cases not archived and active. Example: a times
        // habit with target 0 and three reminders keeps notifying after it is checked, but with
        // one reminder it stops.
        if (!isChecked && !isArchived && isActive || (isChecked && rem > 1 && !isArchived && isActive)
                ) {
            // The tag and the ID both derive from the habit ID, so a later post for the same habit
            // replaces the earlier notification.
            notificationManager.notify(habit.getID(), habit.getID().hashCode(), notification);
            Log.i(DBContract.APP_TAG, "Reminded for ID " + habit.getID());
        }

        // starting the repeating reminders
        NotificationHelper.repeatNotification(context, reminder);
    }






}
