/*
 * Checks how far the premium expiry date lies from today and, inside a one-to-three-day window,
 * posts a single subscription-expired notification per window. A preference flag prevents repeats
 * inside the window and is reset outside it, so a later window can notify again.
 */
package gui.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import core.misc.ExceptionLogger;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;

import gui.activities.HabitListActivity;
import gui.adapters.IAPStore;
import gui.misc.ServiceHelper;
import gui.misc.helpers.NotificationHelper;
import gui.misc.helpers.PreferenceHelper;

import me.itangqi.library.R;

public class SubscriptionReminderService extends IntentService {

    public SubscriptionReminderService() {
        super("SubscriptionReminderResetService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ServiceHelper.startForegroundService(this, 13);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceHelper.startForegroundService(this, 13);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        IAPStore store = IAPStore.getInstance();
        Profiler.log("SubscriptionReminderService called()");

        int days = store.getExpiryDate().differenceBetween(LocalDateHelper.createDate());

        boolean shown = PreferenceHelper.hasShownPremiumSubsciptionReminder(getApplicationContext());

        // Example: runs with days 2, 3 and 6 post on 2, skip on 3 because the flag is set, and
        // clear the flag on 6.
        if (days >= 1 && days <= 3)
        {
            if (!shown)
            {
                createNotification("Your premium subscription has expired");
                PreferenceHelper.setHasShownPremiumSubscriptionReminder(getApplicationContext(), true);
            }
        }
        else
        {
            PreferenceHelper.setHasShownPremiumSubscriptionReminder(getApplicationContext(),false);
        }

    }


    private void createNotification(String message) {

        NotificationCompat.Builder builder = NotificationHelper.getFormattedBuilder(this);
        builder.setContentText(message);
        builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));

        PendingIntent intent = getNotificationPendingIntent();

        // Cancelling the existing pending intent with request code 0 makes the next call create a
        // fresh one instead of returning the old one.
        intent.cancel();

        builder.setContentIntent(getNotificationPendingIntent());


        builder.setAutoCancel(true);

        if (PreferenceHelper.getVibrate(getApplicationContext())) {
            // The pattern waits 1000 ms, then vibrates for 1000 ms.
            builder.setVibrate(new long[]{1000, 1000});
        }

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        try {
            // The fixed id 6777 means a later reminder replaces an earlier one; a failed notify is
            // logged, not thrown.
            notificationManager.notify(6777, notification);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }


    private PendingIntent getNotificationPendingIntent() {

        Intent intent = new Intent(this, HabitListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent slot, which opens
        // HabitListActivity in a new task.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }
}
