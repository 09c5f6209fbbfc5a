/*
 * Implements ItemManager for rewards by forwarding every call to one RewardDataBaseManager built
 * from the given context. Nothing is added along the way, so the point-threshold checks in its add
 * and update, and the ConstraintInvalidatedException they throw, reach callers unchanged.
 */
package core.reward;

import android.content.Context;
import android.database.Cursor;

import core.Filter.Filter;
import core.exceptions.ConstraintInvalidatedException;
import core.item.ItemManager;

import java.util.List;

public class RewardManager implements ItemManager<RewardItem> {

    private final RewardDataBaseManager mRewardsDataBase;

    public RewardManager(Context context) {
        mRewardsDataBase = new RewardDataBaseManager(context);
    }

    @Override
    public int add(RewardItem item) throws ConstraintInvalidatedException {
        // Throws when the required points are at or below the stored total.
        return mRewardsDataBase.add(item);
    }

    @Override
    public RewardItem get(int id) {
        return mRewardsDataBase.get(id);
    }

    @Override
    public List<RewardItem> getAll(Filter mFilter) {
        return mRewardsDataBase.getAll(mFilter);
    }

    @Override
    public Cursor getAllRaw(Filter mFilter) {
        return mRewardsDataBase.getAllRaw(mFilter);
    }

    @Override
    public int delete(int id) {
        return mRewardsDataBase.delete(id);
    }

    @Override
    public int delete(RewardItem item) {
        return mRewardsDataBase.delete(item);
    }

    @Override
    public int deleteAll(Filter filter) {
        return mRewardsDataBase.deleteAll(filter);
    }

    @Override
    public int update(RewardItem item) {
        // Only locked rewards are checked against the stored total here.
        return mRewardsDataBase.update(item);
    }

    @Override
    public int getCount() {
        return mRewardsDataBase.getCount();
    }

    @Override
    public List<RewardItem> get(List<String> mItemIDs) {
        return mRewardsDataBase.get(mItemIDs);
    }
}
