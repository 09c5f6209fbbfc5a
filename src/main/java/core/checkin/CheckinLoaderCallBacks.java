/*
 * Loader callbacks that load check-ins as Item objects through ItemsLoader, using the singleton
 * CheckinManager and the check-in provider URI. Each finished load replaces the adapter contents
 * with the loaded check-ins and refreshes both habit-list home-screen widgets, and a reset empties
 * the adapter.
 */
package core.checkin;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import core.Filter.CheckinFilter;
import core.database.ContentProviderUtils;
import core.item.Item;
import core.item.ItemsLoader;

import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckinLoaderCallBacks implements
		LoaderManager.LoaderCallbacks<List<Item>> {

	private final Context mContext;
	private final ArrayAdapter mAdapter;
	private final Activity mActivity;
	private ItemsLoader loader;
	private final Uri mCheckinContentProvUri;
	private final CheckinManager mCheckinManager;
	private CheckinFilter mFilter;

	public CheckinLoaderCallBacks(Activity activity, ArrayAdapter adapter,
			CheckinFilter filter) {

		mActivity = activity;
		mContext = activity.getApplicationContext();
		mAdapter = adapter;
		mFilter = filter;
		// 2 selects the checkin content provider
		mCheckinContentProvUri = ContentProviderUtils.getBaseUri(mContext,
				2);
		mCheckinManager = CheckinManager.getInstance();
	}

	@Override
	public Loader<List<Item>> onCreateLoader(int id, Bundle args) {
		Loader<List<Item>> checkinLoader = new ItemsLoader(mContext,
				mCheckinManager, mCheckinContentProvUri);
		loader = (ItemsLoader) checkinLoader;
		loader.setFilter(mFilter);

		return checkinLoader;
	}

	@Override
	public void onLoadFinished(Loader<List<Item>> finishedLoader, List<Item> checkins) {

		List<CheckinItem> checkinSync = Collections
				.synchronizedList(new ArrayList<CheckinItem>());

		for (Item item : checkins) {
			checkinSync.add((CheckinItem) item);
		}
		mAdapter.clear();
		mAdapter.addAll(checkinSync);
		mAdapter.notifyDataSetChanged();

		updateWidget();
	}

	private void updateWidget() {
		HabitListCardWidget.updateWidget(mContext);
		HabitListMinimalWidget.updateWidget(mContext);
	}

	@Override
	public void onLoaderReset(Loader<List<Item>> resetLoader) {
		mAdapter.clear();
		mAdapter.notifyDataSetChanged();

	}

	public void setFilter(CheckinFilter filter) {
		mFilter = filter;
	}

}
