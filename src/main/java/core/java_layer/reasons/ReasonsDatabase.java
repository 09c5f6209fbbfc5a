/*
 * Lazily created single access point to the reasons table in the app's shared database, which also
 * reports where each column of a query result sits.
 */
package core.java_layer.reasons;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.java_layer.item.ItemDatabase;

public class ReasonsDatabase extends ItemDatabase {

    public static final String TABLE = "reasons";
    public static final String MSG = "message";
    private static ReasonsDatabase mInstance;

    private ReasonsDatabase() {
        super(HabbitsApp.getContext(), TABLE, HabbitsApp.DATABASE);
    }

    /**
     * Maps each column name to its cursor position so ReasonsManager.getFromCursor can read by
     * index; this throws if the query did not select one of the four columns.
     */
    @Override
    public Bundle getColumnIndices(Cursor cursor) {
        Bundle bundle = new Bundle();
        bundle.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        bundle.putInt("REMOTE_ID", cursor.getColumnIndexOrThrow("REMOTE_ID"));
        bundle.putInt(MSG, cursor.getColumnIndexOrThrow(MSG));
        bundle.putInt("habit_id", cursor.getColumnIndexOrThrow("habit_id"));
        return bundle;
    }

    public static ReasonsDatabase getInstance() {
        if (mInstance == null) {
            mInstance = new ReasonsDatabase();
        }
        return mInstance;
    }
}
