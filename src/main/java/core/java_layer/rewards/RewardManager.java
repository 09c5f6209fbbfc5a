/*
 * Loads, deletes and checks reward rows on top of ItemManager. getFromCursor builds Reward objects
 * from rows using RewardDatabase's column map, and query results are wrapped in RewardsDataHolder.
 * Deleting removes the reward's image file from the reward storage directory before the row.
 * updateState compares the done check-in count with required_points and starts
 * RewardUnlockedService for a matching reward.
 */
package core.java_layer.rewards;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.DataHolder;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.item.ItemManager;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;

import gui.services.RewardUnlockedService;

import java.io.File;

public class RewardManager extends ItemManager<Reward, RewardFilter, RewardDatabase> {
    private static RewardManager mInstance;
    
    public RewardManager() {
        super(HabbitsApp.getContext(),  RewardDatabase.getInstance());
    }

    @Override
    protected DataHolder<Reward> getDataHolder(Cursor cursor, RewardFilter filter) {
         return new RewardsDataHolder(cursor);
    }

    @Override
    public Reward getFromCursor(Cursor cursor, Bundle indices) {
        // A null map is rebuilt from the cursor on every call. Callers reading many rows can pass
        // one precomputed map instead.
        if (indices == null)
            indices = RewardDatabase.getInstance().getColumnIndices(cursor);

        int id = cursor.getInt(indices.getInt("_id"));
        int remote = cursor.getInt(indices.getInt("REMOTE_ID"));
        String title = cursor.getString(indices.getInt("title"));  
        String description = cursor.getString(indices.getInt("description"));
        int points = cursor.getInt(indices.getInt("required_points"));
        String imageName = cursor.getString(indices.getInt("image_name"));

        // The constructor takes no IDs, so both IDs are set after construction.
        Reward reward = new Reward(title, description, points, imageName);
        reward.setID(id);
        reward.setRemoteID(remote);
        return reward;
    }

    public static RewardManager getInstance() {
        if (mInstance == null) {
            mInstance = new RewardManager();
        }
        return mInstance;
    }

    @Override
    public int delete(long id) {
        try {
            RewardDatabase instance = RewardDatabase.getInstance(); 
            // The image name is read before super.delete, because the row that holds it is gone
            // afterwards. Any failure here is logged, and the row is still deleted.
            String fileName = (String) instance.getValue(id, "image_name", DBContract.TEXT_TYPE); 
            if(fileName != null) {
                File mediaStorageDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                if (mediaStorageDir != null) {
                    File toDelete = new File(mediaStorageDir,fileName);
                    toDelete.delete();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return super.delete(id);
    }

    @Override
    public void deleteAll() {
        try {
            // Image cleanup failures are logged and do not stop the rows from being cleared.
            FileHelper.deleteAllRewardImages();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        super.deleteAll();
    }

    public void updateState() {
        // The point total is the value of CheckinManager.getAllDoneCheckins, and only rewards
        // whose required_points equal it are selected. With 50, a reward needing 50 is picked and
        // one needing 40 is not.
        int currentPoints = CheckinManager.getInstance().getAllDoneCheckins();
        RewardFilter filter = RewardFilter.createForCurrentPoints(currentPoints);
        RewardsDataHolder holder = (RewardsDataHolder) getInstance().getAllInDataHolder(filter);
        if(holder.getCount() != 0) {
            Intent serviceIntent = new Intent(HabbitsApp.getContext(), RewardUnlockedService.class);
            // Only the first match's ID is sent, under PAYLOAD_REWARD. Other rewards with the same
            // required_points are not passed on.
            serviceIntent.putExtra("PAYLOAD_REWARD", holder.getItemID(0));
            // On Android O and later the service is started with startForegroundService, because a
            // plain startService can be refused while the app is in the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                HabbitsApp.getContext().startForegroundService(serviceIntent);
            else
                HabbitsApp.getContext().startService(serviceIntent);
        }
        // Closed on both paths, so the cursor is released whether or not a reward matched.
        holder.close();
    }
}
