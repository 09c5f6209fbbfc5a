/*
 * Binds ItemDatabase to the REWARD table of HabbitsApp.DATABASE and maps each REWARD column name
 * to its index in a cursor, for RewardManager.getFromCursor and RewardsDataHolder. getInstance
 * creates one shared instance on first use.
 */
package core.java_layer.rewards;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.java_layer.item.ItemDatabase;

public class RewardDatabase extends ItemDatabase {
    private static RewardDatabase mInstance;

    public RewardDatabase() {
        super(HabbitsApp.getContext(), "REWARD", HabbitsApp.DATABASE);
    }

    @Override
    public Bundle getColumnIndices(Cursor cursor) {
        // Every name must be a column of the cursor, or getColumnIndexOrThrow throws. The keys
        // equal those Reward.getValues writes, plus _id.
        Bundle indices = new Bundle();

        indices.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        indices.putInt("REMOTE_ID", cursor.getColumnIndexOrThrow("REMOTE_ID"));
        indices.putInt("title", cursor.getColumnIndexOrThrow("title"));
        indices.putInt("required_points", cursor.getColumnIndexOrThrow("required_points"));
        indices.putInt("description", cursor.getColumnIndexOrThrow("description"));
        indices.putInt("image_name", cursor.getColumnIndexOrThrow("image_name"));

        return indices;
    }

    public static RewardDatabase getInstance() {
        if (mInstance == null)
            mInstance = new RewardDatabase();

        return mInstance;
    }
}
