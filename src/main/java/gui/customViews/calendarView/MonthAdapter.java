/*
 * Fills a month grid with one cell per LocalDate from MonthData and paints each cell from the
 * check-in found for that date. Counts and items come from whichever MonthData is held at call
 * time, not from the list handed to ArrayAdapter, so setCalendarData and setCheckins swap the
 * sources and then request a redraw. getView reuses a MonthHolder kept in the view tag. It greys
 * dates after the build-time today or disabled by MonthData, applies the style, status marker and
 * note marker for check-in types 1 to 3, and sizes each cell to a fifth of the parent's height.
 */
package gui.customViews.calendarView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridex.habitslib.R;

import core.checkin.CheckinItem;
import core.natives.LocalDate;

import gui.interfaces.CheckinEventListener;
import gui.misc.CheckinFinder;
import gui.misc.FragmentationHandler;

import java.util.List;

public class MonthAdapter extends ArrayAdapter<LocalDate> implements CheckinEventListener {
	private MonthData mCalendarData;
	private List<CheckinItem> mCheckins;

	private int mLayout;
	private LayoutInflater mInflater;
	/**
	 * Taken once when the adapter is built, so every today or future comparison uses that date
	 * even if the adapter lives past midnight.
	 */
	private final LocalDate mToday;
	/**
	 * Status and note drawables are loaded once in the constructor and shared by every cell.
	 */
	private Drawable markerDone, markerNotDone, markerSkip;
	private Drawable notemarkerDone, notemarkerNotDone, notemarkerSkip;
	private int disabledColor, selectedStyle;
	private int mTextViewID;
	private ViewGroup mParent;

	public MonthAdapter(Context context, int layout, int textViewResourceId, MonthData calendarData, List<CheckinItem> checkins) {
		super(context, layout, calendarData.getAll());

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayout = layout;
		mTextViewID = textViewResourceId;
		mCalendarData = calendarData;

		disabledColor = getContext().getResources().getColor(R.color.light_gray);
		getContext().getResources().getColor(R.color.title_text_color);
		selectedStyle = R.style.TextStyleSelected;

		mCheckins = checkins;

		markerDone = getContext().getResources().getDrawable(R.drawable.dr_done);
		markerNotDone = getContext().getResources().getDrawable(R.drawable.dr_not_done);
		markerSkip = getContext().getResources().getDrawable(R.drawable.dr_skip);

		notemarkerDone = getContext().getResources().getDrawable(R.drawable.note_indicator_done);
		notemarkerNotDone = getContext().getResources().getDrawable(R.drawable.note_indicator_not_done);
		notemarkerSkip = getContext().getResources().getDrawable(R.drawable.note_indicator_skip);

		mToday = new LocalDate();
	}

	@Override
	public int getCount() {
		// Counts come from the current MonthData, so after setCalendarData the grid size follows
		// the new month rather than the list passed to the superclass.
		return mCalendarData.getCount();
	}

	@Override
	public LocalDate getItem(int i) {
		return mCalendarData.getItem(i);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		// The id is the check-in id for the cell's date, or -1 when the date has no check-in, so
		// every empty day shares the same id.
		CheckinItem checkin = getCheckin(getItem(position));
		long id = -1;
		if (checkin != null) {
			id = checkin.getID();
		}

		return id;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		mParent = parent;

		View view = convertView;
		MonthHolder calendarHolder;

		// Inflate the view
		if (view == null) {
			view = mInflater.inflate(mLayout, parent, false);
			// The holder keeps the child views in the tag so a recycled cell skips the
			// findViewById lookups.
			calendarHolder = new MonthHolder();
			calendarHolder.date = (TextView) view.findViewById(mTextViewID);
			calendarHolder.marker = view.findViewById(R.id.marker);
			calendarHolder.note = (ImageView) view.findViewById(R.id.note_marker);
			view.setTag(calendarHolder);
		} else {
			calendarHolder = (MonthHolder) view.getTag();
		}

		TextView tv_date = calendarHolder.date;
		View v_marker = calendarHolder.marker;
		ImageView v_note = calendarHolder.note;
		Drawable marker = null, dr_note_marker = null;
		int style = 0;

		// Get day of the month
		LocalDate date = getItem(position);
		String date_str = Integer.toString(date.getDayOfMonth());
		// Set the text
		tv_date.setText(date_str);

		// Greying wins over today's style: a date after today or one disabled by MonthData is
		// shown in light gray, and the other branches do not run.
		if (date.isAfter(mToday) || this.mCalendarData.isDisabled(date)) {
			tv_date.setTextColor(disabledColor);
		} else if (date.equals(mToday)) {
			tv_date.setTextAppearance(getContext(), selectedStyle);
		} else {
			tv_date.setTextColor(getContext().getResources().getColor(R.color.title_text_color));
		}

		// Style and marker change only for types 1, 2 and 3; any other type leaves style 0 and a
		// null marker, which clears the cell background.
		CheckinItem checkin = getCheckin(date);
		if (checkin != null) {
			String note = checkin.getNote();
			// Set the color of text; types are 1 = not done, 2 = done, 3 = skip
			switch (checkin.getType()) {
			case 1:
				style = R.style.TextStyleNotDone;
				marker = markerNotDone;
				dr_note_marker = notemarkerNotDone;
				break;
			case 2:
				style = R.style.TextStyleDone;
				marker = markerDone;
				dr_note_marker = notemarkerDone;
				break;
			case 3:
				style = R.style.TextStyleSkip;
				marker = markerSkip;
				dr_note_marker = notemarkerSkip;
				break;
			}

			// The note indicator uses the drawable matching the check-in type and is shown only
			// for a non-null, non-empty note; INVISIBLE keeps its space in the layout.
			if (note != null && !note.isEmpty()) {
				v_note.setImageDrawable(dr_note_marker);
				v_note.setVisibility(View.VISIBLE);
			} else {
				v_note.setVisibility(View.INVISIBLE);
			}

			tv_date.setTextAppearance(getContext(), style);
			// set the rectangle marker
			FragmentationHandler.setBackground(v_marker, marker);
		} else {
			// hide the note marker and clear the status marker
			v_note.setVisibility(View.INVISIBLE);
			FragmentationHandler.setBackground(v_marker, null);
			view.refreshDrawableState();
		}

		// Give the view a height of 1/5th of parent
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Five rows fill the parent: a parent measured at 600 px gives cells 120 px tall. Before
		// the parent has been measured its measured height is 0, so cells get height 0.
		params.height = mParent.getMeasuredHeight() / 5;
		view.setLayoutParams(params);

		view.invalidate();
		return view;
	}

	public void setCheckins(List<CheckinItem> checkins) {
		// Replacing the list triggers a redraw, so getView and getItemId look up check-ins in the
		// new list.
		mCheckins = checkins;
		notifyDataSetChanged();
	}

	public void setCalendarData(MonthData mCalendarData) {
		this.mCalendarData = mCalendarData;
		this.notifyDataSetChanged();
	}

	public CheckinItem getCheckin(LocalDate date) {
		// Lookup is delegated to CheckinFinder over the current list; callers treat a null result
		// as no check-in for the date.
		return CheckinFinder.find(date, mCheckins);
	}

	public List<CheckinItem> getCheckins() {
		return this.mCheckins;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public boolean isDisabled(int position) {
		LocalDate date = getItem(position);
		// True only for dates after the build-time today, meaning neither before nor equal to it.
		// Unlike getView, this does not consult MonthData.isDisabled.
		return !date.isBefore(mToday) && !date.equals(mToday);
	}

	@Override
	public void updated(CheckinItem checkin) {
	}
}
