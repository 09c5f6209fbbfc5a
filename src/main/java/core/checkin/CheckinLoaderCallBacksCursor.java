/*
 * Loader callbacks that load check-ins as a Cursor through a CursorLoader on the check-in
 * provider. The selection, arguments and sort order come from
 * CheckinDataBaseHelper.getSelectionData. Loaded cursors are handed to a CheckinHolder that the
 * adapter reads from. After each load the adapter is notified and both habit-list widgets are
 * refreshed.
 */
package core.checkin;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import core.database.ContentProviderUtils;
import core.misc.Profiler;

import gui.customViews.graph.CheckinFilterData;
import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;

public class CheckinLoaderCallBacksCursor implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private final Context mContext;
	private final ArrayAdapter mAdapter;
	private final Activity mActivity;
	private final Uri mCheckinContentProvUri;
	private final CheckinFilterData mFilterData;
	private final CheckinHolder mCheckinHolder;

	public CheckinLoaderCallBacksCursor(Activity activity,
			CheckinHolder checkinHolder, ArrayAdapter adapter,
			CheckinFilterData filterData) {

		mActivity = activity;
		mContext = activity.getApplicationContext();
		mCheckinHolder = checkinHolder;
		mAdapter = adapter;
		mFilterData = filterData;
		
		// 2 selects the checkin content provider
		mCheckinContentProvUri = ContentProviderUtils.getBaseUri(mContext,
				2);

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		Bundle bundle = CheckinDataBaseHelper.getSelectionData(mFilterData);

		CursorLoader cursorLoader = new CursorLoader(mContext,
				mCheckinContentProvUri, null, bundle.getString(
						CheckinDataBaseHelper.SELECTION, null),
				bundle.getStringArray(CheckinDataBaseHelper.SELECTION_ARGS),
				bundle.getString(CheckinDataBaseHelper.SORT_ORDER, null));
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, final Cursor cursor) {

		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mCheckinHolder.swapData(cursor);
					mAdapter.notifyDataSetChanged();
					Profiler.log("Load Finished..Checkins Updated");
					HabitListCardWidget.updateWidget(mContext);
					HabitListMinimalWidget.updateWidget(mContext);
				}

			});
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {

		mCheckinHolder.clear();
		mCheckinHolder.swapData(null);

		Profiler.log("Loader Reset..Checkins Cleared");

	}

}
