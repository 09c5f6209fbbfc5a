/*
 * Cursor-backed list of rewards for DataHolderCursor. Column indices come from
 * RewardDatabase.getColumnIndices, and the RewardManager singleton is the manager it hands to the
 * base class.
 */
package core.rewards;

import android.database.Cursor;
import android.os.Bundle;

import core.database.DataHolderCursor;

public class RewardsDataHolder extends DataHolderCursor<Reward, RewardManager> {

    public RewardsDataHolder(Cursor cursor) {
        super(cursor);
    }

    @Override
    protected Bundle constructColumnIndices(final Cursor cursor) {
        return RewardDatabase.getInstance().getColumnIndices(cursor);
    }

    @Override
    protected RewardManager getManager() {
        return RewardManager.getInstance();
    }

    @Override
    public void swap(int fromPosition, int toPosition) {

    }

    @Override
    public void move(int fromPosition, int toPosition) {

    }
}
