/*
 * Builds habit reminder notifications and their action buttons, and answers whether a habit is
 * checked or active on a day. getNormalReminderNotification styles a builder with
 * getFormattedBuilder and opens the habit detail screen on tap. It adds Done or Step, then Fail
 * and Skip, each from getAction as a broadcast carrying the habit ID, reminder ID and build date.
 * dismissNotification removes a posted reminder and its stored id, and repeatNotification
 * schedules the reminder again.
 */
package gui.misc.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorridex.habits.R;

import core.database.DBContract;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.misc.reminders.ReminderHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitHelper;
import core.natives.LocalDate;
import core.natives.REMINDERS_TABLE;
import core.natives.Reminder;
import core.natives.ReminderDataHolder;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;
import core.natives.Unit;

import gui.activities.HabitDetailActivity;
import gui.broadcastReciever.NotificationClickReceiver;

/**
 * Helper Class to generate notifications.
 */
public class NotificationHelper {

    /**
     * Creates a builder on the "reminders" channel with the app's status icon; callers add the
     * title, text and actions.
     */
    public static NotificationCompat.Builder getFormattedBuilder(Context context) {
        // set icons based on API level
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminders");
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        builder.setSmallIcon(R.drawable.ic_stat_icon_notification);
        // From API 21 the small icon is tinted opaque green; older versions get the same drawable
        // decoded as the large icon instead.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            builder.setColor(Color.argb(255, 0, 194, 90));
        } else if (android.os.Build.VERSION.SDK_INT < 21) {
            Bitmap bitmapIconLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stat_icon_notification);
            builder.setLargeIcon(bitmapIconLarge);
        }

        return builder;
    }

    /**
     * checkinType picks the label, icon and intent action; a type matching none of the four
     * constants yields an action with a null title, zero icon and null PendingIntent.
     */
    public static NotificationCompat.Action getAction(Context context, String habitID, String reminderID, int checkinType) {
        String title = null;
        int icon = 0;

        Intent notifyIntent = new Intent(context, NotificationClickReceiver.class);

        notifyIntent.putExtra(DEFAULTS.get_ID(), habitID);
        notifyIntent.putExtra(Reminder.getREMINDER_ID(), reminderID);
        // The date is fixed when the notification is built, so the broadcast carries the day it
        // was shown, not the day it is tapped.
        String date = DateParser.toString(LocalDateHelper.createDate());
        notifyIntent.putExtra(DBContract.CHECKIN.DATE, date);

        PendingIntent notifyPendingIntent = null;
        if (checkinType == Checkin.getDONE()) {
            title = "Done";
            icon = R.drawable.ic_stat_icon_notification_done;
            notifyIntent.setAction(Checkin.getDESC_DONE());
            // The request code is the habit ID's hash times a per-type factor, and any int
            // overflow only changes the code; FLAG_CANCEL_CURRENT drops an earlier matching
            // PendingIntent so the new extras, including the date, take effect.
            notifyPendingIntent = PendingIntent.getBroadcast(context, habitID.hashCode() * 13,
                    notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else if (checkinType == Checkin.getNOT_DONE()) {
            title = "Fail";
            icon = R.drawable.ic_stat_icon_notification_fail;
            notifyIntent.setAction(Checkin.getDESC_NOT_DONE());
            notifyPendingIntent = PendingIntent.getBroadcast(context, habitID.hashCode() * 14,
                    notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else if (checkinType == Checkin.getSKIP()) {
            title = "Skip";
            icon = R.drawable.ic_stat_icon_notification_skip;
            notifyIntent.setAction(Checkin.getDESC_SKIP());
            notifyPendingIntent = PendingIntent.getBroadcast(context, habitID.hashCode() * 15,
                    notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else if (checkinType == Checkin.getSTEP()) {
            title = "Step";
            icon = R.drawable.ic_stat_icon_notification_done;
            notifyIntent.setAction(Checkin.getDESC_STEP());
            notifyPendingIntent = PendingIntent.getBroadcast(context, habitID.hashCode() * 15,
                    notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationCompat.Action action = new NotificationCompat.Action(icon, title, notifyPendingIntent);
        return action;
    }

    /**
     * Any check-in marks the day checked, except that a numerical one counts only when its type is
     * Done or it is a fake not-done or fake skip.
     */
    public static boolean getIsHabitChecked(Context context, Habit h, LocalDate d) {
        boolean isHabitChecked = false;
        CheckinManager checkinManager = CheckinManager.getInstance();
        Checkin checkin = checkinManager.getForDate(h.getID(), d);
        if (checkin != null) {
            if (checkin.getIsNumerical()) {
                // if its numerical, check to see if its fallen on the habit target, or is fake
                if (checkin.isFakeNotDone() || checkin.isFakeSkip() || checkin.getType() == Checkin.getDONE()) {
                    isHabitChecked = true;
                }
            } else {
                isHabitChecked = true;
            }
        }
        return isHabitChecked;
    }

    /**
     * Asks HabitHelper, using the habit's repeating-days value, whether the habit is active on d.
     */
    public static boolean getIsHabitActive(Habit h, Checkin c, LocalDate d) {
        boolean isHabitActive = false;
        int repeatingDays = h.getRepeatingDays();
        isHabitActive = HabitHelper.getIsRepeatingHabitActive(h.getID(), repeatingDays, d);

        return isHabitActive;
    }

    public static void setContentText(NotificationCompat.Builder builder, String contentText) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // From Jelly Bean the text is also given BigTextStyle, so long text can expand instead of
        // being cut to one line.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            builder.setContentText(contentText);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
        } else {
            builder.setContentText(contentText);
        }
    }

    /**
     * Title is the habit name and text is the app name; the notification cancels itself on tap, is
     * ongoing when persistent reminders are on, and vibrates when that preference is set.
     */
    public static Notification getNormalReminderNotification(Context context, Habit habit, Reminder reminder) {
        String contentTextWithTime = (String) context.getResources().getText(me.itangqi.library.R.string.app_name);

        NotificationCompat.Builder builder = getFormattedBuilder(context);

        builder.setContentTitle(habit.getName());
        builder.setContentText(contentTextWithTime);

        //cancel any existing pending intent
        PendingIntent contentIntent = getNotificationPendingIntent(context, habit, reminder);
        // Cancelling first makes the next call create a new PendingIntent instead of reusing the
        // existing one.
        contentIntent.cancel();

        //set the intent
        PendingIntent intent = getNotificationPendingIntent(context, habit, reminder);
        builder.setContentIntent(intent);

        builder.setAutoCancel(true);
        // Auto-cancel still removes it on tap, but an ongoing notification can't be swiped away.
        builder.setOngoing(PreferenceHelper.getIsPersistentReminders(context));
        if (PreferenceHelper.getVibrate(context)) {
            // Waits 1000 ms, then vibrates for 1000 ms.
            long[] pattern = {1000, 1000};
            builder.setVibrate(pattern);
        }
        // add actions

        ReminderFilter filter = ReminderFilter.createReminderFilterForToday(habit.getID());
        // Today's reminders for this habit, used to tell whether this reminder is the day's last.
        ReminderDataHolder holder = ReminderManager.getInstance().getAllinDataHolder(filter);

        // A habit counted in times with target 0 gets Done; otherwise every reminder but today's
        // last gets Step. Example: with three reminders today, indexes 0 and 1 show Step and index
        // 2 (count - 1) shows Done.
        if (habit.getUnitID().equals(Unit.getTIMES().getID()) && habit.getTargetCount() == 0) {
            // just mark done
            builder.addAction(getAction(context, habit.getID(), reminder.getID(), Checkin.getDONE()));
        } else {

            if (holder.getIndexOf(reminder.getID()) != holder.count() - 1) {
                // dont show the check in button for this one
                // show step
                builder.addAction(getAction(context, habit.getID(), reminder.getID(), Checkin.getSTEP()));
            } else {
                builder.addAction(getAction(context, habit.getID(), reminder.getID(), Checkin.getDONE()));
            }

        }

        // Fail and Skip follow the Done or Step button on every reminder.
        builder.addAction(getAction(context, habit.getID(), reminder.getID(), Checkin.getNOT_DONE()));
        builder.addAction(getAction(context, habit.getID(), reminder.getID(), Checkin.getSKIP()));

        Notification notification = builder.build();
        return notification;
    }

    /**
     * Opens HabitDetailActivity with the habit and reminder IDs; NEW_TASK lets it start from a
     * notification, and the request code from ReminderHelper.getUniqueID keeps each reminder's
     * PendingIntent apart.
     */
    private static PendingIntent getNotificationPendingIntent(Context context, Habit habit, Reminder reminder) {
        Intent intent = new Intent(context, HabitDetailActivity.class);
        intent.putExtra(DEFAULTS.get_ID(), habit.getID());
        intent.putExtra(REMINDERS_TABLE.getTABLE_NAME(), reminder.getID());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(habit.getName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, ReminderHelper.getUniqueID(reminder), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    public static void dismissNotification(Context context, String reminderID) {
        // dismiss the notification and forget its id.
        NotificationManager notificationMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // The notification is addressed by tag reminderID and id reminderID.hashCode(), so it
            // must have been posted with that pair; exceptions are swallowed so the stored id is
            // still removed.
            notificationMgr.cancel(reminderID, reminderID.hashCode());
        } catch (Exception e) {

        }
        PreferenceHelper.removeNotificationID(context, reminderID.hashCode());

    }

    /**
     * Only reschedules the reminder by ID through ReminderHelper; nothing is posted here.
     */
    public static void repeatNotification(Context context, Reminder reminder) {
        // schedule the reminder again

        ReminderHelper.setReminder(reminder.getID());

    }


}
