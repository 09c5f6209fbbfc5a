/*
 * Cursor-backed holder for Reward query results from RewardManager. Column indices come from
 * RewardDatabase.getColumnIndices, and items are built through the RewardManager singleton.
 */
package core.java_layer.rewards;

import android.database.Cursor;
import android.os.Bundle;

import core.database.DataHolderCursor;

public class RewardsDataHolder extends DataHolderCursor<Reward, RewardManager>{

    public RewardsDataHolder(Cursor cursor) {
        super(cursor);
    }

    @Override
    protected Bundle constructColumnIndices(Cursor cursor) {
        // Uses the same name-to-index map as RewardManager.getFromCursor, so a cursor missing any
        // REWARD column throws here.
        return RewardDatabase.getInstance().getColumnIndices(cursor);
    }

    @Override
    public void move(int from, int to) {
    }

    @Override
    public void swap(int first, int second) {
    }

    @Override
    protected RewardManager getManager() {
        return RewardManager.getInstance();
    }

}
