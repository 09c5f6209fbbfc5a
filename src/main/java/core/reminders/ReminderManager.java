/*
 * Keeps system alarms in step with the reminder rows it manages, as one shared instance. add and
 * update save the row and then arm a one-shot AlarmManager broadcast to NormalReminder keyed by
 * the reminder's local ID, while the delete methods cancel that alarm before removing rows.
 * setAlarm schedules each alarm at the next occurrence of a time of day. The class also arms
 * single app-wide alarms for the adaptive, quote, backup and state-update receivers, and the
 * legacy methods cancel alarms keyed by habit ID instead of reminder ID.
 */
package core.reminders;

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
import core.habits.Habit;
import core.habits.HabitFilter;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.item.Item;
import core.item.ItemManager;
import core.misc.ExceptionLogger;
import core.misc.LocalTime;
import core.misc.Profiler;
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

public class ReminderManager extends ItemManager<Reminder , ReminderFilter , ReminderDatabase> {

    public static final String RESET_REMINDERS = "RESET_REMINDERS";

    private ReminderManager(){
        super(HabbitsApp.getContext(), ReminderDatabase.getInstance());
    }


    private static ReminderManager mInstance;
    public static ReminderManager getInstance(){
        if(mInstance == null){
            mInstance = new ReminderManager();
        }
        return mInstance;
    }


    public long add(Reminder reminder){
        // The row ID from super.add is narrowed to int and stored before setReminder runs.
        // setReminder skips reminders whose ID is -1 and uses the ID as the alarm's request code.
        int id = (int) super.add(reminder);
        reminder.setID(id);
        setReminder(reminder);
        return id;
    }

    public int delete(long ID){
        // The alarm is cancelled by ID first; this still works when no row with that ID exists.
        disableReminder((int)ID);
        return super.delete(ID);
    }

    public int delete(Reminder item) {
        // A null reminder or an unsaved one (ID -1) is ignored and reports 0 rows deleted.
        if(item != null && item.getID() != -1){
            disableReminder(item.getID());
            return super.delete(item);
        }
        else{
            return 0;
        }

    }

    public void deleteAll(){
        // Alarms are cancelled first because disableAllReminders reads the reminder rows to find
        // their IDs, and super.deleteAll then removes those rows.
        disableAllReminders(HabitManager.getInstance());
        super.deleteAll();
    }

    public int update(Reminder reminder){
        int count = super.update(reminder);
        // Re-arms the alarm so a changed time takes effect.
        setReminder(reminder);
        return count;
    }

    public void setReminder(Reminder reminder) {
        if(reminder == null || reminder.getID() == -1 ){
            return;
        }
        // Any earlier alarm for this ID is cancelled before the new one is set. Active days are
        // not checked here, so the alarm fires at the next occurrence of the time whatever the
        // weekday.
        disableReminder(reminder);
        PendingIntent intent = getNormalReminderIntent( reminder.getID() );
        setAlarm(intent, reminder.getTime());
        Profiler.log("Reminder set for ID : " + reminder.getID());

    }

    public void disableReminder(Reminder reminder) {
        disableReminder(reminder.getID());
    }

    public void disableReminder(int reminderID) {
        PendingIntent intent = getNormalReminderIntent(reminderID);
        AlarmManager alarmMgr = (AlarmManager)HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(intent);
    }

