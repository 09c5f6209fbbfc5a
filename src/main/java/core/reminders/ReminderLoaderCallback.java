/*
 * Connects the LoaderManager to a reminder list shown by an adapter. onCreateLoader builds an
 * ItemsLoader over ReminderManager at the type-7 URI, using the filter given at construction.
 * onLoadFinished replaces the contents of the caller's list with the loaded items, then asks the
 * adapter to redraw on the UI thread. The list belongs to the caller, so it is changed in place
 * rather than replaced.
 */
package core.reminders;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.widget.BaseAdapter;

import core.Filter.ReminderFilter;
import core.database.ContentProviderUtils;
import core.item.Item;
import core.item.ItemsLoader;

import java.util.List;

public class ReminderLoaderCallback implements LoaderManager.LoaderCallbacks<List<Item>> {
    private final List<Reminder> mReminders;
    private final BaseAdapter mAdapter;
    private final ReminderManager mReminderManager;
    private final Context mContext;
    private final Activity mActivity;
    private final Uri mReminderBaseUri;
    private final ReminderFilter mReminderFilter;

    public ReminderLoaderCallback(Activity activity, List<Reminder> reminders, BaseAdapter adapter,
                                  ReminderFilter reminderFilter) {
        mActivity = activity;
        mReminders = reminders;
        mAdapter = adapter;
        // The loader and the manager receive the application context rather than the activity.
        mContext = mActivity.getApplicationContext();
        mReminderManager = new ReminderManager(mContext);
        mReminderBaseUri = ContentProviderUtils.getBaseUri(mContext, 7);
        mReminderFilter = reminderFilter;
    }

    @Override
    public Loader<List<Item>> onCreateLoader(int id, Bundle args) {
        Loader<List<Item>> loader = new ItemsLoader(mContext,
                mReminderManager, mReminderBaseUri);
        ((ItemsLoader) loader).setFilter(mReminderFilter);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Item>> loader, List<Item> data) {
        // A null list skips the copy, but the adapter is still notified.
        if (mReminders != null) {
            mReminders.clear();
            for (Item item : data) {
                // Every loaded item must be a Reminder; any other Item type throws
                // ClassCastException here.
                Reminder reminder = (Reminder) item;
                mReminders.add(reminder);
            }
        }
        if (mActivity != null) {
            // The notification is posted to the UI thread, whichever thread delivers this
            // callback.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onLoaderReset(Loader<List<Item>> loader) {
    }
}
