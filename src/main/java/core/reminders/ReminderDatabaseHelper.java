/*
 * Maps reminder rows from the type-7 provider into Reminder objects, and runs deletes and counts
 * scoped to one habit against that provider. The base URI is resolved once in the constructor and
 * reused by deleteAllForHabit and getCount. Both filter with a bound habit_id argument rather than
 * putting the ID into the selection text. getFromCursor turns the stored minute count into a
 * LocalTime and splits the comma-joined active days.
 */
package core.reminders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import core.database.ContentProviderUtils;
import core.item.ItemsDatabase;
import core.misc.ExceptionLogger;
import core.misc.LocalTime;

import java.util.regex.Pattern;

public class ReminderDatabaseHelper
        extends ItemsDatabase<Reminder> {

    private final Uri mBaseUri;

    public ReminderDatabaseHelper(Context context) {
        super(context);
        // Resolved after super(context) because getBaseUri reads getContext(); later deletes and
        // queries reuse this value instead of rebuilding it.
        mBaseUri = getBaseUri();
    }

    @Override
    public Reminder getFromCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int habitID = cursor.getInt(cursor.getColumnIndexOrThrow("habit_id"));
        int timeInMin = cursor.getInt(cursor.getColumnIndexOrThrow("time"));
        // The time column stores minutes, which are passed straight to the LocalTime constructor.
        LocalTime time = new LocalTime(timeInMin);
        String activeDaysStr = cursor.getString(cursor.getColumnIndexOrThrow("active_days"));
        // A null or empty column leaves an empty array; otherwise "1,3,5" splits into the three
        // entries "1", "3" and "5".
        String[] activeDays = {};
        if (activeDaysStr != null && !activeDaysStr.isEmpty()) {
            Pattern pattern = Pattern.compile(",");
            activeDays = TextUtils.split(activeDaysStr, pattern);
        }
        // The constructor takes only habit and time, so the ID, remote ID and active days are set
        // afterwards.
        Reminder reminder = new Reminder(habitID, time);
        reminder.setID(id);
        reminder.setRemoteID(cursor.getInt(cursor.getColumnIndexOrThrow("REMOTE_ID")));
        reminder.setActiveDays(activeDays);
        return reminder;
    }

    @Override
    public Reminder getAtPosition(int pos) {
        return null;
    }

    @Override
    public Uri getBaseUri() {
        return ContentProviderUtils.getBaseUri(getContext(), 7);
    }

    /**
     * @param habitID ID of the habit
     * @return number of deleted reminders
     */
    public int deleteAllForHabit(int habitID) {
        String selectionArgs[] = {Integer.toString(habitID)};
        String selection = "habit_id =?";
        int deletedRows = getContext().getContentResolver().
                delete(mBaseUri,
                       selection,
                       selectionArgs);
        return deletedRows;
    }

    public int getCount(int habitID) {
        int reminderCount = 0;
        //Content provider return number of rows as the number of returned objects
        String selection = "habit_id = ?";
        String[] args = {Integer.toString(habitID)};
        try {
            Cursor cursor = getContext().getContentResolver().query(mBaseUri,
                                                                    null,
                                                                    selection,
                                                                    args,
                                                                    null);
            if (cursor != null) {
                // Rows are counted from the cursor itself; a null cursor or any thrown exception
                // leaves the count at 0, and the exception is only logged.
                reminderCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return reminderCount;
    }
}
