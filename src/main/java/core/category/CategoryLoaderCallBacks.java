/*
 * Loads categories through an ItemsLoader sorted by order_no, copies the result into a list owned
 * by the caller, then refreshes that caller's adapter. One constructor fills a List<CategoryItem>
 * for a BaseAdapter, and the other fills a List<Item> for an expandable adapter. Each callback
 * checks both list fields and both adapter fields for null, so one callback class serves either
 * setup. showAll has to be set before a load finishes for the "All Categories" entry to appear in
 * that result.
 */
package core.category;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

import core.database.ContentProviderUtils;
import core.item.Item;
import core.item.ItemsLoader;

import java.util.List;

public class CategoryLoaderCallBacks implements LoaderManager.LoaderCallbacks<List<Item>> {


    private final Activity mActivity;
    private final Context mContext;
    private final Uri mCategoryContentProviderUri;
    /**
     * The caller's list, cleared and refilled in place so an adapter holding the same reference
     * sees the new rows. It is left null by the expandable-adapter constructor.
     */
    private List<CategoryItem> mCategories;
    private final CategoryManager mCategoryManager;
    /**
     * The caller's list for the expandable adapter, refilled in place. It is left null by the
     * BaseAdapter constructor.
     */
    private List<Item> mItems;

    private BaseAdapter mBaseAdapter;
    private BaseExpandableListAdapter mBaseExpandableListAdapter;

    private boolean mShowAll;

    public CategoryLoaderCallBacks(Activity activity, List<CategoryItem> categories,
        BaseAdapter arrayAdapter) {
        this.mActivity = activity;
        // The application context is used for the loader and the URI lookup, while the activity
        // itself is kept only to post adapter updates to the UI thread.
        this.mContext = mActivity.getApplicationContext();
        this.mCategories = categories;
        this.mCategoryManager = CategoryManager.getInstance();
        this.mBaseAdapter = arrayAdapter;
        mCategoryContentProviderUri = ContentProviderUtils
            .getBaseUri(mContext, 3);

    }

    public CategoryLoaderCallBacks(Activity activity, List<Item> categories,
        BaseExpandableListAdapter expAdapter) {
        this.mActivity = activity;
        this.mContext = mActivity.getApplicationContext();
        this.mItems = categories;
        this.mCategoryManager = CategoryManager.getInstance();
        this.mBaseExpandableListAdapter = expAdapter;
        mCategoryContentProviderUri = ContentProviderUtils
            .getBaseUri(mContext, 3);
    }


    @Override
    public Loader<List<Item>> onCreateLoader(int id, Bundle args) {
        // Every call builds a fresh loader and filter ordering by order_no, whatever id and args
        // are passed.
        Loader<List<Item>> loader = new ItemsLoader(mContext, mCategoryManager,
            mCategoryContentProviderUri);
        CategoryFilter categoryFilter = new CategoryFilter();
        categoryFilter
            .ORDER_BY("order_no", 1);
        ((ItemsLoader) loader).setFilter(categoryFilter);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Item>> categoriesLoader, List<Item> categories) {
        if (mCategories != null) {
            mCategories.clear();
            // Each loaded Item is cast to CategoryItem, so this list relies on the loader
            // returning only category items.
            for (Item category : categories) {
                mCategories.add((CategoryItem) category);
            }
            if (mShowAll) {
                // The extra entry goes after all stored categories, with ID -2. It exists only in
                // the in-memory list and is never written to the database.
                CategoryItem category = new Category("All Categories");
                category.setID(-2);
                mCategories.add(category);
            }
        }
        if (mItems != null) {
            mItems.clear();
            for (Item category : categories) {
                mItems.add(category);
            }
            if (mShowAll) {
                CategoryItem category = new Category("All Categories");
                category.setID(-2);
                mItems.add(category);
            }
        }
        if (mActivity != null) {
            // Adapter notification is posted to the UI thread with runOnUiThread, after both lists
            // have been refilled.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBaseAdapter != null) {
                        mBaseAdapter.notifyDataSetChanged();
                    }
                    if (mBaseExpandableListAdapter != null) {
                        mBaseExpandableListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Item>> categories) {
        // The lists are emptied and the adapters invalidated, so views stop showing rows from the
        // released loader.
        if (mCategories != null) {
            mCategories.clear();
        }
        if (mItems != null) {
            mItems.clear();
        }
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetInvalidated();
        }
        if (mBaseExpandableListAdapter != null) {
            mBaseExpandableListAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Takes effect on the next onLoadFinished. Lists that were already filled are not changed.
     */
    public void showAll(boolean show) {
        this.mShowAll = show;
    }
}
