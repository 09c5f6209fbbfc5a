/*
 * Binds the item database base class to the REWARD table of the shared app database and maps each
 * reward column name to its index in a cursor. The column constants are both SQL column names and
 * Bundle keys, so Reward.getValues, getColumnIndices and RewardManager.getFromCursor must all use
 * the same ones.
 */
package core.rewards;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.item.ItemDatabase;

public class RewardDatabase extends ItemDatabase {

    /**
     * Upper case, unlike the other columns; TargetDatabase looks up its remote id under the same
     * literal.
     */
    public static final String REMOTE_ID = "REMOTE_ID";
    public static final String TITLE = "title";
    public static final String REQUIRED_POINTS = "required_points";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE_NAME = "image_name";

    /*===============================================
    Constructors
     ===============================================*/

    public RewardDatabase() {
        super(HabbitsApp.getContext(), "REWARD", HabbitsApp.DATABASE);
    }

    /*===============================================
    Custom Functions
     ===============================================*/

    @Override
    public Bundle getColumnIndices(final Cursor cursor) {
        final Bundle outState = new Bundle();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent from the
        // cursor, so a query must select all six columns.
        outState.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        outState.putInt(REMOTE_ID, cursor.getColumnIndexOrThrow(REMOTE_ID));
        outState.putInt(TITLE, cursor.getColumnIndexOrThrow(TITLE));
        outState.putInt(REQUIRED_POINTS, cursor.getColumnIndexOrThrow(REQUIRED_POINTS));
        outState.putInt(DESCRIPTION, cursor.getColumnIndexOrThrow(DESCRIPTION));
        outState.putInt(IMAGE_NAME, cursor.getColumnIndexOrThrow(IMAGE_NAME));
        return outState;
    }

    /*===============================================
    Singleton
     ===============================================*/

    private static RewardDatabase mInstance;

    public static RewardDatabase getInstance() {
        // Created on the first call and reused on every later one.
        if (mInstance == null) {
            mInstance = new RewardDatabase();
        }
        return mInstance;
    }
}
