/*
 * Posts the quote-of-the-day notification when the reminder broadcast arrives, then re-arms the
 * reminder through ReminderResetService. onReceive checks the show-quotes preference and builds
 * the notification from today's quote. It attaches a PendingIntent that opens QuoteProxyActivity
 * with the quote's ID. Every branch, including the disabled and exception paths, ends in
 * repeatNotification, so the reminder keeps being rescheduled.
 */
package gui.broadcastReciever;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import core.misc.ExceptionLogger;
import core.misc.Profiler;
import core.natives.DEFAULTS;
import core.quotes.Quote;

import gui.activities.QuoteProxyActivity;
import gui.misc.helpers.NotificationHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.helpers.QuotesHelper;
import gui.services.ReminderResetService;

public class QuoteReminderReciever extends BroadcastReceiver {
    /**
     * Fixed ID, so each new quote notification replaces the previous one instead of stacking.
     */
    private int NOTIFICATION_ID = 987;

    @Override
    public void onReceive(Context context, Intent intent) {
        Profiler.log("Called quote reminder receiver");
        if (PreferenceHelper.getShowQuotes(context)) {
            try {
                Quote quote = QuotesHelper.getTodaysQuote(context);
                NotificationCompat.Builder builder = NotificationHelper.getFormattedBuilder(context);
                builder.setContentTitle("Quote of the day");
                NotificationHelper.setContentText(builder, quote.getTitle());
                // The action carries no PendingIntent, so it only shows the author's name as a
                // button label.
                builder.addAction(new NotificationCompat.Action(0, quote.getAuthor(), null));
                PendingIntent pi = getPendingIntent(context, quote);
                // A PendingIntent matching on component and request code is reused with its old
                // extras. Cancelling it first makes the next call create a new one that carries
                // this quote's ID.
                pi.cancel();
                builder.setContentIntent(getPendingIntent(context, quote));
                builder.setAutoCancel(true);
                if (PreferenceHelper.getVibrate(context)) {
                    // The pattern waits 1000 ms, then vibrates for 1000 ms.
                    builder.setVibrate(new long[]{1000, 1000});
                }
                Notification notification = builder.build();
                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
                repeatNotification(context);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                repeatNotification(context);
            }
        } else {
            repeatNotification(context);
        }
    }

    private void repeatNotification(Context context) {
        ReminderResetService.resetQuoteReminder(context);
    }

    private PendingIntent getPendingIntent(Context context, Quote quote) {
        Intent intent = new Intent(context, QuoteProxyActivity.class);
        intent.putExtra(DEFAULTS.get_ID(), quote.getID());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 687, intent, 0);
    }
}
