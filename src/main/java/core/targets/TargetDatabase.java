/*
 * Binds the item database base class to the TARGETS table of the same HabbitsApp.DATABASE that
 * holds rewards, and maps target column names to cursor indices. The constants serve as SQL column
 * names for Target.getValues and as Bundle keys for code that reads rows back through
 * getColumnIndices, so a renamed column must change in both places.
 */
package core.targets;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.item.ItemDatabase;

public class TargetDatabase extends ItemDatabase {

    public static final String HABIT_ID = "habit_id";
    public static final String REQUIRED_STREAK = "required_streak";
    /**
     * Dates are stored as the text that DateParser.toString produces in Target.getValues.
     */
    public static final String COMPLETED_DATE = "completed_date";
    public static final String CURRENT_STREAK = "current_streak";
    public static final String REWARD_TITLE = "reward_title";
    public static final String REWARD_DESCRIPTION = "reward_description";
    public static final String REWARD_IMAGE = "reward_image";
    /**
     * Holds the int from BooleanUtils.toInt, which TargetFilter compares as text.
     */
    public static final String HAS_REACHED = "has_reached";
    public static final String REACHED_DATE = "reached_date";

    /*===============================================
    Constructors
     ===============================================*/

    public TargetDatabase() {
        super(HabbitsApp.getContext(), "TARGETS", HabbitsApp.DATABASE);
    }

    /*===============================================
    Custom Functions
     ===============================================*/

    @Override
    public Bundle getColumnIndices(final Cursor cursor) {
        final Bundle outState = new Bundle();
        // Each lookup throws IllegalArgumentException if its column is missing from the cursor, so
        // queries must select all eleven columns.
        outState.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        // Uses the literal REMOTE_ID key, the same string as RewardDatabase.REMOTE_ID;
        // Target.getValues does not write this column.
        outState.putInt("REMOTE_ID", cursor.getColumnIndexOrThrow("REMOTE_ID"));
        outState.putInt(HABIT_ID, cursor.getColumnIndexOrThrow(HABIT_ID));
        outState.putInt(REQUIRED_STREAK, cursor.getColumnIndexOrThrow(REQUIRED_STREAK));
        outState.putInt(CURRENT_STREAK, cursor.getColumnIndexOrThrow(CURRENT_STREAK));
        outState.putInt(COMPLETED_DATE, cursor.getColumnIndexOrThrow(COMPLETED_DATE));
        outState.putInt(REWARD_TITLE, cursor.getColumnIndexOrThrow(REWARD_TITLE));
        outState.putInt(REWARD_DESCRIPTION, cursor.getColumnIndexOrThrow(REWARD_DESCRIPTION));
        outState.putInt(REWARD_IMAGE, cursor.getColumnIndexOrThrow(REWARD_IMAGE));
        outState.putInt(HAS_REACHED, cursor.getColumnIndexOrThrow(HAS_REACHED));
        outState.putInt(REACHED_DATE, cursor.getColumnIndexOrThrow(REACHED_DATE));
        return outState;
    }

    /*===============================================
    Singleton
     ===============================================*/

    private static TargetDatabase mInstance;

    public static TargetDatabase getInstance() {
        // Created on the first call and shared afterwards by TargetDataHolder and every other
        // caller.
        if (mInstance == null) {
            mInstance = new TargetDatabase();
        }
        return mInstance;
    }
}
