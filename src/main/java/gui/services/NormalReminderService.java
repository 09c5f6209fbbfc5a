/*
 * Handles reminder alarm intents in the background: reads a reminder ID from the intent, loads
 * that reminder and its habit, decides whether to post a notification, then asks
 * NotificationHelper to schedule the next repeat. A notification is posted only for a habit that
 * is not archived and is active, and that is either unchecked today or a counted habit with more
 * than one reminder.
 */
package gui.services;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import core.database.DBContract;
import core.misc.Profiler;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.Reminder;
import core.natives.ReminderFilter;
import core.natives.ReminderManager;
import core.natives.Unit;

import gui.misc.helpers.NotificationHelper;
import gui.misc.helpers.PreferenceHelper;

public class NormalReminderService extends IntentService {

    /**
     * Overwritten on every intent; it only carries the ID used for logging.
     */
    private String mReminderID = null;

    public NormalReminderService() {
        super("NormalReminderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent!=null)
        {
            mReminderID = intent.getStringExtra(Reminder.getREMINDER_ID());
            // Null and the invalid sentinel ID both end with a log line and no notification.
            if(mReminderID!=null && mReminderID.equals(Item.getINVALID_ID())==false)
            {
                Reminder reminder = ReminderManager.getInstance().get(mReminderID);
                createNotification(reminder);
                Profiler.log("Normal reminder service called with ID : " + mReminderID);
            }else{
                Profiler.log("Normal reminder service called with Invalid ID");
            }
        }else{
            Log.e(DBContract.APP_TAG,"Normal Reminder Service called with null intent");
        }
    }

    public void createNotification(Reminder reminder)
    {
        Habit habit = HabitManager.getInstance().get(reminder.getHabitID());
        Notification notification =
                NotificationHelper.getNormalReminderNotification(getApplicationContext(),habit,reminder);
        NotificationManagerCompat manager = NotificationManagerCompat.from(NormalReminderService.this);
        boolean isChecked =
                NotificationHelper.getIsHabitChecked(getApplicationContext(),
                        habit,LocalDateHelper.createDate());
        CheckinManager checkinManager = CheckinManager.getInstance();
        // Habits without a repeating schedule count as active; only repeating ones are checked
        // against their first check-in and today's date.
        boolean isActive = true;
        Checkin firstCheckin = checkinManager.getFirstCheckin(habit.getID());
        if(habit.getSchedule()==Habit.getSCHEDULE_REPEATING())
            isActive =NotificationHelper.getIsHabitActive(habit,firstCheckin,LocalDateHelper.createDate());
        PreferenceHelper.getIsPersistentReminders(getApplicationContext());
        boolean isHabitArchived = habit.getIsArchived();
        //if this habit is to be checked for multiple reminders or not
        //(e.g drink 10 glasses of water is to be checked for multiple
        //reminders, not habits like 'do push up , all or nothing kind of habits')
        int duplicateReminderCount = 0;
        // Only habits counted in TIMES with a target of 0 count their reminders; for any other
        // habit the count stays 0, so once checked it is never notified again.
        if(habit.getUnitID().equals(Unit.getTIMES().getID()) && habit.getTargetCount()==0)
        {
            ReminderFilter filter = ReminderFilter.createReminderFilter(habit.getID());
            // For example, three reminders on such a habit give a count of 3, so it is still
            // notified after being checked.
            duplicateReminderCount = ReminderManager.getInstance().getCount(filter);
        }
        if((isChecked==false && isHabitArchived==false && isActive==true ) ||
                (isChecked==true && duplicateReminderCount>1
                        && isHabitArchived==false && isActive==true))//Always show a habit
                                                                           // with reminder count gt 1
                                                                           // for multiple checkins
        {
            // The tag is the habit ID and the id is its hash, so a new reminder for the same habit
            // replaces the earlier notification.
            manager.notify(habit.getID(), habit.getID().hashCode(), notification);
            Log.i(DBContract.APP_TAG,"Reminded for ID " + habit.getID());
        }

        //repeat the reminder if needed
        NotificationHelper.repeatNotification(NormalReminderService.this, reminder);
    }
}
