/*
 * Shows a habit's charts for a date range picked from a duration spinner, with from and to date
 * labels that open date pickers only when the custom range is selected. updateFilters turns a
 * spinner position into a start and end date and builds both a CheckinFilter and a
 * CheckinFilterData from them. The date labels, the static chart data holder and the graphs
 * adapter all read those two fields. Every change of range, whether from the spinner or a picker,
 * replaces both fields and pushes them to the adapter, and the range dates are saved in the
 * instance state so a custom range survives recreation.
 */
package gui.fragments;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.datetimepicker.date.DatePickerDialog;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.date.DateFormatter;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.LocalDate;

import gui.adapters.GraphDurationSpinnerAdapter;
import gui.adapters.GraphsAdapter;
import gui.customViews.CustomGridLayoutManager;
import gui.customViews.CustomLinearLayoutManager;
import gui.customViews.CustomRecyclerView;
import gui.customViews.graph.ChartsDataHolder;
import gui.customViews.graph.CheckinFilterData;
import gui.customViews.graph.PieChart;
import gui.misc.HidingScrollListener;
import gui.misc.helpers.PreferenceHelper;

public class GraphFragment extends Fragment {
	/**
	 * These values double as spinner positions and are compared directly with the selected item
	 * position.
	 */
	public final static int YEAR = 0;
	public final static int MONTH = 1;
	public static final int WEEK = 2;
	public static final int START = 3;
	public static final int CUSTOM = 4;
	/**
	 * Static, so every instance shares it; setUpGraphs loads it and onDestroy unloads it.
	 */
	public static final ChartsDataHolder CHART_DATA_HOLDER = new ChartsDataHolder();
	private Spinner mSpDuration;
	private TextView mTvFromDate, mTvToDate;
	private CustomRecyclerView mRVGraphs;
	private PieChart mPieChart;
	/**
	 * Position 1, the same value as MONTH.
	 */
	public int DEAFULT_SELECTION = 1;
	private CheckinFilter mFilter;
	private View mRlDateChooser;
	private GraphsAdapter mGraphsAdapter;
	private CheckinFilterData mFilterData;
	private String mHabitID;
	private static final String FROM_DATE = "FROM_DATE";
	private static final String TO_DATE = "TO_DATE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_graph, container, false);
		referenceViews(view);
		setupViews(savedInstanceState);
		return view;
	}

	private void updateFilters(int position, Bundle savedInstanceState) {
		// The habit ID comes from the hosting activity's intent extras, so the fragment needs an
		// activity started with that extra.
		mHabitID = getActivity().getIntent().getExtras().getString(DEFAULTS.get_ID());
		LocalDate startDate = null;
		LocalDate endDate = null;
		// YEAR, MONTH and WEEK all end today and go back 365, 30 and 7 days, so WEEK on a day d
		// spans d-7 to d.
		switch (position) {
		case YEAR:
			startDate = LocalDateHelper.createDate().minusDays(365);
			endDate = LocalDateHelper.createDate();
			break;
		case WEEK:
			startDate = LocalDateHelper.createDate().minusDays(7);
			endDate = LocalDateHelper.createDate();
			break;
		case MONTH:
			startDate = LocalDateHelper.createDate().minusDays(30);
			endDate = LocalDateHelper.createDate();
			break;
		case START:
			CheckinManager checkinManager = CheckinManager.getInstance();
			Checkin firstCheckin = checkinManager.getFirstCheckin(mHabitID);
			Checkin lastCheckin = checkinManager.getLastCheckin(mHabitID);
			// When the habit has no check-ins, the range falls back to the current calendar month.
			if (firstCheckin == null || lastCheckin == null) {
				startDate = LocalDateHelper.createDate().getFirstDateOfMonth();
				endDate = LocalDateHelper.createDate().getLastDateOfMonth();
			} else {
				if (!firstCheckin.equals(lastCheckin)) {
					startDate = firstCheckin.getDate();
					endDate = lastCheckin.getDate();
				} else {
					// When the first and last check-in are equal, the range runs from that
					// check-in's date to seven days later.
					startDate = firstCheckin.getDate();
					endDate = firstCheckin.getDate().addDays(7);
				}
			}
			break;
		case CUSTOM:
			// Custom dates come back only from the saved state, and both keys must be present;
			// otherwise the current month is used.
			if (savedInstanceState != null && savedInstanceState.containsKey(FROM_DATE) && savedInstanceState.containsKey(TO_DATE)) {
				String fromDate = savedInstanceState.getString(FROM_DATE);
				String toDate = savedInstanceState.getString(TO_DATE);
				startDate = DateParser.toLocalDate(fromDate);
				endDate = DateParser.toLocalDate(toDate);
			} else {
				startDate = LocalDateHelper.createDate().getFirstDateOfMonth();
				endDate = LocalDateHelper.createDate().getLastDateOfMonth();
			}
			break;
		// Any other position leaves both dates null.
		default:
			break;
		}
		// Both objects are rebuilt together; the rest of the fragment reads dates from mFilterData
		// and queries with mFilter.
		mFilter = CheckinFilter.createForRange(startDate, endDate, mHabitID, CheckinFilter.getORDER_ASC());
		mFilterData = new CheckinFilterData(startDate, endDate, mHabitID);
	}

	private void referenceViews(View view) {
		mSpDuration = (Spinner) view.findViewById(R.id.sp_duration);
		mTvFromDate = (TextView) view.findViewById(R.id.tv_from_date);
		mTvToDate = (TextView) view.findViewById(R.id.tv_to_date);
		mRVGraphs = (CustomRecyclerView) view.findViewById(R.id.rv_graphs);
		mRlDateChooser = view.findViewById(R.id.rl_graph_range);
	}

	private void setupViews(Bundle savedInstanceState) {
		// The spinner is filled and its first selection set before anything else, because
		// updateFilters needs the selected position and the labels and graphs need the filters it
		// builds.
		inflateSpinners(savedInstanceState);
		updateFilters(mSpDuration.getSelectedItemPosition(), savedInstanceState);
		setupDateViews(mFilterData);
		setUpGraphs(mFilter, mFilterData);
		mTvFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dates can only be picked by hand in CUSTOM mode; in any other mode a toast
				// explains this.
				if (mSpDuration.getSelectedItemPosition() == CUSTOM) {
					DateSelectedListener fromDateListener = new DateSelectedListener(DateSelectedListener.FROM_DATE);
					showDatePickerDialog(fromDateListener);
				} else {
					Toast.makeText(getActivity(), "Select custom range to change the dates", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mTvToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mSpDuration.getSelectedItemPosition() == CUSTOM) {
					DateSelectedListener toDateListener = new DateSelectedListener(DateSelectedListener.TO_DATE);
					showDatePickerDialog(toDateListener);
				} else {
					Toast.makeText(getActivity(), "Select custom range to change the dates", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void setUpGraphs(CheckinFilter filter, CheckinFilterData filterData) {
		// The shared holder is loaded from the same filter that the adapter receives.
		CHART_DATA_HOLDER.loadData(filter, filterData);
		mGraphsAdapter = new GraphsAdapter(getActivity(), filter, filterData);
		// Tablets in landscape get a two-column grid, and every other case gets a vertical list.
		if (HabbitsApp.mIsTablet && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			CustomGridLayoutManager layout = new CustomGridLayoutManager(getActivity(), 2);
			mRVGraphs.setLayoutManager(layout);
		} else {
			CustomLinearLayoutManager layout = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
			mRVGraphs.setLayoutManager(layout);
		}
		mRVGraphs.setAdapter(mGraphsAdapter);
		mRVGraphs.setOnScrollListener(new HidingScrollListener() {

			@Override
			public void onHide() {
				// Slides the date bar up by its full height to hide it; onShow moves it back to
				// zero.
				mRlDateChooser.animate().translationY(-mRlDateChooser.getHeight()).setInterpolator(new AccelerateInterpolator(2));
			}

			@Override
			public void onShow() {
				mRlDateChooser.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the range dates are saved, as strings from DateParser, which updateFilters parses
		// back for CUSTOM.
		if (mFilterData != null) {
			outState.putString(FROM_DATE, DateParser.toString(mFilterData.mStartDate));
			outState.putString(TO_DATE, DateParser.toString(mFilterData.mEndDate));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		super.onStop();
		// Releases the static chart data that setUpGraphs loaded.
		CHART_DATA_HOLDER.unloadData();
	}

	/**
	 * Receives the picker's result for one end of the range, chosen by mDateType, and rebuilds
	 * both filter objects, keeping the other end and the habit ID.
	 */
	private class DateSelectedListener implements DatePickerDialog.OnDateSetListener {
		public static final int FROM_DATE = 1;
		public static final int TO_DATE = 2;
		private final int mDateType;

		public DateSelectedListener(int type) {
			mDateType = type;
		}

		@Override
		public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
			if (mDateType == FROM_DATE) {
				// showDatePickerDialog subtracts one from the LocalDate month and this adds it
				// back, so March is passed to the picker as 2 and turned back into 3 here.
				LocalDate newLocalDate = LocalDateHelper.createDate(dayOfMonth, monthOfYear + 1, year);
				CheckinFilterData filterData = new CheckinFilterData(newLocalDate, mFilterData.mEndDate, mFilterData.mHabitID);
				mFilterData = filterData;
				mFilter = CheckinFilter.createForRange(mFilterData.mStartDate, mFilterData.mEndDate, mFilterData.mHabitID);
			} else if (mDateType == TO_DATE) {
				LocalDate newLocalDate = LocalDateHelper.createDate(dayOfMonth, monthOfYear + 1, year);
				CheckinFilterData filterData = new CheckinFilterData(mFilterData.mStartDate, newLocalDate, mFilterData.mHabitID);
				mFilterData = filterData;
				mFilter = CheckinFilter.createForRange(mFilterData.mStartDate, mFilterData.mEndDate, mFilterData.mHabitID, CheckinFilter.getORDER_ASC());
			}
			setupDateViews(mFilterData);
			mGraphsAdapter.setCheckinFilter(mFilter, mFilterData);
		}

		public int getDateType() {
			return mDateType;
		}
	}

	private void showDatePickerDialog(DateSelectedListener dateSelectedListener) {
		LocalDate startDate = null;
		// The picker opens on the date currently shown for the end being edited.
		if (dateSelectedListener.getDateType() == DateSelectedListener.FROM_DATE) {
			startDate = mFilterData.mStartDate;
		} else {
			startDate = mFilterData.mEndDate;
		}
		DatePickerDialog dialog = DatePickerDialog.newInstance(dateSelectedListener, startDate.getYear(), startDate.getMonth() - 1, startDate.getDayOfMonth());
		dialog.show(getFragmentManager(), "datepicker");
	}

	private void inflateSpinners(final Bundle savedInstanceState) {
		String[] values = getActivity().getResources().getStringArray(R.array.duartion);
		GraphDurationSpinnerAdapter adapter = new GraphDurationSpinnerAdapter(getActivity(), R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		mSpDuration.setAdapter(adapter);
		// A preference can make the spinner start on the from-start range instead of the default.
		if (PreferenceHelper.getShowFromStart()) {
			mSpDuration.setSelection(START);
		} else {
			mSpDuration.setSelection(DEAFULT_SELECTION);
		}
		mSpDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reuses the bundle captured when the view was created, so switching to CUSTOM
				// restores the saved custom dates when that bundle held them, and the current
				// month otherwise.
				updateFilters(position, savedInstanceState);
				setupDateViews(mFilterData);
				mGraphsAdapter.setCheckinFilter(mFilter, mFilterData);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void setupDateViews(CheckinFilterData filterData) {
		// The labels use DateFormatter, while the saved state uses DateParser's format.
		String fromDate = DateFormatter.toString(filterData.mStartDate);
		String toDate = DateFormatter.toString(filterData.mEndDate);
		mTvFromDate.setText(fromDate);
		mTvToDate.setText(toDate);
	}

}
