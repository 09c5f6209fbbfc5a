/*
 * Fills a row of day cells from WeekData and paints each cell from the check-in matching its date.
 * getCount and getItem read the WeekData, and getCheckin scans the list set by setCheckin.
 * isDisabled combines the build-time today with the habit's active weekdays. getView recycles a
 * WeekViewHolder from the view tag, greys disabled days, writes a two-letter weekday header and
 * the day number, and applies the style, marker and note indicator for check-in types 1 to 3.
 * setCheckin replaces the list without notifying the view, so a redraw must be requested
 * separately.
 */
package gui.customViews.sevenDayView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridex.habitslib.R;

import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.habits.Habit;
import core.habits.HabitItem;
import core.misc.LocalDate;

import gui.misc.FragmentationHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeekAdapter extends ArrayAdapter<LocalDate> {
	private int mDayLayout;
	private String[] day_headers;
	private LayoutInflater mInflator;
	private WeekData mWeekData;
	/**
	 * Starts empty, so getCheckin finds nothing until setCheckin supplies a list; setCheckin
	 * replaces this list with whatever list is passed.
	 */
	private List<CheckinItem> mCheckins = Collections.synchronizedList(new ArrayList<CheckinItem>());

	private LocalDate mToday;
	private int disabledColor;
	private ColorStateList mDayTextColors;
	private ColorStateList mDayHeaderTextColors;
	/**
	 * Without a habit argument, a Habit with an empty name is used, and its active weekdays decide
	 * which days isDisabled greys.
	 */
	private HabitItem mHabit;

	public WeekAdapter(Context context, int resource, WeekData weekData, HabitItem habit) {
		this(context, resource, weekData);
		mHabit = habit;
	}

	public WeekAdapter(Context context, int resource, WeekData weekData) {
		super(context, resource, weekData.getDays());
		this.mDayLayout = resource;
		this.mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.day_headers = WeekData.weekDays;
		this.mWeekData = weekData;
		// Fixed at construction, so future-day greying uses the date the adapter was built on.
		mToday = new LocalDate();
		disabledColor = this.getContext().getResources().getColor(R.color.light_gray);
		mHabit = new Habit("");
	}

	public void setCheckin(List<CheckinItem> checkins) {
		this.mCheckins = checkins;
	}

	public int getCount() {
		return mWeekData.getCount();
	}

	public LocalDate getItem(int i) {
		return mWeekData.getItem(i);
	}

	public boolean hasStableIds() {
		return true;
	}

	public long getItemId(int position) {
		// Returns the check-in id for the date, or -1 when there is none, so every day without a
		// check-in shares id -1.
		Checkin checkin = getCheckin(getItem(position));
		long id = -1;
		if (checkin != null) {
			id = checkin.getID();
		}

		return id;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		WeekViewHolder weekViewHolder;
		if (convertView == null) {
			// inflate the layout
			convertView = mInflator.inflate(mDayLayout, null);
			weekViewHolder = new WeekViewHolder();

			// find the child views
			weekViewHolder.dayHeader = (TextView) convertView.findViewById(R.id.tvDayHeaderItem);
			weekViewHolder.day = (TextView) convertView.findViewById(R.id.tvDayItem);
			weekViewHolder.marker = convertView.findViewById(R.id.marker);
			weekViewHolder.noteMarker = (ImageView) convertView.findViewById(R.id.note_marker_week);
			convertView.setTag(weekViewHolder);
			// The first inflated cell's default text colors are saved so that enabled days can be
			// restored after a recycled view was greyed.
			if (mDayTextColors == null) {
				mDayTextColors = weekViewHolder.day.getTextColors();
				mDayHeaderTextColors = weekViewHolder.dayHeader.getTextColors();
			}
		} else {
			weekViewHolder = (WeekViewHolder) convertView.getTag();
		}

		LocalDate date = getItem(position);
		int dayOfMonth = date.getDayOfMonth();
		String dayOfMonthStr = Integer.toString(dayOfMonth);
		TextView tvDay = weekViewHolder.day;
		TextView tvDayHeader = weekViewHolder.dayHeader;
		View v_marker = weekViewHolder.marker;
		ImageView note_marker = weekViewHolder.noteMarker;
		Drawable marker = null;
		int style = 0;

		CheckinItem checkin = getCheckin(date);

		// grey out days in the future or inactive for the habit
		if (isDisabled(date)) {
			tvDay.setTextColor(disabledColor);
			tvDayHeader.setTextColor(disabledColor);
		} else {
			tvDay.setTextColor(mDayTextColors);
			tvDayHeader.setTextColor(mDayHeaderTextColors);
		}

		// getDayOfWeek is treated as 1-based: a value of 1 selects index 0 of WeekData.weekDays,
		// and the same index is passed to the habit in isDisabled.
		int day_position = date.getDayOfWeek() - 1;
		String day = this.day_headers[day_position];
		// substring requires each weekday name to have at least two characters.
		day = day.substring(0, 2); // trim the day to 2 chars
		// Set the day of the week
		tvDayHeader.setText(day);
		tvDayHeader.setVisibility(View.VISIBLE);

		Drawable note_drawable = null;

		if (checkin != null) {
			String note = checkin.getNote();
			// Set the color of text; types are 1 = not done, 2 = done, 3 = skip
			switch (checkin.getType()) {
			case 1:
				style = R.style.TextStyleNotDone;
				marker = getContext().getResources().getDrawable(R.drawable.dr_not_done);
				note_drawable = getContext().getResources().getDrawable(R.drawable.note_indicator_not_done);
				break;
			case 2:
				style = R.style.TextStyleDone;
				marker = getContext().getResources().getDrawable(R.drawable.dr_done);
				note_drawable = getContext().getResources().getDrawable(R.drawable.note_indicator_done);
				break;
			case 3:
				style = R.style.TextStyleSkip;
				marker = getContext().getResources().getDrawable(R.drawable.dr_skip);
				note_drawable = getContext().getResources().getDrawable(R.drawable.note_indicator_skip);
				break;

			}
			// Apply a style
			tvDay.setTextAppearance(getContext(), style);
			tvDayHeader.setTextAppearance(getContext(), style);
			// Set the marker
			FragmentationHandler.setBackground(v_marker, marker);

			// The indicator is shown only for a non-null, non-empty note; INVISIBLE keeps its
			// space in the layout.
			if (note != null && !note.isEmpty()) {
				note_marker.setImageDrawable(note_drawable);
				note_marker.setVisibility(View.VISIBLE);
			} else {
				note_marker.setVisibility(View.INVISIBLE);
			}
		} else {
			// With no check-in, the status background and note indicator are cleared, so a
			// recycled cell does not keep the previous day's marks.
			FragmentationHandler.setBackground(v_marker, null);
			note_marker.setVisibility(View.INVISIBLE);
		}

		tvDay.setText(dayOfMonthStr);
		convertView.invalidate();
		return convertView;
	}

	public Checkin getCheckin(LocalDate date) {
		Checkin checkin;
		// A linear scan that returns the first check-in whose date equals the given date. Every
		// element is cast to Checkin, so the list must hold Checkin instances.
		for (int i = 0; i < mCheckins.size(); i++) {
			checkin = (Checkin) mCheckins.get(i);
			LocalDate checkinDate = checkin.getDate();

			// check if the checkin is for that date
			if (checkinDate.isEqual(date)) {
				return checkin;
			}
		}

		return null;
	}

	public boolean isDisabled(LocalDate date) {
		boolean disabled = false;
		// A day is disabled when it is after today or when the habit marks its weekday inactive;
		// for example, a past date on an inactive weekday is still disabled.
		disabled = date.isAfter(mToday) || !mHabit.getIsDayActive(date.getDayOfWeek() - 1);
		return disabled;
	}

	public boolean isDisabled(int position) {
		LocalDate date = getItem(position);
		return isDisabled(date);
	}
}
