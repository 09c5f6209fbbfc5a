/*
 * Reads, deletes and checks rewards on top of the generic item manager, using the RewardDatabase
 * singleton for storage and RewardsDataHolder for cursor-backed result lists. Deleting a reward
 * first removes its image file from the external reward directory and then deletes the row.
 * updateState compares the number of done check-ins with reward requirements and starts
 * RewardUnlockedService when one matches exactly.
 */
package core.rewards;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.checkin.CheckinManager;
import core.database.DBContract;
import core.database.DataHolder;
import core.item.ItemManager;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;

import gui.services.RewardUnlockedService;

import java.io.File;

public class RewardManager extends ItemManager<Reward, RewardFilter, RewardDatabase> {

    /*===============================================
    Constructor
     ===============================================*/

    public RewardManager() {
        super(HabbitsApp.getContext(),RewardDatabase.getInstance());
    }

    /*===============================================
    Custom Functions
     ===============================================*/

    @Override
    protected DataHolder<Reward> getDataHolder(final Cursor cursor, final RewardFilter filter) {
        return new RewardsDataHolder(cursor);
    }

    @Override
    public Reward getFromCursor(final Cursor cursor, Bundle columnIndices) {
        // Callers reading many rows can pass indices computed once; with null, they are looked up
        // from this cursor on each call.
        if (columnIndices == null) {
            columnIndices = RewardDatabase.getInstance().getColumnIndices(cursor);
        }

        int id = cursor.getInt(columnIndices.getInt("_id"));
        int remoteID = cursor.getInt(columnIndices.getInt(RewardDatabase.REMOTE_ID));

        String title = cursor.getString(columnIndices.getInt(RewardDatabase.TITLE));
        String description = cursor.getString(columnIndices.getInt(RewardDatabase.DESCRIPTION));
        int requiredPoints = cursor.getInt(columnIndices.getInt(RewardDatabase.REQUIRED_POINTS));
        String imageName = cursor.getString(columnIndices.getInt(RewardDatabase.IMAGE_NAME));

        Reward reward = new Reward(title, description, requiredPoints, imageName);
        // The constructor takes no ids, so both are copied from the row afterwards.
        reward.setID(id);
        reward.setRemoteID(remoteID);
        return reward;
    }

    @Override
    public int delete(long ID) {
        try {
            // The image name is read before the row is deleted, because afterwards it can no
            // longer be looked up by ID.
            String imageFileName = (String) RewardDatabase.getInstance().getValue(ID, RewardDatabase.IMAGE_NAME, DBContract.TEXT_TYPE);

            if (imageFileName != null) {
                File rewardDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                if (rewardDirectory != null) {
                    File imageFile = new File(rewardDirectory, imageFileName);
                    imageFile.delete();
                }
            }
        } catch (Exception ex) {
            // A failure while removing the file is only logged, so the row is still deleted below;
            // the result of File.delete is not checked.
            ExceptionLogger.logException(ex);
        }

        return super.delete(ID);
    }

    @Override
    public void deleteAll() {
        try {
            FileHelper.deleteAllRewardImages();
        } catch (Exception ex) {
            // As in delete, image cleanup errors are logged and never stop the table from being
            // cleared.
            ExceptionLogger.logException(ex);
        }

        super.deleteAll();
    }

    public void updateState() {
        // Done check-ins serve as the point total: with 20 of them, only rewards requiring exactly
        // 20 points are found, so the service starts when the count reaches a requirement, not for
        // rewards already below it.
        int currentPoints = CheckinManager.getInstance().getAllDoneCheckins();
        RewardFilter rewardFilter = RewardFilter.createForCurrentPoints(currentPoints);
        RewardsDataHolder rdh = (RewardsDataHolder) RewardManager.getInstance().getAllInDataHolder(rewardFilter);

        if (rdh.getCount() != 0) {
            //New reward unlocked
            //Start the service
            Intent intent = new Intent(HabbitsApp.getContext(), RewardUnlockedService.class);
            // Only the first matching row's id is sent, in _id order, even when several rewards
            // share the same requirement.
            intent.putExtra("PAYLOAD_REWARD", rdh.getItemID(0));
            HabbitsApp.getContext().startService(intent);
        }

        // Runs whether or not a service was started.
        rdh.close();
    }

    /*===============================================
    Singleton
     ===============================================*/

    private static RewardManager mInstance;

    public static RewardManager getInstance() {
        if (mInstance == null) {
            mInstance = new RewardManager();
        }
        return mInstance;
    }
}
