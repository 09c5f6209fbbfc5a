/*
 * Supplies a swipeable run of month calendars for one habit, with page 500 standing for the month
 * of the date taken at construction. For each page, instantiateItem inflates a layout, works out
 * how many months the position lies from the middle, gives the matching MonthData to the
 * MonthView, and wires click and multi-select callbacks bound to the current habit. Pages are
 * keyed by their own views and are always reported as changed, so a data refresh rebuilds every
 * page with the habit setHabit last stored.
 */
package gui.adapters;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorridex.habits.R;

import core.habits.Habit;
import core.habits.HabitItem;
import core.natives.LocalDate;

import gui.customViews.calendarView.MonthData;
import gui.customViews.calendarView.MonthView;
import gui.customViews.graph.CheckinFilterData;
import gui.interfaces.StreaksUpdater;
import gui.misc.callbacks.CheckinMultiSelectCallBack;
import gui.misc.callbacks.MonthViewClickCallBack;
import gui.misc.callbacks.OnDayClickCallBack;
import gui.misc.helpers.PreferenceHelper;

public class CustomPagerAdapter extends PagerAdapter {

	private Context mContext;
	private StreaksUpdater mStreaksUpdater;
	private Activity mActivity;
	private LocalDate mDate;
	/**
	 * Middle of the 1000 pages, so the user can move 500 months back and 499 forward from the
	 * starting month.
	 */
	private int currentPosition = 500;
	private HabitItem mHabit;
	private int mHabitID;
	private int mTagCounter = 0;
	private int CHECKIN_LOADER = 110;
	private LoaderManager mLoaderManager;

	private CustomPagerAdapter(Context context, Activity activity, int habitID) {
		mContext = context;
		mActivity = activity;
		// Stays null when the activity does not implement StreaksUpdater.
		if (mActivity instanceof StreaksUpdater) {
			mStreaksUpdater = (StreaksUpdater) mActivity;
		}

		// Fixed anchor; page offsets are always counted from this date, not from the time a page
		// is built.
		mDate = new LocalDate();

		mLoaderManager = activity.getLoaderManager();

		mHabitID = habitID;
	}

	public CustomPagerAdapter(Context context, Activity activity, Habit habit) {
		this(context, activity, habit.getID());

		// Set after the chained constructor has taken the ID from the same habit, so mHabitID and
		// mHabit agree.
		mHabit = habit;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflator = ((Activity) mActivity).getLayoutInflater();

		View view = inflator.inflate(R.layout.pager_layout, null);

		MonthView cv = (MonthView) view.findViewById(R.id.cv);
		cv.setHabit(mHabit);

		// pages are offset from the middle position by whole months
		if (position > currentPosition) {
			// Example: position 503 gives delta 3, so the page shows the month three after the
			// anchor; position 498 takes the else branch with delta 2. At position 500 no data is
			// set and the view keeps its own.
			int delta = position - currentPosition;
			MonthData data = getNextMonth(delta);
			cv.setCalendarData(data);
		} else if (position < currentPosition) {
			int delta = currentPosition - position;
			MonthData data = getPreviousMonth(delta);
			cv.setCalendarData(data);
		}

		cv.getAdapter();

		MonthData currentData = cv.getData();

		LocalDate mStartDate = currentData.getFirstDateOfMonth();
		LocalDate mEndDate = currentData.getLastDateOfMonth();

		cv.getCheckinHolder();

		CheckinFilterData checkinFilterData = new CheckinFilterData(mStartDate,
				mEndDate, mHabitID);

		checkinFilterData.setSortOrder(1);

		// The preference decides the tap handler: with the strip shown a tap goes to
		// MonthViewClickCallBack, otherwise to OnDayClickCallBack.
		if (PreferenceHelper.getShowStrip(mContext)) {
			MonthViewClickCallBack monthViewClickCallBack = new MonthViewClickCallBack(
					mHabit);
			cv.setOnItemClickListener(monthViewClickCallBack);
		} else {
			OnDayClickCallBack onDayClickCallBack = new OnDayClickCallBack(
					mActivity, mHabit, 1);
			cv.setOnItemClickListener(onDayClickCallBack);
		}

		CheckinMultiSelectCallBack checkinMultiSelectCallBack = new CheckinMultiSelectCallBack(
				cv, mActivity, mHabit);
		cv.setMultiChoiceModeListener(checkinMultiSelectCallBack);

		cv.setTag(mTagCounter + 1);

		CHECKIN_LOADER++;

		container.addView(view);

		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate all
		// pages, so a habit stored by setHabit reaches pages already shown.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 1000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself, so identity comparison
		// is enough.
		return view == ((View) object);
	}

	private MonthData getNextMonth(int month) {
		LocalDate date = mDate.addMonths(month);
		MonthData calendarData = new MonthData(date);

		return calendarData;
	}

	private MonthData getPreviousMonth(int month) {
		LocalDate date = mDate.minusMonths(month); // previous month
		MonthData calendarData = new MonthData(date);

		return calendarData;
	}

	/**
	 * Affects pages instantiated afterwards; existing pages keep the habit their callbacks were
	 * built with until rebuilt.
	 */
	public void setHabit(HabitItem habit) {

		mHabit = habit;
		mHabitID = mHabit.getID();
	}

}
