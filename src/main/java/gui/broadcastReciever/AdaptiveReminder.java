/*
 * Posts a single summary notification that opens HabitListActivity when HabitManager reports any
 * unchecked habit. Then, in every case, it re-arms or disables the adaptive reminder through
 * ReminderHelper, based on the shared preferences REMINDER and REMINDER_TIME.
 */
package gui.broadcastReciever;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import core.database.DBContract;
import core.misc.Profiler;
import core.misc.reminders.ReminderHelper;
import core.natives.HabitManager;
import core.natives.LocalTime;

import gui.activities.HabitListActivity;
import gui.misc.helpers.NotificationHelper;
import gui.misc.helpers.PreferenceHelper;

import me.itangqi.library.R;

public class AdaptiveReminder extends BroadcastReceiver {
    /**
     * A fixed ID, so each new reminder replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 165;



    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(DBContract.APP_TAG, "Called adaptive reminder");
        // With nothing unchecked, this receiver only reschedules.
        if (getUncheckedhabits(context) > 0) {
            // remind
            NotificationCompat.Builder builder = NotificationHelper.getFormattedBuilder(context);

            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            String message = "Remember to check in all your habits for today.";
            NotificationHelper.setContentText(builder, message);

            // Cancelling the existing matching PendingIntent makes the next getActivity call
            // create a new one instead of returning the cancelled token.
            PendingIntent oldPending = getPendingIntent(context);
            oldPending.cancel();

            // Creates an explicit intent for an Activity in your app
            PendingIntent intentActivity = getPendingIntent(context);

            builder.setContentIntent(intentActivity);
            builder.setAutoCancel(true);

            if (PreferenceHelper.getVibrate(context)) {
                // The pattern waits 1000 ms, then vibrates for 1000 ms.
                builder.setVibrate(new long[]{1000, 1000});
            }

            Notification notification = builder.build();
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            try {
                // Failures to post are caught and logged, so the rescheduling below still runs.
                manager.notify(NOTIFICATION_ID, notification);

            } catch (Exception e) {
                Profiler.logException(e);
            }
        }
        repeatNotification(context);
    }

    private long getUncheckedhabits(Context context) {
        long count = HabitManager.getInstance().getUncheckedCount();
        return count;
    }

    private void repeatNotification(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Adaptive reminders stay on unless the REMINDER preference is false.
        boolean allowAdaptive = preferences.getBoolean("REMINDER", true);
        if (allowAdaptive) {
            // Expects HH:MM with a two-digit hour. For the default 22:00 the substrings give hour
            // 22 and minute 0, while a value like 9:30 would throw NumberFormatException.
            String set_time = preferences.getString("REMINDER_TIME", "22:00");
            int hour = Integer.parseInt(set_time.substring(0, 2));
            int minute = Integer.parseInt(set_time.substring(3, set_time.length()));
            LocalTime reminder_time = new LocalTime(hour, minute);
            ReminderHelper.setAdaptiveReminder(reminder_time);
        } else {
            ReminderHelper.disableAdaptiveReminder();
        }

    }

    private PendingIntent getPendingIntent(Context context) {
        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(context, HabitListActivity.class);
        // Request code 0 and no flags, so every call targets the same PendingIntent for
        // HabitListActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        return pendingIntent;
    }


}
