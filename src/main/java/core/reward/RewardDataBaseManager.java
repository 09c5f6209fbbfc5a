/*
 * Stores rewards through the type-6 provider and keeps them consistent with a point total held in
 * KVManager under CURRENT_POINTS. add, and update on a locked reward, reject thresholds that the
 * current total already meets. milestoneReached raises the total, posts the new value on the
 * EventBus and may unlock the active reward. milestoneReactivated lowers the total, never below
 * zero, and relocks the rewards matched by a filter built from the old and new totals. Both
 * handlers store the new total before calling update, which reads it.
 */
package core.reward;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import core.Filter.RewardFilter;
import core.KeyValue.KVManager;
import core.database.ContentProviderUtils;
import core.exceptions.ConstraintInvalidatedException;
import core.item.ItemsDatabase;

import de.greenrobot.event.EventBus;

import gui.events.MilestoneReachedEvent;
import gui.events.MilestoneReactivatedEvent;
import gui.events.OnCurrentPointsUpdatedEvent;
import gui.events.RewardUnlockedEvent;

import java.util.List;

public class RewardDataBaseManager extends ItemsDatabase<RewardItem> {

    /**
     * Column positions cached from the first cursor read; every later cursor is assumed to have
     * the same column layout.
     */
    private Bundle mColumnIndices;

    public RewardDataBaseManager(Context context) {
        super(context);
    }

    @Override
    public int add(RewardItem item) throws ConstraintInvalidatedException {
        KVManager kvManager = KVManager.getInstance();
        int currentPoints = kvManager.getInt(RewardItem.CURRENT_POINTS, 0);
        // With 50 points stored, a threshold of 50 throws and a threshold of 51 is accepted.
        if(item.getRequiredPoints() <= currentPoints) {
            throw new ConstraintInvalidatedException("Required points cannot be less than or equal to current points");
        }
        return super.add(item);
    }

    @Override
    public int update(RewardItem item) {
        int affectedRows;
        KVManager kvManager = KVManager.getInstance();
        int currentPoints = kvManager.getInt(RewardItem.CURRENT_POINTS, 0);
        // Only locked rewards are checked; an unlocked reward may keep a threshold at or below the
        // total.
        if (item.getIsLocked()) {
            if (item.getRequiredPoints() <= currentPoints) {
                throw new ConstraintInvalidatedException
                        ("Required points cannot be less than or equal to current points");
            } else {
                affectedRows = super.update(item);
            }
        } else {
            affectedRows = super.update(item);
        }

        return affectedRows;
    }

    /**
     * @param cursor cursor containing an item
     * @return an item
     */
    @Override
    public RewardItem getFromCursor(Cursor cursor) {
        if (mColumnIndices == null) {
            // The lookup runs once, sparing five getColumnIndexOrThrow calls per row; a missing
            // column throws on this first call.
            mColumnIndices = getColumnIndices(cursor);
        }

        int id = cursor.getInt(mColumnIndices.getInt("_id"));
        int remoteID = cursor.getInt(mColumnIndices.getInt("REMOTE_ID"));
        String title = cursor.getString(mColumnIndices.getInt("title"));
        int requiredPoints = cursor.getInt(mColumnIndices.getInt("required_points"));
        int isLocked = cursor.getInt(mColumnIndices.getInt("status"));

        Reward reward = new Reward(title, requiredPoints);
        reward.setID(id);
        reward.setRemoteID(remoteID);
        reward.setIsLocked(isLocked);
        return reward;
    }

    private Bundle getColumnIndices(Cursor cursor) {
        Bundle bundle = new Bundle();
        bundle.putInt("_id", cursor.
                getColumnIndexOrThrow("_id"));
        bundle.putInt("REMOTE_ID", cursor.
                getColumnIndexOrThrow("REMOTE_ID"));
        bundle.putInt("title", cursor.
                getColumnIndexOrThrow("title"));
        bundle.putInt("required_points", cursor.
                getColumnIndexOrThrow("required_points"));
        bundle.putInt("status", cursor.
                getColumnIndexOrThrow("status"));
        return bundle;
    }


    /**
     * @param pos position of the item to be retrieved
     * @return throws UnsupportedOperationException
     */
    @Override
    public RewardItem getAtPosition(int pos) {
        throw new UnsupportedOperationException("Cannot get reward by position");
    }

    public RewardItem getActiveReward() {
        RewardFilter rewardFilter = RewardFilter.getActiveRewardFilter();
        List<RewardItem> rewards = getAll(rewardFilter);
        RewardItem reward = null;
        // The first row the active filter returns is taken; no match or a null list gives null.
        if(rewards != null && rewards.size() > 0) {
            reward = rewards.get(0);
        }
        return reward;
    }

    @Override
    public Uri getBaseUri() {
        return ContentProviderUtils.getBaseUri(getContext(), 6);
    }

    public void milestoneReached(MilestoneReachedEvent milestoneReachedEvent) {
        KVManager kvManager = KVManager.getInstance();

        int currentRewardPoints = kvManager.getInt(RewardItem.CURRENT_POINTS, 0);
        // Example: 40 stored plus a 15-point milestone stores 55.
        int newRewardPoints = currentRewardPoints + milestoneReachedEvent.mCompletedMilestone.getRewardPoints();
        kvManager.putInt(RewardItem.CURRENT_POINTS, newRewardPoints);
        EventBus.getDefault().post(new OnCurrentPointsUpdatedEvent(newRewardPoints));

        RewardItem rewardItem = getActiveReward();
        // Unlock handling runs only when the consecutive days reach the current streak; otherwise
        // only the points change and no event besides the points update is posted.
        if(milestoneReachedEvent.mConsecutiveDays >= milestoneReachedEvent.mCurrentStreak) {
            if(rewardItem != null) {
                if (newRewardPoints >= rewardItem.getRequiredPoints()) {
                    // Unlocking before update skips update's threshold check, which a locked
                    // reward needing 50 would fail against 55 points.
                    rewardItem.setIsLocked(false);
                    update(rewardItem);
                    EventBus.getDefault().post(new RewardUnlockedEvent(rewardItem));
                } else {
                    // Without an unlock, the incoming milestone event is posted back to the
                    // EventBus.
                    EventBus.getDefault().post(milestoneReachedEvent);
                }
            } else {
                EventBus.getDefault().post(milestoneReachedEvent);
            }
        }
    }

    public void milestoneReactivated(MilestoneReactivatedEvent milestoneReactivatedEvent) {
        KVManager kvManager = KVManager.getInstance();

        int currentRewardPoints = kvManager.getInt(RewardItem.CURRENT_POINTS, 0);
        int newRewardPoints = currentRewardPoints - milestoneReactivatedEvent.mMilestone.getRewardPoints();
        // Clamped so the total never goes negative: 30 stored minus a 50-point milestone stores 0.
        if(newRewardPoints < 0) {
            newRewardPoints = 0;
        }
        kvManager.putInt(RewardItem.CURRENT_POINTS, newRewardPoints);
        EventBus.getDefault().post(new OnCurrentPointsUpdatedEvent(newRewardPoints));

        RewardFilter rewardFilter = RewardFilter.createUnlockedFilter(currentRewardPoints,newRewardPoints);
        List<RewardItem> unlockedRewards = getAll(rewardFilter);
        for(RewardItem rewardItem : unlockedRewards) {
            // Each matched reward is relocked and written back, and update compares it against the
            // lowered total.
            rewardItem.setIsLocked(true);
            update(rewardItem);
        }
    }

}
