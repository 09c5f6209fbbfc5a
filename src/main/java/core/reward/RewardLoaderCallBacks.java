/*
 * Feeds a RewardsAdapter from an ItemsLoader over RewardManager at the type-6 URI. The filter must
 * be set with setFilter before the loader is created, because onCreateLoader reads it only then.
 * Loaded items replace the contents of the caller's list in place, and the adapter is notified. A
 * reset empties the list and invalidates the adapter.
 */
package core.reward;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;

import core.Filter.RewardFilter;
import core.database.ContentProviderUtils;
import core.item.Item;
import core.item.ItemsLoader;

import gui.adapters.RewardsAdapter;

import java.util.List;

public class RewardLoaderCallBacks implements LoaderManager.LoaderCallbacks<List<Item>> {

    private final List<RewardItem> mRewardsList;
    private final RewardsAdapter mRewardsAdapter;
    private final Activity mActivity; //use Application context
    private RewardFilter mRewardFilter;

    public RewardLoaderCallBacks(Activity activity,
                                 List<RewardItem> rewardItems,
                                 RewardsAdapter rewardsAdapter) {

        mActivity = activity;
        mRewardsList = rewardItems;
        mRewardsAdapter = rewardsAdapter;
    }

    @Override
    public Loader<List<Item>> onCreateLoader(int id, Bundle args) {
        // A new manager and URI are built for each loader, both from the application context.
        RewardManager rewardManager = new RewardManager(mActivity.getApplicationContext());
        Uri rewardsBaseUri = ContentProviderUtils.getBaseUri(mActivity.getApplicationContext(), 6);

        Loader<List<Item>> loader = new ItemsLoader(mActivity.getApplicationContext(),
                rewardManager,
                rewardsBaseUri);
        ((ItemsLoader) loader).setFilter(mRewardFilter);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Item>> loader, List<Item> data) {
        mRewardsList.clear();
        for (Item item : data) {
            // Each item must be a RewardItem, or the cast throws ClassCastException.
            RewardItem rewardItem = (RewardItem) item;
            mRewardsList.add(rewardItem);
        }
        // Called on the thread that delivers onLoadFinished, without posting to the UI thread.
        mRewardsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<Item>> loader) {
        if (mRewardsList != null) {
            mRewardsList.clear();
        }

        if (mRewardsAdapter != null) {
            mRewardsAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Takes effect only the next time onCreateLoader runs.
     */
    public void setFilter(RewardFilter rewardFilter) {
        mRewardFilter = rewardFilter;
    }
}
