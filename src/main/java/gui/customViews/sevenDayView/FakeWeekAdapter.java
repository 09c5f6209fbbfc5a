/*
 * Shows a fixed sample week of seven cells numbered 1 to 7 under the headers Su to Sa, with every
 * cell marked done unless it is flagged otherwise. showNotDone and showSkip set which 1-based
 * positions show as not done or skipped, and they take effect on the next getView. getView ignores
 * the check-in list and view recycling, and it inflates a new, disabled, non-focusable cell each
 * time.
 */
package gui.customViews.sevenDayView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridex.habitslib.R;

import gui.misc.FragmentationHandler;

import java.util.ArrayList;

/**
 * Adapter for a fake week view with fixed days
 *
 */
@SuppressLint("ViewConstructor")
public class FakeWeekAdapter extends WeekAdapter {
	private final String[] day_headers;
	private final LayoutInflater mInflator;
	private final int mDayLayout;
	private boolean mShowNotDone = false;
	private int mNotDonePosition = 0;
	private boolean mShowSkip = false;
	private ArrayList<Integer> mSkipPositions = new ArrayList<Integer>();

	public FakeWeekAdapter(Context context, int resource, WeekData weekData) {
		super(context, resource, weekData);

		mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDayLayout = resource;

		day_headers = new String[] { "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" };
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a fresh view is inflated on every call.
		View view = mInflator.inflate(mDayLayout, null);

		String dayOfMonthStr = Integer.toString(position + 1);
		// find the child views and the default marker
		TextView tvDay = (TextView) view.findViewById(R.id.tvDayItem);
		TextView tvDayHeader = (TextView) view.findViewById(R.id.tvDayHeaderItem);
		View v_marker = view.findViewById(R.id.marker);
		Drawable marker = getContext().getResources().getDrawable(R.drawable.dr_done);
		int style = R.style.TextStyleDone;

		// Positions passed in are 1-based: showNotDone(true, 3) marks the third cell, headed Tu.
		// The not-done check runs first, so a position in both sets shows as not done.
		if (mShowNotDone && mNotDonePosition == position + 1) {
			style = R.style.TextStyleNotDone;
			marker = getContext().getResources().getDrawable(R.drawable.dr_not_done);
		} else if (mShowSkip && mSkipPositions.contains(position + 1)) {
			style = R.style.TextStyleSkip;
			marker = getContext().getResources().getDrawable(R.drawable.dr_skip);
		}

		// position indexes the fixed headers directly, which stays in range because getCount is 7.
		String day = day_headers[position];
		// Set the day of the week
		tvDayHeader.setText(day);
		tvDayHeader.setVisibility(View.VISIBLE);
		// Apply a style
		tvDay.setTextAppearance(getContext(), style);
		tvDayHeader.setTextAppearance(getContext(), style);
		// Set the marker
		FragmentationHandler.setBackground(v_marker, marker);
		// Set the date
		tvDay.setText(dayOfMonthStr);

		// Sample cells are disabled and cannot take focus.
		view.setEnabled(false);
		view.setFocusable(false);

		return view;
	}

	/**
	 * Shows a not done day on a fake view
	 */
	public void showNotDone(boolean showNotDone, int notDonePosition) {
		mShowNotDone = showNotDone;
		mNotDonePosition = notDonePosition;
	}
	/**
	 * Shows SKIP days on fake view
	 */
	public void showSkip(boolean showSkip, ArrayList<Integer> skipPositions) {
		mShowSkip = showSkip;
		// The list is kept by reference, so later changes to it show on the next redraw.
		mSkipPositions = skipPositions;
	}

	@Override
	public int getCount() {
		// It never changes
		return 7;
	}

}