    private PendingIntent getNormalReminderIntent(int reminderID){
        Intent intent = new Intent(HabbitsApp.getContext(), NormalReminder.class);
        intent.putExtra(Reminder.REMINDER_ID , reminderID);
        // The action and the request code both carry the reminder ID. Each reminder therefore gets
        // its own PendingIntent, and the same ID matches the one an earlier call registered, which
        // disableReminder relies on.
        intent.setAction(Integer.toString(reminderID));
        PendingIntent piend = PendingIntent.getBroadcast(HabbitsApp.getContext(), reminderID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return piend;
    }

    public void resetAllReminders(HabitManager habitManager){
        // Only reminders of un-archived habits are re-armed, whereas disableAllReminders goes
        // through every habit via the null filter.
        HabitFilter filter = HabitFilter.createUnArchivedHabitsFilter();
        List<HabitItem> habits = habitManager.getAll(filter);
        if(habits.size() > 0){
            for(Item item : habits){
                Habit h = (Habit) item;
                ReminderFilter reminderFilter = ReminderFilter.createReminderFilter(h.getID());
                List<Reminder> rs = getAll(reminderFilter);
                for(Reminder r : rs){
                    setReminder(r);
                }
            }
        }
    }

    public void disableAllReminders(HabitManager habitManager){
        List<HabitItem> habits = habitManager.getAll(null);
        if(habits.size() > 0){
            for(Item item : habits){
                Habit h = (Habit) item;
                ReminderFilter reminderFilter = ReminderFilter.createReminderFilter(h.getID());
                List<Reminder> rs = getAll(reminderFilter);
                for(Reminder r : rs){
                    disableReminder(r);
                }
            }
        }
    }

    public void setAdaptiveReminder(LocalTime time){
        // Any pending adaptive alarm is cancelled first so the new time replaces it.
        disableAdaptiveReminder();
        PendingIntent intent = getAdaptiveReminderIntent();
        setAlarm(intent, time);
    }

    private PendingIntent getAdaptiveReminderIntent(){
        Intent intent = new Intent(HabbitsApp.getContext(), AdaptiveReminder.class);
        // Request code 1 is also used by the backup and state-update intents; the different
        // receiver classes keep these PendingIntents apart.
        PendingIntent piend = PendingIntent.getBroadcast(HabbitsApp.getContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return piend;
    }

    public void disableAdaptiveReminder(){
        PendingIntent intent = getAdaptiveReminderIntent();
        // Cancelling the PendingIntent itself stops it from being sent even if an alarm still
        // holds it. A fresh one with the same identity is then fetched for AlarmManager.cancel.
        intent.cancel();
        intent = getAdaptiveReminderIntent();
        AlarmManager alarmMgr = (AlarmManager)HabbitsApp.getContext().getSystemService(Context.ALARM_SERVICE);
        // Failures here are logged and not passed to the caller.
        try {
            alarmMgr.cancel(intent);
        }
        catch(Exception ex){
            ExceptionLogger.logException(ex);
        }
    }

    public void setQuoteReminder(LocalTime time){
        disableQuoteReminder();
        PendingIntent intent = getQuoteReminderIntent();
        setAlarm(intent, time);
    }

    private PendingIntent getQuoteReminderIntent(){
        Intent intent = new Intent(getContext(), QuoteReminderReciever.class);
        // The fixed request code 1564 identifies the single quote alarm.
        PendingIntent piend = PendingIntent.getBroadcast(getContext(), 1564, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return piend;
    }

    public void disableQuoteReminder(){
        PendingIntent intent = getQuoteReminderIntent();
        intent.cancel();
        intent = getQuoteReminderIntent();
        AlarmManager alarmMgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        try{
            alarmMgr.cancel(intent);
        }
        catch(Exception ex){
            ExceptionLogger.logException(ex);
        }
    }

    public void setBackupReminder(LocalTime time){
        // There is no cancel step here because AlarmManager.set and setExact replace an existing
        // alarm for a matching PendingIntent.
        PendingIntent intent = getBackupReminderIntent();
        setAlarm(intent, time);
    }

    public void disableBackupReminder(){
        PendingIntent intent = getBackupReminderIntent();
        AlarmManager alarmMgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        try{
            alarmMgr.cancel(intent);
        }
        catch(Exception ex){
            ExceptionLogger.logException(ex);
        }
    }

    private void setAlarm(PendingIntent intent , LocalTime time){
        // Example: for 08:00 with the clock at 09:15, today's 08:00 is not after now, so the alarm
        // targets 08:00 tomorrow; with the clock at 07:00 it targets today. A time equal to now
        // also goes to tomorrow, because gt is a strict comparison.
        LocalDate today = new LocalDate();
        // Seconds and nanoseconds are zero, so the alarm is set on the minute.
        DateTime dateTime = new DateTime( today.getYear() , today.getMonth() , today.getDayOfMonth()
                , time.getHour() ,  time.getMin() , 0 , 0 );
        long target;
        if(dateTime.gt(DateTime.now(TimeZone.getDefault()))){
            target = dateTime.getMilliseconds(TimeZone.getDefault());
        }
        else{
            // plusDays rolls over month and year ends.
            DateTime tommorow = dateTime.plusDays(1);
            target = tommorow.getMilliseconds(TimeZone.getDefault());
        }

        AlarmManager alarmMgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        try {
            // From API 19 on, set may deliver late because alarms are batched, so setExact is used
            // to keep the exact time.
            if (Build.VERSION.SDK_INT >= 19) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, target, intent);
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, target, intent);
            }
        }
        catch(SecurityException ex){
            // Samsung devices throw this routinely; only log it for other makers
            String manufactor = android.os.Build.MANUFACTURER;
            // The maker name is compared in lower case. A null name counts as another maker, so
            // the exception is logged.
            if(manufactor==null|| !manufactor.toLowerCase().equals("samsung")) {
                ExceptionLogger.logException(ex);
            }
        }
    }

