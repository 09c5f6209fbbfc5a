package core.habits;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import core.Filter.Filter;
import core.database.ContentProviderUtils;
import core.item.Item;
import core.item.ItemsLoader;

import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;

import java.util.List;

/**
 * A class that loads all the habits stored in the database to an ArrayAdapter.
 *
 */
public class HabitLoaderCallBacks implements
        LoaderManager.LoaderCallbacks<List<Item>> {
    // Members
    private final Context mContext;
    private final Activity mActivity;
    private ArrayAdapter<HabitItem> mAdapter;
    private HabitManager mHabitManager;
    private List<String> mHabitIDs;
    private Uri mHabitContentUri, mCheckinContentProvUri, mCategoryContentUri;
    private Filter mFilter;

    /**
     * Constructor
     *
     * @param adapter        the ListViewAdapter the habits are loaded to. (It extends
     *                       ArrayAdapter<HabitItem>.
     * @param activity       the activity the adapter is created.
     */
    public HabitLoaderCallBacks(ArrayAdapter<HabitItem> adapter,
                                Activity activity) {
        mContext = adapter.getContext();
        mAdapter = adapter;
        mActivity = activity;
        mHabitManager = new HabitManager(mContext);
        mHabitContentUri = ContentProviderUtils.getBaseUri(mContext, 1);
        mCheckinContentProvUri = ContentProviderUtils.getBaseUri(mContext, 2);
        mCategoryContentUri = ContentProviderUtils.getBaseUri(mContext, 3);
    }

    /**
     * Constructor
     *
     * @param adapter        the ListViewAdapter the habits are loaded to. (It extends
     *                       ArrayAdapter<HabitItem>.
     * @param activity       the activity the adapter is created.
     * @param habitManager   an instantiated HabitManager
     */
    public HabitLoaderCallBacks(ArrayAdapter<HabitItem> adapter,
                                Activity activity, HabitManager habitManager) {

        // The delegated constructor first creates a default HabitManager, which the given one
        // replaces.
        this(adapter, activity);
        mHabitManager = habitManager;
    }

    @Override
    public Loader<List<Item>> onCreateLoader(int id, Bundle args) {
        @SuppressWarnings("unchecked")
        Loader<List<Item>> habitsLoader = new ItemsLoader(mContext,
                mHabitManager, mHabitContentUri);

        ItemsLoader loader = (ItemsLoader) habitsLoader;

        // Without IDs the loader keeps its own default selection. The filter is passed even when
        // null.
        if (mHabitIDs != null) {
            loader.setItemIDs(mHabitIDs);
        }
        loader.setFilter(mFilter);

        // The checkin and category URIs are handed to the loader along with the habit URI given to
        // its constructor.
        loader.addUri(mCheckinContentProvUri);
        loader.addUri(mCategoryContentUri);

        return habitsLoader;
    }

    @Override
    public void onLoadFinished(Loader<List<Item>> loader,
                               List<Item> habits) {

        // Stops clear() and each add() from refreshing the list one by one. The single
        // notifyDataSetChanged below refreshes once and turns notify-on-change back on.
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();

        for (int i = 0; i < habits.size(); i++) {
            // Every loaded item must be a HabitItem. Any other Item subtype throws
            // ClassCastException.
            HabitItem habit = (HabitItem) habits.get(i);
            mAdapter.add(habit);
        }

        mAdapter.notifyDataSetChanged();

        // Both widgets are refreshed after every load, not just the first.
        updateWidget();
    }

    @Override
    public void onLoaderReset(Loader<List<Item>> loader) {
    }

    /**
     * Updates the card and minimal habit list widgets.
     */
    private void updateWidget() {
        HabitListCardWidget.updateWidget(mContext);
        HabitListMinimalWidget.updateWidget(mContext);
    }

    /**
     * Read only in onCreateLoader, so this takes effect when the loader is next created.
     */
    public void setFilter(Filter filter) {
        mFilter = filter;
    }

    /**
     * Read only in onCreateLoader. Null means no ID restriction is passed to the loader.
     */
    public void setHabits(List<String> habitsIDs) {
        mHabitIDs = habitsIDs;
    }

}
