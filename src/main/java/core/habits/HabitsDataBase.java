/*
 * Gives the habits table its own lazily created wrapper over the shared HabbitsApp.DATABASE
 * connection, and maps each habit column name to its index in a cursor. HabitManager.getFromCursor
 * reads rows through this name-to-index Bundle, so its keys must match the names that method looks
 * up.
 */
package core.habits;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.item.ItemDatabase;

public class HabitsDataBase extends ItemDatabase {

    private static HabitsDataBase habitsDataBase;

    private HabitsDataBase(Context context, String table_name, SQLiteDatabase database) {
        super(context, table_name, database);
    }

    /**
     * The wrapper is built on the first call and reused after that.
     */
    public static HabitsDataBase getInstance() {
        if (HabitsDataBase.habitsDataBase == null)
            HabitsDataBase.habitsDataBase = new HabitsDataBase(HabbitsApp.getContext(),
                    DBContract.HABITS.TABLE_NAME, HabbitsApp.DATABASE);
        return HabitsDataBase.habitsDataBase;
    }

    @Override
    public Bundle getColumnIndices(Cursor cursor) {
        // Each key is a column name and each value that column's position in the given cursor.
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any listed
        // column. A cursor passed here must therefore select every one of these columns, as
        // full-row queries such as the one in getAtPosition do.
        Bundle COLUMN_INDICES = new Bundle();

        // The _id index is recorded too, although getFromCursor reads the id from position 0
        // directly.
        COLUMN_INDICES.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        COLUMN_INDICES.putInt(DBContract.HABITS.REMOTE_ID, cursor.getColumnIndexOrThrow(DBContract.HABITS.REMOTE_ID));
        COLUMN_INDICES.putInt(DBContract.HABITS.HABIT_NAME, cursor.getColumnIndexOrThrow(DBContract.HABITS.HABIT_NAME));
        COLUMN_INDICES.putInt(DBContract.HABITS.DESCRIPTION, cursor.getColumnIndexOrThrow(DBContract.HABITS.DESCRIPTION));
        COLUMN_INDICES.putInt("Current_streak", cursor.getColumnIndexOrThrow("Current_streak"));
        COLUMN_INDICES.putInt("Longest_streak", cursor.getColumnIndexOrThrow("Longest_streak"));
        COLUMN_INDICES.putInt("Order_num", cursor.getColumnIndexOrThrow("Order_num"));
        COLUMN_INDICES.putInt("category", cursor.getColumnIndexOrThrow("category"));
        COLUMN_INDICES.putInt("active_days", cursor.getColumnIndexOrThrow("active_days"));
        COLUMN_INDICES.putInt("show_percentage", cursor.getColumnIndexOrThrow("show_percentage"));
        COLUMN_INDICES.putInt("consecutive_days", cursor.getColumnIndexOrThrow("consecutive_days"));
        COLUMN_INDICES.putInt("archived", cursor.getColumnIndexOrThrow("archived"));
        COLUMN_INDICES.putInt("schedule", cursor.getColumnIndexOrThrow("schedule"));
        COLUMN_INDICES.putInt("days", cursor.getColumnIndexOrThrow("days"));
        COLUMN_INDICES.putInt("period", cursor.getColumnIndexOrThrow("period"));
        COLUMN_INDICES.putInt("unit", cursor.getColumnIndexOrThrow("unit"));
        COLUMN_INDICES.putInt("target_count", cursor.getColumnIndexOrThrow("target_count"));
        COLUMN_INDICES.putInt("milestone_id", cursor.getColumnIndexOrThrow("milestone_id"));
        COLUMN_INDICES.putInt("repeating_count", cursor.getColumnIndexOrThrow("repeating_count"));
        COLUMN_INDICES.putInt("start_date", cursor.getColumnIndexOrThrow("start_date"));

        return COLUMN_INDICES;
    }

}
