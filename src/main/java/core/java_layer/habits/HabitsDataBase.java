/*
 * Gives one shared accessor for the habits table. It binds the inherited query, update and delete
 * helpers to DBContract.HABITS.TABLE_NAME on the application's database. It also maps each habit
 * column name to its cursor index, so a row can be read by name instead of by position.
 */
package core.java_layer.habits;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.java_layer.item.ItemDatabase;

public class HabitsDataBase extends ItemDatabase
{

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static HabitsDataBase habitsDataBase;
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private HabitsDataBase(Context context,String tableName,SQLiteDatabase db)
    {
        super(context, tableName, db);
    }

    public static HabitsDataBase getInstance()
    {
        if (habitsDataBase == null)
        {
            // Built from the application context and HabbitsApp.DATABASE as they are at first use.
            // A later connection has to be handed over through the inherited refresh method.
            habitsDataBase = new HabitsDataBase(HabbitsApp.getContext(),DBContract.HABITS.TABLE_NAME, HabbitsApp.DATABASE);
        }
        return habitsDataBase;
    }

    @Override
    public Bundle getColumnIndices(Cursor cursor)
    {
        // The returned Bundle uses each column name as its key and that column's index as its
        // value. Because getColumnIndexOrThrow throws IllegalArgumentException for an absent
        // column, the cursor must contain all twenty columns listed here, for example from SELECT
        // * on this table. Some keys come from DBContract constants and the rest are literal
        // names, so readers must look them up with the same strings.
        Bundle columns = new Bundle();
        columns.putInt("_id",cursor.getColumnIndexOrThrow("_id"));
        columns.putInt(DBContract.HABITS.REMOTE_ID,cursor.getColumnIndexOrThrow(DBContract.HABITS.REMOTE_ID));
        columns.putInt(DBContract.HABITS.HABIT_NAME,cursor.getColumnIndexOrThrow(DBContract.HABITS.HABIT_NAME));
        columns.putInt(DBContract.HABITS.DESCRIPTION,cursor.getColumnIndexOrThrow(DBContract.HABITS.DESCRIPTION));
        columns.putInt("Current_streak",cursor.getColumnIndexOrThrow("Current_streak"));
        columns.putInt("Longest_streak",cursor.getColumnIndexOrThrow("Longest_streak"));
        columns.putInt("Order_num",cursor.getColumnIndexOrThrow("Order_num"));
        columns.putInt("category",cursor.getColumnIndexOrThrow("category"));
        columns.putInt("active_days",cursor.getColumnIndexOrThrow("active_days"));
        columns.putInt("show_percentage",cursor.getColumnIndexOrThrow("show_percentage"));
        columns.putInt("consecutive_days",cursor.getColumnIndexOrThrow("consecutive_days"));
        columns.putInt("archived",cursor.getColumnIndexOrThrow("archived"));
        columns.putInt("schedule",cursor.getColumnIndexOrThrow("schedule"));
        columns.putInt("days",cursor.getColumnIndexOrThrow("days"));
        columns.putInt("period",cursor.getColumnIndexOrThrow("period"));
        columns.putInt("unit",cursor.getColumnIndexOrThrow("unit"));
        columns.putInt("target_count",cursor.getColumnIndexOrThrow("target_count"));
        columns.putInt("milestone_id",cursor.getColumnIndexOrThrow("milestone_id"));
        columns.putInt("repeating_count",cursor.getColumnIndexOrThrow("repeating_count"));
        columns.putInt("start_date",cursor.getColumnIndexOrThrow("start_date"));
        return columns;

    }
}
