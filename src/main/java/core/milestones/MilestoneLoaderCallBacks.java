/*
 * Supplies the loader for one habit's milestones and merges each load into a list the caller
 * shares with its adapter. onCreateLoader builds an ItemsLoader over a MilestoneManager, filtered
 * to the habit. onLoadFinished combines loaded items with the in-memory milestones on a worker
 * thread, sorts them and hands them to the main thread, which replaces the shared list, refreshes
 * the adapter and posts an event. onLoaderReset empties the list.
 */
package core.milestones;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import core.Filter.MilestoneFilter;
import core.database.ContentProviderUtils;
import core.item.Item;
import core.item.ItemsLoader;

import de.greenrobot.event.EventBus;

import gui.adapters.MilestoneAdapter;
import gui.events.MilestoneListEmptyEvent;
import gui.events.MilestoneSortCompleted;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MilestoneLoaderCallBacks implements LoaderManager.LoaderCallbacks<List<Item>> {

    private final MilestoneFilter mFilter;
    private final Context mContext;
    private final MilestoneAdapter mMilestoneAdapter;
    /**
     * Items appended to every load result before sorting, so they appear alongside the loaded
     * rows.
     */
    private final List<MilestoneItem> mInMemoryMilestones;
    /**
     * The caller's list, kept by reference and cleared and refilled in place on the main thread
     * after each load.
     */
    private final List<MilestoneItem> mMilestoneItems;
    private final int mHabitID;
    private final Activity mActivity;


    public MilestoneLoaderCallBacks(Activity activity, Context context, List<MilestoneItem> inMemoryMilestoneItems, List<MilestoneItem> milestoneItems, MilestoneAdapter milestoneAdapter, int habitID) {
        mActivity = activity;
        mContext = context.getApplicationContext();
        mInMemoryMilestones = inMemoryMilestoneItems;
        mMilestoneItems = milestoneItems;
        mMilestoneAdapter = milestoneAdapter;
        mHabitID = habitID;
        mFilter = MilestoneFilter.createMilestoneFilterForHabit(mHabitID);
    }

    @Override
    public Loader<List<Item>> onCreateLoader(int id, Bundle bundle) {
        final MilestoneManager milestoneManager = new MilestoneManager(mContext);
        final Uri unitsBaseUri = ContentProviderUtils.getBaseUri(mContext, 5);
        final Loader<List<Item>> loader = new ItemsLoader(mContext, milestoneManager, unitsBaseUri);
        ((ItemsLoader) loader).setFilter(mFilter);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Item>> listLoader, final List<Item> milestoneItems) {

        // A new thread is started per finished load so copying and sorting do not block the main
        // thread.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the shared application context keeps overlapping loads from building
                // and posting their results at the same time.
                synchronized (mContext) {
                    final List<MilestoneItem> sortedItems = new ArrayList<MilestoneItem>();
                    for (Item item : milestoneItems) {
                        // Each loaded Item is cast; any other type would throw ClassCastException
                        // on the worker thread.
                        MilestoneItem milestoneItem = (MilestoneItem) item;
                        sortedItems.add(milestoneItem);
                    }
                    sortedItems.addAll(mInMemoryMilestones);
                    // Ordering comes from the items' own compareTo, since MilestoneItem extends
                    // Comparable.
                    Collections.sort(sortedItems);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The shared list is changed only here on the main thread, so the
                            // adapter never sees it half-filled.
                            mMilestoneItems.clear();
                            mMilestoneItems.addAll(sortedItems);
                            // Without an activity the list is still replaced, but the adapter is
                            // not notified and no event is posted.
                            if (mActivity != null) {
                                mMilestoneAdapter.notifyDataSetChanged();

                                //post an event with the first non completed milestone
                                if (mMilestoneItems.size() > 0) {
                                    // If every milestone is completed the loop finds none and no
                                    // event is posted at all.
                                    for (MilestoneItem milestoneItem : mMilestoneItems) {
                                        if (!milestoneItem.getIsCompleted()) {
                                            EventBus.getDefault().post(new MilestoneSortCompleted(milestoneItem));
                                            break;
                                        }
                                    }
                                } else {
                                    EventBus.getDefault().post(new MilestoneListEmptyEvent());
                                }



                            }
                        }
                    });
                }
            }
        });

        thread.start();
    }

    @Override
    public void onLoaderReset(Loader<List<Item>> listLoader) {
        if (null != mMilestoneItems) {
            mMilestoneItems.clear();
        }

        if (null != mMilestoneAdapter) {
            mMilestoneAdapter.notifyDataSetInvalidated();
        }

    }
}
