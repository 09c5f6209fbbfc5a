/*
 * Loads all units through a loader and mirrors them into a list and adapter supplied by the
 * caller. onCreateLoader builds an ItemsLoader over the unit base URI. onLoadFinished refills that
 * list, refreshes the adapter and swaps the list into UnitCache. onLoaderReset empties the list
 * again.
 */
package core.unit;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;

import core.database.ContentProviderUtils;
import core.item.Item;
import core.item.ItemsLoader;

import gui.adapters.UnitAdapter;

import java.util.List;

public class UnitLoaderCallBacks implements LoaderManager.LoaderCallbacks<List<Item>> {

    private final Context mContext;
    private final Activity mActivity;
    private final List<UnitItem> mUnits;
    private final UnitAdapter mUnitAdapter;

    public UnitLoaderCallBacks(Activity activity, List<UnitItem> units, UnitAdapter unitAdapter) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mUnits = units;
        mUnitAdapter = unitAdapter;
    }

    @Override
    public Loader<List<Item>> onCreateLoader(int i, Bundle bundle) {
        UnitManager unitManager = UnitManager.getInstance();
        // Type 4 matches the provider type returned by UnitContentProvider; the loader id and
        // bundle arguments are not used.
        Uri unitsBaseUri = ContentProviderUtils.getBaseUri(mContext, 4);
        Loader<List<Item>> loader = new ItemsLoader(mContext, unitManager, unitsBaseUri);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Item>> listLoader, List<Item> unitItems) {
        mUnits.clear();
        for (Item item : unitItems) {
            // Every loaded item must be a UnitItem, otherwise this cast throws.
            UnitItem unitItem = (UnitItem) item;
            mUnits.add(unitItem);
        }
        mUnitAdapter.notifyDataSetChanged();
        // The cache is handed the freshly filled list itself, after the adapter has been notified.
        UnitCache.swap(mUnits);
    }

    @Override
    public void onLoaderReset(Loader<List<Item>> listLoader) {
        if (mUnits != null) {
            mUnits.clear();
        }
        if (mUnitAdapter != null) {
            mUnitAdapter.notifyDataSetInvalidated();
        }
    }
}
