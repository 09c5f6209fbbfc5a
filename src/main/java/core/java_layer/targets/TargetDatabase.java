/*
 * Binds ItemDatabase to the TARGETS table of HabbitsApp.DATABASE and maps each TARGETS column name
 * to its index in a given cursor. TargetManager.getFromCursor and TargetDataHolder use this map to
 * read rows. getInstance creates one shared instance on first use.
 */
package core.java_layer.targets;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.java_layer.item.ItemDatabase;

public class TargetDatabase extends ItemDatabase {
    private static TargetDatabase mInstance;

    public TargetDatabase() {
        super(HabbitsApp.getContext(), "TARGETS", HabbitsApp.DATABASE);
    }

    @Override
    public Bundle getColumnIndices(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the
        // cursor must carry all eleven columns, including _id and REMOTE_ID. A projection such as
        // the single _id column in TargetManager.deleteAllForHabit cannot be mapped here.
        Bundle indices = new Bundle();

        indices.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        indices.putInt("REMOTE_ID", cursor.getColumnIndexOrThrow("REMOTE_ID"));
        indices.putInt("habit_id", cursor.getColumnIndexOrThrow("habit_id"));
        indices.putInt("required_streak", cursor.getColumnIndexOrThrow("required_streak"));
        indices.putInt("current_streak", cursor.getColumnIndexOrThrow("current_streak"));
        indices.putInt("completed_date", cursor.getColumnIndexOrThrow("completed_date"));
        indices.putInt("reward_title", cursor.getColumnIndexOrThrow("reward_title"));
        indices.putInt("reward_description", cursor.getColumnIndexOrThrow("reward_description"));
        indices.putInt("reward_image", cursor.getColumnIndexOrThrow("reward_image"));
        indices.putInt("has_reached", cursor.getColumnIndexOrThrow("has_reached"));
        indices.putInt("reached_date", cursor.getColumnIndexOrThrow("reached_date"));

        return indices;
    }

    /**
     * Created on the first call and reused afterwards. The constructor needs HabbitsApp's context
     * and database to be ready.
     */
    public static TargetDatabase getInstance() {
        if (mInstance == null)
            mInstance = new TargetDatabase();

        return mInstance;
    }
}
