/*
 * Fills a month grid with one cell per date and draws each cell's check-in circle according to the
 * habit's schedule type. Dates come from a MonthData that setCalendarData can swap, and recorded
 * check-ins from a CheckinHolder that setCheckins refills; both swaps refresh the grid. getView
 * picks one of three renderers, each of which reuses the cell's MonthHolder, resets the
 * CheckinView, writes the day number, then either draws a stored check-in or picks an active,
 * inactive, disabled or out-of-range circle from the date's place relative to today and to the
 * habit's first check-in.
 */
package gui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lorridex.habits.R;

import core.checkin.CheckinHolder;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.natives.LocalDate;

import gui.customViews.calendarView.MonthData;
import gui.customViews.calendarView.MonthHolder;
import gui.customViews.checkins.CheckinView;
import gui.customViews.checkins.STATUS;
import gui.interfaces.CheckinEventListener;
import gui.misc.checkins.CheckinRenderer;
import gui.misc.checkins.CircleRenderer;
import gui.misc.helpers.NotificationHelper;

public class MonthAdapter extends ArrayAdapter<LocalDate> implements
		CheckinEventListener {

	private final LayoutInflater mInflater;
	private final CheckinHolder mCheckinHolder;

	/**
	 * Captured once at construction; the past and future checks in the renderers and isDisabled
	 * compare against this date, so they do not move while the adapter lives.
	 */
	private final LocalDate mToday;

	private int mEnabledColor;
	private int mDisabledColor;

	private MonthData mCalendarData;
	private int mLayout;
	private int mSelectedStyle;
	private int mStyle;

	private int mScheduleType;

	private ViewGroup mParent;

	private CircleRenderer mCircleRenderer;

	/**
	 * Cached by renderCircleCheckinRepeating at position 0 and read by later cells and by
	 * getIsActive; stays null while MonthData has no habit.
	 */
	private CheckinItem mFirstCheckin;

	private int mRepeatingDays;

	public MonthAdapter(Context context, int style, int layout,
			MonthData calendarData, CheckinHolder checkinHolder) {
		// The list given to super is not what the grid reads: getCount and getItem go through
		// mCalendarData, so setCalendarData can change the month without touching the
		// ArrayAdapter's list.
		super(context, layout, calendarData.getAll());

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayout = layout;
		mStyle = style;

		// Starts on schedule type 0, the fixed renderer, until setSchedule changes it.
		setSchedule(0);

		mCalendarData = calendarData;

		mDisabledColor = getContext().getResources().getColor(
				R.color.light_gray);
		mEnabledColor = getContext().getResources().getColor(
				R.color.title_text_color);

		mSelectedStyle = R.style.TextStyleSelected;

		mCheckinHolder = checkinHolder;

		mCircleRenderer = new CircleRenderer(getContext(), 1);

		mToday = new LocalDate();
	}

	@Override
	public int getCount() {
		return mCalendarData.getCount();
	}

	@Override
	public LocalDate getItem(int position) {
		return mCalendarData.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The item ID is the ID of the check-in stored for that cell, or -1 when the cell has
		// none.
		CheckinItem checkin = getCheckin(getItem(position), position);

		if (checkin != null) {
			return checkin.getID();
		}

		return -1;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// schedule 0 is fixed, 1 is flexible, anything else is repeating
		return (mScheduleType == 0 ? renderCircleCheckinFixed(
				position, convertView, parent, mCircleRenderer)
				: (mScheduleType == 1 ? renderCircleCheckinFlexible(
						position, convertView, parent, mCircleRenderer)
						: renderCircleCheckinRepeating(position, convertView,
								parent, mCircleRenderer)));
	}

	/**
	 * Precedence for a fixed schedule: a stored check-in wins; then a past day that is both
	 * disabled and inactive; then past, future and today in turn, with out-of-range days drawn out
	 * of range.
	 */
	private View renderCircleCheckinFixed(int position, View convertView,
			ViewGroup parent, CircleRenderer circleRenderer) {

		mParent = parent;

		MonthHolder monthViewHolder;

		// A new cell gets its MonthHolder stored as the view tag; a recycled one reads it back, so
		// the view lookup happens once per cell view.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) mInflater;
			convertView = li.inflate(mLayout, parent, false);

			monthViewHolder = getMonthViewHolder(convertView, parent);

			convertView.setTag(monthViewHolder);
		} else {
			monthViewHolder = (MonthHolder) convertView.getTag();
		}

		CheckinView checkinView = monthViewHolder.getCheckinView();
		// Clearing first matters because a recycled view still carries the status of the date it
		// showed before.
		checkinView.resetState();

		LocalDate date = getItem(position);

		if (mCalendarData.getIsDateOutRange(date)) {
			checkinView.setStatus(STATUS.OUT_OF_RANGE);
		} else {

			checkinView.setDay(date.getDayOfMonth());

		}

		CheckinItem checkin = getCheckin(date, position);

		if (checkin != null) {

			circleRenderer.updateCheckin(monthViewHolder, checkin);

		} else if (mCalendarData.isDisabled(date) && mCalendarData.isInactive(date)
				&& date.isBefore(mToday)) {

			// With an empty holder or any exception while reading it, the first check-in date
			// falls back to today; no date can then be both before and after today, so the cell is
			// drawn disabled.
			LocalDate firstCheckinDate;

			try {
				CheckinItem checkinItem = mCheckinHolder
						.getCheckin(null, 0, mCheckinHolder.getCount());
				firstCheckinDate = checkinItem.getDate();
			} catch (Exception e) {
				firstCheckinDate = mToday;
			}

			if (date.isBefore(mToday) && date.isAfter(firstCheckinDate)) {
				circleRenderer.renderInactiveCheckin(monthViewHolder);
			} else {
				circleRenderer.renderDisabledCheckin(monthViewHolder);
			}

		} else if (date.isBefore(mToday)) {

			if (mCalendarData.getIsDateOutRange(date)) {
				circleRenderer.renderOutOfRange(monthViewHolder);
			} else if (mCalendarData.isInactive(date)) {
				circleRenderer.renderDisabledCheckin(monthViewHolder);

			} else {
				circleRenderer.renderActiveCheckin(monthViewHolder);
			}

		} else if (date.isAfter(mToday)) {

			if (mCalendarData.getIsDateOutRange(date)) {
				circleRenderer.renderOutOfRange(monthViewHolder);
			} else {
				circleRenderer.renderDisabledCheckin(monthViewHolder);
			}

		} else if (date.equals(mToday)) {

			// When the grid shows today but the grid's current month differs from today's month,
			// the cell is drawn out of range instead of active.
			if (date.getMonth() == mCalendarData.getCurrentMonth()) {
				circleRenderer.renderActiveCheckin(monthViewHolder);
			} else {
				circleRenderer.renderOutOfRange(monthViewHolder);
			}

		}

		// each cell takes a sixth of the grid height
		ViewGroup.LayoutParams params = convertView.getLayoutParams();
		// Example: a grid measured at 600 px gives cells 100 px high, so six rows fill it.
		params.height = mParent.getMeasuredHeight() / 6;
		convertView.setLayoutParams(params);

		convertView.invalidate();

		return convertView;
	}

	/**
	 * For a flexible schedule with no stored check-in, a past day after the first check-in is
	 * drawn inactive unless MonthData marks it out of range or inactive; other days are disabled
	 * when inactive and otherwise drawn by their place relative to today as in the fixed renderer.
	 */
	private View renderCircleCheckinFlexible(int position, View convertView,
			ViewGroup parent, CircleRenderer circleRenderer) {

		mParent = parent;

		MonthHolder monthViewHolder;

		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) mInflater;
			convertView = li.inflate(mLayout, parent, false);

			// getMonthViewHolder has already stored the holder as the tag, so recycled views can
			// read it back in the else branch.
			monthViewHolder = getMonthViewHolder(convertView, parent);
		} else {
			monthViewHolder = (MonthHolder) convertView.getTag();
		}

		CheckinView checkinView = monthViewHolder.getCheckinView();
		checkinView.resetState();

		LocalDate date = getItem(position);

		if (mCalendarData.getIsDateOutRange(date)) {
			checkinView.setStatus(STATUS.OUT_OF_RANGE);
		} else {
			checkinView.setDay(date.getDayOfMonth());
		}

		CheckinItem checkin = getCheckin(date, position);

		if (checkin != null) {

			circleRenderer.updateCheckin(monthViewHolder, checkin);

		} else {

			LocalDate firstCheckinDate;

			try {
				CheckinItem checkinItem = mCheckinHolder
						.getCheckin(null, 0, mCheckinHolder.getCount());
				firstCheckinDate = checkinItem.getDate();
			} catch (Exception e) {
				firstCheckinDate = mToday;
			}

			// When the first check-in date fell back to today, this test fails for every date and
			// the cell goes to the checks below.
			if (date.isBefore(mToday) && date.isAfter(firstCheckinDate)) {

				if (mCalendarData.getIsDateOutRange(date)) {
					circleRenderer.renderOutOfRange(monthViewHolder);
				} else if (mCalendarData.isInactive(date)) {
					circleRenderer.renderDisabledCheckin(monthViewHolder);
				} else {
					circleRenderer.renderInactiveCheckin(monthViewHolder);
				}

			} else {

				if (mCalendarData.isInactive(date)) {

					circleRenderer.renderDisabledCheckin(monthViewHolder);

				} else if (date.isBefore(mToday)) {

					if (mCalendarData.getIsDateOutRange(date)) {
						circleRenderer.renderOutOfRange(monthViewHolder);
					} else if (mCalendarData.isInactive(date)) {
						circleRenderer.renderDisabledCheckin(monthViewHolder);
					} else {
						circleRenderer.renderActiveCheckin(monthViewHolder);
					}

				} else if (date.isAfter(mToday)) {

					if (mCalendarData.getIsDateOutRange(date)) {
						circleRenderer.renderOutOfRange(monthViewHolder);
					} else {
						circleRenderer.renderDisabledCheckin(monthViewHolder);
					}

				} else if (date.equals(mToday)) {

					if (date.getMonth() == mCalendarData.getCurrentMonth()) {
						circleRenderer.renderActiveCheckin(monthViewHolder);
					} else {
						circleRenderer.renderOutOfRange(monthViewHolder);
					}

				} else {
					// Reached only when the date is neither before, after nor equal to today.
					circleRenderer.renderActiveCheckin(monthViewHolder);
				}

			}
		}

		ViewGroup.LayoutParams params = convertView.getLayoutParams();
		params.height = mParent.getMeasuredHeight() / 6;
		convertView.setLayoutParams(params);

		convertView.invalidate();

		return convertView;
	}

	/**
	 * For a repeating schedule, whether a day counts as active comes from getIsActive and the
	 * first check-in cached at position 0; days before the first check-in are handled like those
	 * between it and today.
	 */
	private View renderCircleCheckinRepeating(int position, View convertView,
			ViewGroup parent, CircleRenderer circleRenderer) {

		// load the first checkin once per pass over the grid
		if (position == 0) {
			// Other positions reuse mFirstCheckin from the latest position-0 call, so a cell
			// rendered without position 0 sees the value from an earlier pass.
			CheckinManager checkinManager = CheckinManager.getInstance();

			if (mCalendarData.getHabit() != null) {
				mFirstCheckin = checkinManager.getFirstCheckin(mCalendarData
						.getHabit().getID());
			}
		}

		mParent = parent;

		MonthHolder monthViewHolder;

		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) mInflater;
			convertView = li.inflate(mLayout, parent, false);

			monthViewHolder = getMonthViewHolder(convertView, parent);
		} else {
			monthViewHolder = (MonthHolder) convertView.getTag();
		}

		CheckinView checkinView = monthViewHolder.getCheckinView();
		checkinView.resetState();

		LocalDate date = getItem(position);

		if (mCalendarData.getIsDateOutRange(date)) {
			checkinView.setStatus(STATUS.OUT_OF_RANGE);
		} else {
			checkinView.setDay(date.getDayOfMonth());
		}

		CheckinItem checkin = getCheckin(date, position);

		if (checkin != null) {
			circleRenderer.updateCheckin(monthViewHolder, checkin);
		} else {

			LocalDate firstCheckinDate = null;

			if (mFirstCheckin != null) {
				firstCheckinDate = mFirstCheckin.getDate();
			}

			boolean isActive = getIsActive(date);

			// Example: with the first check-in on the 3rd and today the 20th, the 10th takes this
			// branch and shows active or inactive per getIsActive.
			if (firstCheckinDate != null && date.isBefore(mToday)
					&& date.isAfter(firstCheckinDate)) {

				if (mCalendarData.getIsDateOutRange(date)) { // draw first if
																// its out of
																// range
					circleRenderer.renderOutOfRange(monthViewHolder);
				} else {

					if (isActive) {
						circleRenderer.renderActiveCheckin(monthViewHolder);
					} else {
						circleRenderer.renderInactiveCheckin(monthViewHolder);
					}

				}

			} else if (firstCheckinDate != null && date.isBefore(firstCheckinDate)) {

				if (mCalendarData.getIsDateOutRange(date)) { // draw first if
																// its out of
																// range
					circleRenderer.renderOutOfRange(monthViewHolder);
				} else {

					if (isActive) {
						circleRenderer.renderActiveCheckin(monthViewHolder);
					} else {
						circleRenderer.renderInactiveCheckin(monthViewHolder);
					}

				}

			} else if (date.equals(mToday)) {

				// When today is active but its month differs from the grid's current month,
				// nothing is drawn beyond the reset state.
				if (isActive) {
					if (date.getMonth() == mCalendarData.getCurrentMonth()) {
						circleRenderer.renderActiveCheckin(monthViewHolder);
					}
				} else {
					circleRenderer.renderInactiveCheckin(monthViewHolder);
				}

			} else {

				// Reached when there is no first check-in date, when the date is the first
				// check-in date itself, or when the date lies after today.
				if (date.isBefore(mToday)) {

					if (mCalendarData.getIsDateOutRange(date)) {
						circleRenderer.renderOutOfRange(monthViewHolder);
					} else if (!isActive) {
						circleRenderer.renderDisabledCheckin(monthViewHolder);
					} else {
						circleRenderer.renderActiveCheckin(monthViewHolder);
					}

				} else if (date.isAfter(mToday)) {

					if (mCalendarData.getIsDateOutRange(date)) {
						circleRenderer.renderOutOfRange(monthViewHolder);
					} else {
						circleRenderer.renderDisabledCheckin(monthViewHolder);
					}

				}

			}
		}

		ViewGroup.LayoutParams params = convertView.getLayoutParams();
		params.height = mParent.getMeasuredHeight() / 6;
		convertView.setLayoutParams(params);

		convertView.invalidate();

		return convertView;
	}

	/**
	 * False whenever MonthData has no habit; otherwise NotificationHelper decides from the habit,
	 * the cached first check-in and the date.
	 */
	private boolean getIsActive(LocalDate date) {
		return (mCalendarData.getHabit() != null ? NotificationHelper
				.getIsHabitActive(mCalendarData.getHabit(),
						mFirstCheckin, date) : false);
	}

	/**
	 * Replaces the holder's data in place and redraws every cell, so new check-ins show without a
	 * new adapter.
	 */
	public void setCheckins(Object checkins) {
		mCheckinHolder.swapData(checkins);
		notifyDataSetChanged();
	}

	/**
	 * Looks the check-in up by both date and grid position; renderers and getItemId go through
	 * this same lookup.
	 */
	public CheckinItem getCheckin(LocalDate date, int position) {
		return mCheckinHolder.getCheckin(date, position, 35);
	}

	public CheckinHolder getCheckinHolder() {
		return this.mCheckinHolder;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Out-of-range dates and days after today are disabled; today and earlier in-range days are
	 * not. Example: with today the 15th, the 16th gives true and the 15th false.
	 */
	public boolean isDisabled(int position) {
		LocalDate date = getItem(position);

		if (mCalendarData.getIsDateOutRange(date))
			return true;
		if (date.isAfter(mToday))
			return true; // cant check into future day

		return false;
	}

	@Override
	public void updated(CheckinItem checkin) {

	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Swapping the month here is enough because getCount and getItem read from mCalendarData.
	 */
	public void setCalendarData(MonthData data) {
		mCalendarData = data;

		notifyDataSetChanged();
	}

	public int getStyle() {
		return mStyle;
	}

	public void setSchedule(int schedule) {
		mScheduleType = schedule;
	}

	public void setRepeatingDays(int repeating) {
		mRepeatingDays = repeating;
	}

	public int getSchedule() {
		return mScheduleType;
	}

	/**
	 * Builds the holder for a freshly inflated cell and stores it as the view's tag, which the
	 * renderers read back when the view is recycled.
	 */
	private MonthHolder getMonthViewHolder(View convertView, ViewGroup parent) {
		MonthHolder monthViewHolder = new MonthHolder();

		monthViewHolder.setCheckinView((CheckinView) convertView
				.findViewById(R.id.checkin_view));

		convertView.setTag(monthViewHolder);

		return monthViewHolder;
	}

	public CheckinRenderer getCheckinRenderer() {
		return mCircleRenderer;
	}

	/**
	 * Exposes the current MonthData's range check so callers need not hold the MonthData.
	 */
	public boolean getIsDateOutRange(LocalDate date) {
		return mCalendarData.getIsDateOutRange(date);
	}

}
