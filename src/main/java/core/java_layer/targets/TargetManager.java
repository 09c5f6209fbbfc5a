/*
 * Loads, deletes and queries streak targets on top of ItemManager. getFromCursor builds Target
 * objects from TARGETS rows using TargetDatabase's column map, and query results are wrapped in
 * TargetDataHolder. Each delete path first removes the target's reward image from the reward
 * storage directory and then the row, and deleteAllForHabit goes through the same per-row delete.
 * getCurrentTarget and getCurrentTargetData read the target chosen by
 * TargetFilter.getCurrentTarget, as an object or as its two streak numbers.
 */
package core.java_layer.targets;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import core.BooleanUtils;
import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.DataHolder;
import core.java_layer.checkin.CheckinItem;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.item.ItemManager;
import core.java_layer.rewards.RewardDatabase;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import java.io.File;

public class TargetManager extends ItemManager<Target, TargetFilter, TargetDatabase> {
    private static TargetManager mInstance;

    public TargetManager() {
        super(HabbitsApp.getInstance(),
              TargetDatabase.getInstance());
    }

    @Override
    protected DataHolder<Target> getDataHolder(Cursor cursor, TargetFilter filter) {
        return new TargetDataHolder(cursor, filter);
    }

    @Override
    public Target getFromCursor(Cursor cursor, Bundle indices) {
        // A null map is rebuilt from the cursor on every call. Callers reading many rows can pass
        // one precomputed map instead.
        if (indices == null)
            indices = TargetDatabase.getInstance().getColumnIndices(cursor);

        int targetID = cursor.getInt(indices.getInt("_id"));
        int targetRemoteID = cursor.getInt(indices.getInt("REMOTE_ID"));
        int habitId = cursor.getInt(indices.getInt("habit_id"));
        int requiredStreak = cursor.getInt(indices.getInt("required_streak"));
        int currentStreak = cursor.getInt(indices.getInt("current_streak"));
        LocalDate completedDate = DateParser.toLocalDate(cursor.getString(indices.getInt("completed_date")));
        String rewardTitle = cursor.getString(indices.getInt("reward_title"));
        String rewardDescription = cursor.getString(indices.getInt("reward_description"));
        String rewardImage = cursor.getString(indices.getInt("reward_image"));
        boolean hasReached = BooleanUtils.toBool(cursor.getInt(indices.getInt("has_reached")));
        LocalDate reachedDate = DateParser.toLocalDate(cursor.getString(indices.getInt("reached_date")));

        // The constructor already takes the habit ID and required streak, so setting them again
        // keeps the same values.
        Target target = new Target(habitId, requiredStreak);
        target.setID(targetID);
        target.setRemoteID(targetRemoteID);
        target.setHabitID(habitId);
        target.setRequiredStreak(requiredStreak);
        target.setCurrentStreak(currentStreak);
        target.setCompletedDate(completedDate);
        target.setRewardTitle(rewardTitle);
        target.setRewardDescription(rewardDescription);
        target.setRewardImage(rewardImage);
        // has_reached comes back as an int and is turned into a boolean through
        // BooleanUtils.toBool before it is stored with its date.
        target.setHasReached(hasReached, reachedDate);

        return target;
    }

    public static TargetManager getInstance() {
        if (mInstance == null) {
            mInstance = new TargetManager();
        }
        return mInstance;
    }

    @Override
    public int delete(long id) {
        try {
            TargetDatabase instance = TargetDatabase.getInstance(); 
            // The file name must be read before super.delete removes the row. Failures are logged,
            // and the row is deleted anyway.
            String fileName = (String) instance.getValue(id, "reward_image", DBContract.TEXT_TYPE); 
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
    public int delete(Target target) {
        // A null target deletes nothing and reports 0.
        if (target == null)
            return 0;
        try {
            // Repeats the image cleanup of delete(long) for the target's own ID before the row is
            // removed.
            String fileName = (String) TargetDatabase.getInstance().getValue(target.getID(), 
                                                                             "reward_image", 
                                                                             DBContract.TEXT_TYPE); 
            if (fileName != null) {
                File mediaStorageDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, 
                                                                       FileHelper.Intent.WRITE);
                if (mediaStorageDir != null) {
                    File toDelete = new File(mediaStorageDir,fileName);
                    toDelete.delete();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        return super.delete(target.getID());
    }

    public void deleteAllForHabit(int id) {
        String[] args = {Integer.toString(id)};
        String[] columns = {"_id"};

        // Only _id is selected. Each ID is passed to delete(long), so every target's image file is
        // removed along with its row.
        Cursor cursor = HabbitsApp.DATABASE.query("TARGETS", 
                                 columns, 
                                 "habit_id = ?", 
                                 args, 
                                 null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                delete(cursor.getLong(0));
            }
            cursor.close();
        }
    }

    /**
     * Returns both keys in every case: the current target's required_streak and current_streak, or
     * 0 for both when the cursor is null or empty or lacks either column. A current target needing
     * 30 with 12 done gives required_streak 30 and current_streak 12.
     */
    public ContentValues getCurrentTargetData(int habitID) {
        ContentValues event = new ContentValues();
        
        Cursor currentTarget = getAllRaw(TargetFilter.getCurrentTarget(habitID));
        if (currentTarget != null) {
            if (currentTarget.moveToFirst()) {
                try {
                    int requiredStreak = currentTarget.getInt(currentTarget.getColumnIndexOrThrow("required_streak"));
                    int currentStreak = currentTarget.getInt(currentTarget.getColumnIndexOrThrow("current_streak"));
                    event.put("required_streak", requiredStreak);
                    event.put("current_streak", currentStreak);
                    // The cursor is closed on each non-null branch, including the exception path.
                    currentTarget.close();
                } catch (Exception e) {
                    currentTarget.close();
                    event.put("current_streak", 0);
                    event.put("required_streak", 0);
                }
            } else {
                event.put("current_streak", 0);
                event.put("required_streak", 0);
                currentTarget.close();

            }
        } else {
            event.put("current_streak", 0);
            event.put("required_streak", 0);
        }

        return event;
    }

    public void updateTargetState(int habitID, CheckinItem event) {
    }

    private LocalDate setDateToFirstCheckinDate(int habitID) {
        // Returns the date of the habit's first check-in, or the value of
        // LocalDateHelper.createDate() when there is none.
        CheckinItem firstItem = CheckinManager.getInstance().getFirstCheckin(habitID);
        if(firstItem != null) 
            return firstItem.getDate();
        else 
            return LocalDateHelper.createDate();
    }

    public Target getCurrentTarget(int habitID) {
        // The target is taken from the holder before close, because the holder reads its rows
        // through the cursor. Null means the habit has no unreached target.
        TargetDataHolder holder = (TargetDataHolder) TargetManager.getInstance().getAllInDataHolder(TargetFilter.getCurrentTarget(habitID));
        if (holder.getCount() > 0) {
            Target target =  holder.get(0);
            holder.close();
            return target;
        }
        holder.close();
        return null;
    }
}