    /**
     * Cancels, for every habit including archived ones, the alarm shaped by
     * getLegacyNormalReminderIntent with the habit ID.
     */
    public void disableAllLegacyReminders(HabitManager habitManager ){

        List<HabitItem> habits = habitManager.getAll(null);

        for(Item item : habits) {
            int id = item.getID();
            disableLegacyReminder(id);


        }

    }

    public void disableLegacyReminder(int ID){
        PendingIntent intent = getLegacyNormalReminderIntent(ID);
        AlarmManager alarmMgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        try {
            alarmMgr.cancel(intent);
        }
        catch(Exception ex){
            ExceptionLogger.logException(ex);
        }
    }

    private PendingIntent getLegacyNormalReminderIntent(int ID){
        Intent intent = new Intent(getContext(), NormalReminder.class);
        intent.putExtra("_id" , ID);
        // This identity has no action, flags 0 and the habit ID as request code, so a cancel must
        // rebuild exactly this shape to match.
        PendingIntent piend = PendingIntent.getBroadcast(getContext(), ID, intent, 0);
        return piend;
    }

    private PendingIntent getLegacyNormalReminderIntent(Reminder reminder) {
        // These alarms are keyed by the habit ID, not the reminder ID.
        int id = reminder.getHabitID();
        return getLegacyNormalReminderIntent(id);
    }


    public void setUpdateStateReminder(LocalTime time){
        PendingIntent intent = getWidgetUpdateReminderIntent();
        setAlarm(intent, time);
    }

    public void cancelWidgetUpdateReminder(){
        PendingIntent intent = getWidgetUpdateReminderIntent();
        AlarmManager alarmMgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(intent);
    }

    private PendingIntent getBackupReminderIntent(){
        Intent intent = new Intent(getContext(), BackupReciever.class);
        PendingIntent piend = PendingIntent.getBroadcast(getContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return piend;
    }

    private PendingIntent getWidgetUpdateReminderIntent(){
        Intent intent = new Intent(getContext(), StateUpdateReciever.class);
        PendingIntent piend = PendingIntent.getBroadcast(getContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return piend;
    }

    @Override
    protected DataHolder<Reminder> getDataHolder(Cursor c, ReminderFilter filter) {
        return null;
    }


    @Override
    public int getCount(ReminderFilter filter){
        return super.getCount(filter);
    }

    @Override
    public Reminder getFromCursor(Cursor c, Bundle columnNameToIndex) {
        // Columns are looked up by name on each call; the Bundle argument is not read.
        int id = c.getInt( c.getColumnIndexOrThrow( "_id") );
        int habit_id = c.getInt( c.getColumnIndexOrThrow("habit_id"));
        int time = c.getInt(c.getColumnIndexOrThrow( "time"));
        LocalTime lt = new LocalTime(time);
        String activeDaysStr =  c.getString(c.getColumnIndexOrThrow("active_days"));

        // A null or empty active_days value leaves this array empty. setActiveDays below then
        // clears the seven-day default, and the reminder has no active days.
        String[] activeDaysID = new String[0];

        if(activeDaysStr!=null ){

            if (activeDaysStr.isEmpty()== false){

                Pattern pattern = Pattern.compile(",");
                // For "1,3,5" the split gives "1", "3" and "5".
                activeDaysID = TextUtils.split(activeDaysStr , pattern);
            }


        }


        Reminder reminder = new Reminder(habit_id , lt);
        reminder.setID(id);
        reminder.setRemoteID(c.getInt(c.getColumnIndexOrThrow("REMOTE_ID")));
        // This must follow the constructor, which sets the days to all seven.
        reminder.setActiveDays(activeDaysID);
        return reminder;
    }

    public void deleteAllForHabit(int habitID){
        // Alarms are cancelled while the rows still exist, since their IDs are read from those
        // rows.
        disableReminderForHabit(habitID);
        String where = "habit_id" + "= ? ";
        String[] whereArgs = {Integer.toString(habitID)};
        ReminderDatabase.getInstance().deleteAll(where , whereArgs);
    }

    private void disableReminderForHabit(int habitID){
        Cursor cursor = null;
        try {
            cursor = getAllRaw(ReminderFilter.createReminderFilter(habitID));
            if(cursor!=null) {
                // Any exception while reading IDs is logged, and the finally block still closes
                // the cursor.
                int idColIndex = cursor.getColumnIndex("_id");
                while(cursor.moveToNext()){
                    int reminderID = cursor.getInt(idColIndex);
                    disableReminder(reminderID);
                }
            }
        }
        catch(Exception ex){
            ExceptionLogger.logException(ex);
        }
        finally {
            if(cursor!=null) {
                cursor.close();
            }
        }
    }
}
