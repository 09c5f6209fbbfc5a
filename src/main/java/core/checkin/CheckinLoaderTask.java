/*
 * Loads check-ins matching a filter on a background thread through CheckinManager. On the UI
 * thread it reports only the first result, or null when there is none, to a listener. The list
 * position and views given at construction are passed back unchanged, so the listener can match
 * the result to the row that requested it.
 */
package core.checkin;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import core.Filter.Filter;

import gui.interfaces.CheckinLoadedListener;

import java.util.List;

public class CheckinLoaderTask extends
		AsyncTask<Void, Void, List<CheckinItem>> {

	private final Filter mFilter;
	private final int mPosition;
	private final ViewGroup mParent;
	private final View mConvertView;
	private final Context mContext;
	private CheckinLoadedListener mCheckinLoadedListener;

	public CheckinLoaderTask(int position, View convertView, ViewGroup parent,
			Filter filter,Context context) {

		mPosition = position;
		mConvertView = convertView;
		mParent = parent;
		mContext = context;
		mFilter = filter;
	}

	/**
	 * Should be set before the task finishes; if no listener is set when onPostExecute runs, the
	 * loaded result is discarded.
	 */
	public void setOnCheckinLoadedListener(
			CheckinLoadedListener checkinLoadedListener) {
		mCheckinLoadedListener = checkinLoadedListener;

	}

	@Override
	protected List<CheckinItem> doInBackground(Void... voids) {

		CheckinManager checkinManager = CheckinManager.getInstance();

		List<CheckinItem> checkins = checkinManager.getAll(mFilter);

		return checkins;
	}

	@Override
	protected void onPostExecute(List<CheckinItem> checkins) {

		if (mCheckinLoadedListener != null) {

			CheckinItem checkin = null;

			if (checkins != null && checkins.size() > 0) {

				checkin = checkins.get(0);
			}

			mCheckinLoadedListener.onCheckinLoaded(mPosition, mConvertView,
					mParent, checkin);
		}

	}
}
