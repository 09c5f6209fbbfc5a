/*
 * Checks the quote of the day from two entry points under Robolectric. A click on the drawer's
 * quote item must start a share chooser carrying the first quote. The quote reminder alarm must
 * post a notification whose content intent opens QuoteProxyActivity, which shows that quote in
 * QuoteDialogFragment. Both tests compare against QuoteManager's quote at index 1 and read started
 * activities through the shadow of the application held in app.
 */
package gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.quotes.Quote;
import core.quotes.QuoteManager;

import gui.activities.HabitListActivity;
import gui.activities.QuoteProxyActivity;
import gui.services.ReminderResetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/**
 * The quote of the day: shared from the drawer's quote entry, and shown by QuoteDialogFragment
 * when the daily quote notification is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDialogFragmentTest {

    private final Application app = (Application) HabbitsApp.getContext();

    @Test
    public void drawerQuoteEntrySharesTodaysQuote() {
        Activity activity = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.lv_categories_drawer);

        // The child view and position both come from HabitListActivity's QUOTE_POSITION.
        drawer.performItemClick(drawer.getChildAt(HabitListActivity.QUOTE_POSITION), HabitListActivity.QUOTE_POSITION, 0);

        // The chooser start is read from the application's shadow, which is where this test finds
        // it rather than on the activity.
        Intent chooser = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Quote first = new QuoteManager().get(1);
        // The shared text is the title, a spaced hyphen, then the author.
        assertEquals(first.getTitle() + " - " + first.getAuthor(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dailyQuoteNotificationOpensTheQuoteDialog() throws Exception {
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Resetting the quote reminder schedules an alarm whose PendingIntent targets
        // QuoteReminderReciever; the first scheduled alarm is taken as that one.
        ReminderResetService.resetQuoteReminder(app);
        ScheduledAlarm quoteAlarm = alarms.getScheduledAlarms().get(0);
        assertEquals("gui.broadcastReciever.QuoteReminderReciever",
                Shadows.shadowOf(quoteAlarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm sends its broadcast; idling the main looper delivers it so the receiver
        // posts the notification.
        alarms.fireAlarm(quoteAlarm);
        ShadowLooper.idleMainLooper();

        Quote first = new QuoteManager().get(1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(first.getTitle(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After the alarm fires, exactly one alarm is still scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());

        notification.contentIntent.send();
        // Sending the content intent records an activity start. The proxy is built from that
        // intent, and idling lets it show the dialog fragment under its tag.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        Activity proxy = Robolectric.buildActivity(QuoteProxyActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        QuoteDialogFragment dialog = (QuoteDialogFragment) proxy.getFragmentManager().findFragmentByTag(QuoteDialogFragment.TAG);
        assertNotNull(dialog);
        assertEquals(first.getTitle(), ((TextView) dialog.getDialog().findViewById(R.id.tvQuote)).getText().toString());
        assertEquals(first.getAuthor(), ((TextView) dialog.getDialog().findViewById(R.id.tvAuthor)).getText().toString());
    }
}
