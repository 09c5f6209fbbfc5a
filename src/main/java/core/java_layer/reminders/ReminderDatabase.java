/*
 * Lazily created single access point to the REMINDERS table in the app's shared database, naming
 * the time and active_days columns.
 */
package core.java_layer.reminders;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.java_layer.item.ItemDatabase;

public class ReminderDatabase extends ItemDatabase {

    public static final String TABLE = "REMINDERS";

    // Columns
    public static final String TIME = "time";
    public static final String ACTIVE_DAYS = "active_days";

    private static ReminderDatabase mInstance;

    private ReminderDatabase() {
        super(HabbitsApp.getContext(), TABLE, HabbitsApp.DATABASE);
    }

    public static ReminderDatabase getInstance() {
        if (mInstance == null) {
            mInstance = new ReminderDatabase();
        }
        return mInstance;
    }

    /**
     * Returns no index bundle, so readers of this table look columns up by name instead.
     */
    @Override
    public Bundle getColumnIndices(Cursor cursor) {
        return null;
    }
}
