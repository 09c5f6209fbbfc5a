/*
 * Shows a habit's check-in notes for a date range picked with a duration spinner or, in custom
 * mode, with two date pickers. updateFilters turns the spinner position, plus any saved range in
 * the custom case, into mFilterData. Each time that range changes, a NotesDataLoader thread
 * queries the check-ins and posts them back through mWeakHandler into the list adapter. The same
 * reload runs when the app's data-change observer reports a change to the check-ins table, which
 * can only happen between onResume and onPause. The habit ID comes from the host activity's intent
 * extras.
 */
package gui.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.datetimepicker.date.DatePickerDialog;
import com.badoo.mobile.util.WeakHandler;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.date.DateFormatter;
import core.loaders.DataChangeListener;
import core.misc.dates.DateParser;
import core.misc.dates.LocalDateHelper;
import core.natives.CHECKINS_TABLE;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.LocalDate;

import gui.adapters.GraphDurationSpinnerAdapter;
import gui.adapters.NotesListAdapter;
import gui.customViews.graph.CheckinFilterData;

import java.lang.ref.WeakReference;

public class NotesListFragment extends Fragment implements DataChangeListener {

    /**
     * Positions in the duration spinner, which is filled from R.array.duartion; updateFilters and
     * the date click handlers compare positions against these values, so they rely on the array's
     * item order.
     */
    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int WEEK = 2;
    public static final int START = 3;
    public static final int CUSTOM = 4;
    /**
     * Bundle keys for the range strings written in onSaveInstanceState; updateFilters reads them
     * back only in the CUSTOM case.
     */
    private static final String FROM_DATE = "FROM_DATE";
    private static final String TO_DATE = "TO_DATE";
    /**
     * Position applied when the spinner is built, so a new view starts on the 30-day range.
     */
    private static final int DEAFULT_SELECTION = MONTH;
    private ListView mListView;
    private TextView mTvFromDate, mTvToDate;
    private Spinner mSpDuration;
    private CheckinDataHolder mCheckins;
    private String mHabitID;
    private NotesListAdapter mNotesListAdapter;
    private WeakHandler mWeakHandler;
    private LoaderManager mLoaderManager;
    private CheckinFilter mFilter;
    /**
     * Current range and habit ID. It stays null when updateFilters returns early, and then saving,
     * the date labels, the picker and the loader all skip their work. It is always replaced with a
     * new object, never changed in place, so a loader already running keeps the range it was
     * given.
     */
    private CheckinFilterData mFilterData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.notes_list_layout, null);
        // Must come first, because setupViews uses the view fields it assigns.
        referenceViews(rootView);
        setupViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so notifyDataChanged only fires while the
        // fragment is resumed.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CHECKINS_TABLE.getTABLE_NAME(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CHECKINS_TABLE.getTABLE_NAME(), this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mFilterData is null when the activity had no intent extras; then nothing is saved and
        // the CUSTOM case falls back to the current month.
        if (mFilterData != null) {
            outState.putString(FROM_DATE, DateParser.toString(mFilterData.mStartDate));
            outState.putString(TO_DATE, DateParser.toString(mFilterData.mEndDate));
        }
    }

    private void referenceViews(View view) {
        mSpDuration = (Spinner) view.findViewById(R.id.sp_duration);
        mTvFromDate = (TextView) view.findViewById(R.id.tv_from_date);
        mTvToDate = (TextView) view.findViewById(R.id.tv_to_date);
        mListView = (ListView) view.findViewById(R.id.note_list);
    }

    private void setupViews(Bundle savedInstanceState) {
        // inflateSpinners selects MONTH first, so the position read on the next line is MONTH and
        // the first load covers the last 30 days.
        inflateSpinners(savedInstanceState);
        updateFilters(mSpDuration.getSelectedItemPosition(), savedInstanceState);
        setupDateViews(mFilterData);
        mTvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates can only be edited in CUSTOM mode; other modes compute their own range.
                if (mSpDuration.getSelectedItemPosition() == CUSTOM) {
                    DateSelectedListener dateSelectedListener = new DateSelectedListener(DateSelectedListener.FROM_DATE);
                    showDatePickerDialog(dateSelectedListener);
                } else {
                    Toast.makeText(getActivity(), "Select custom to change the dates", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mTvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpDuration.getSelectedItemPosition() == CUSTOM) {
                    DateSelectedListener dateSelectedListener = new DateSelectedListener(DateSelectedListener.TO_DATE);
                    showDatePickerDialog(dateSelectedListener);
                } else {
                    Toast.makeText(getActivity(), "Select custom to change the dates", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The adapter starts on a holder built from nulls; the loader started below swaps the real
        // results in.
        mCheckins = new CheckinDataHolder(null, null);
        mNotesListAdapter = new NotesListAdapter(getActivity(), R.layout.note_item_layout, mCheckins, getFragmentManager());

        // A transparent divider 12 pixels high spaces out the note items without drawing a line.
        ColorDrawable dividerColor = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        mListView.setDivider(dividerColor);
        mListView.setDividerHeight(12);
        mListView.setAdapter(mNotesListAdapter);
        // Created on the main thread during onCreateView, so the runnables that loaders post run
        // where the adapter can be touched.
        mWeakHandler = new WeakHandler();
        // Initial load for the range that updateFilters just built.
        NotesDataLoader dataLoader = new NotesDataLoader(mNotesListAdapter, mWeakHandler, mFilterData);
        new Thread(dataLoader).start();
    }

    private void showDatePickerDialog(DateSelectedListener dateListener) {
        LocalDate mDate;
        if (mFilterData == null) {
            return;
        }
        if (dateListener.getDateType() == DateSelectedListener.FROM_DATE) {
            mDate = mFilterData.mStartDate;
        } else {
            mDate = mFilterData.mEndDate;
        }
        // The dialog counts months from zero and LocalDate from one; for example, LocalDate month
        // 3 is passed as 2, and onDateSet adds the 1 back.
        DatePickerDialog dpd = DatePickerDialog.newInstance(dateListener, mDate.getYear(), mDate.getMonth() -1, mDate.getDayOfMonth());
        dpd.show(getFragmentManager(), "datepicker");
    }

    private void setupDateViews(CheckinFilterData filterData) {
        if (filterData != null) {
            String startDateStr = DateFormatter.toString(filterData.mStartDate);
            String endDateStr = DateFormatter.toString(filterData.mEndDate);
            mTvFromDate.setText(startDateStr);
            mTvToDate.setText(endDateStr);
        }
    }

    /**
     * The final bundle is captured by the listener, so every later CUSTOM selection in this view
     * reads the range saved before the view was created, not the range currently shown.
     */
    private void inflateSpinners(final Bundle savedInstanceState) {
        String[] durationStr = getActivity().getResources().getStringArray(R.array.duartion);
        GraphDurationSpinnerAdapter adapter = new GraphDurationSpinnerAdapter(getActivity(), R.layout.simple_spinner_item, durationStr);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpDuration.setAdapter(adapter);
        mSpDuration.setSelection(DEAFULT_SELECTION);
        mSpDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateFilters(position, savedInstanceState);
                setupDateViews(mFilterData);
                NotesDataLoader dataLoader = new NotesDataLoader(mNotesListAdapter, mWeakHandler, mFilterData);
                new Thread(dataLoader).start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void updateFilters(int selectedItemPosition, Bundle savedInstanceState) {
        // With no intent extras there is no habit ID, so the method returns and leaves mFilterData
        // as it was.
        if(getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getExtras() == null) {
            return;
        }
        mHabitID = getActivity().getIntent().getExtras().getString(DEFAULTS.get_ID());
        LocalDate mStartDate;
        LocalDate mEndDate;
        switch (selectedItemPosition) {
            case CUSTOM:
                // Restores the saved range only if both keys are present; otherwise it uses the
                // first through the last day of the current month.
                if (savedInstanceState == null || !savedInstanceState.containsKey(FROM_DATE) || !savedInstanceState.containsKey(TO_DATE)) {
                    mStartDate = LocalDateHelper.createDate().getFirstDateOfMonth();
                    mEndDate = LocalDateHelper.createDate().getLastDateOfMonth();
                } else {
                    String fromdateStr = savedInstanceState.getString(FROM_DATE);
                    String todateStr = savedInstanceState.getString(TO_DATE);
                    mStartDate = DateParser.toLocalDate(fromdateStr);
                    mEndDate = DateParser.toLocalDate(todateStr);
                }
                break;
            // The relative ranges all end today and start a fixed number of days back: 365 for
            // YEAR, 30 for MONTH and 7 for WEEK.
            case YEAR:
                mStartDate = LocalDateHelper.createDate().minusDays(365);
                mEndDate = LocalDateHelper.createDate();
                break;
            case MONTH:
                mStartDate = LocalDateHelper.createDate().minusDays(30);
                mEndDate = LocalDateHelper.createDate();
                break;
            case START:
                CheckinManager checkinManager = CheckinManager.getInstance();
                Checkin firstCheckin = checkinManager.getFirstCheckin(mHabitID);
                Checkin lastCheckin = checkinManager.getLastCheckin(mHabitID);
                // Spans the first to the last check-in. When both are equal, as with a single
                // check-in, the range is that date plus 7 days. With no check-ins it is the
                // current month.
                if (firstCheckin != null && lastCheckin != null) {
                    if (!firstCheckin.equals(lastCheckin)) {
                        mStartDate = firstCheckin.getDate();
                        mEndDate = lastCheckin.getDate();
                    } else {
                        mStartDate = firstCheckin.getDate();
                        mEndDate = firstCheckin.getDate().addDays(7);
                    }
                } else {
                    mStartDate = LocalDateHelper.createDate().getFirstDateOfMonth();
                    mEndDate = LocalDateHelper.createDate().getLastDateOfMonth();
                }
                break;
            case WEEK:
                mStartDate = LocalDateHelper.createDate().minusDays(7);
                mEndDate = LocalDateHelper.createDate();
                break;
            // Any unknown position is treated like MONTH.
            default:
                mStartDate = LocalDateHelper.createDate().minusDays(30);
                mEndDate = LocalDateHelper.createDate();
                break;
        }

        // mFilter and mFilterData are built from the same start, end and habit ID; the loaders
        // read only mFilterData.
        mFilter = CheckinFilter.createForNotes(mStartDate, mEndDate, mHabitID, CheckinFilter.getORDER_ASC());
        mFilterData = new CheckinFilterData(mStartDate, mEndDate, mHabitID);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void notifyDataChanged(String tablename) {
        // Other tables can notify this listener, so only the check-ins table triggers a reload.
        if (tablename.equals(CHECKINS_TABLE.getTABLE_NAME())) {
            NotesDataLoader dataLoader = new NotesDataLoader(mNotesListAdapter, mWeakHandler, mFilterData);
            new Thread(dataLoader).start();
        }
    }

    /**
     * Per-row notices are ignored; only the table-wide notice above reloads the list.
     */
    @Override
    public void notifyDataChanged(String tablename, long id) {

    }

    /**
     * Static, so a background thread holds no reference to the fragment; the adapter is held
     * weakly, and the results are dropped if it has been collected.
     */
    private static class NotesDataLoader implements Runnable {
        private final WeakHandler mWeakHandler;
        private final WeakReference<NotesListAdapter> mNotesAdapterWeakReference;
        private final CheckinFilterData mFilterData;

        public NotesDataLoader(NotesListAdapter notesListAdapter, WeakHandler weakHandler, CheckinFilterData filterData) {
            mWeakHandler = weakHandler;
            mNotesAdapterWeakReference = new WeakReference<NotesListAdapter>(notesListAdapter);
            mFilterData = filterData;
        }

        @Override
        public void run() {
            // Nothing to query when updateFilters never produced a range.
            if (mFilterData == null) {
                return;
            }
            CheckinFilter filter = CheckinFilter.createForNotes(mFilterData.mStartDate, mFilterData.mEndDate, mFilterData.mHabitID, mFilterData.getSortOrder());
            filter.getQuery();
            // The query runs on the loader's own thread; only the swap below is posted to the
            // handler's thread.
            final CheckinDataHolder checkinItems = CheckinManager.getInstance().getAllinDataHolder(filter);
            core.java_layer.checkin.CheckinFilter javaFilter = core.java_layer.checkin.CheckinFilter.createForNotes(mFilterData.mStartDate, mFilterData.mEndDate, 0, mFilterData.getSortOrder());
            javaFilter.getQuery();
            mWeakHandler.post(new Runnable() {
                @Override
                public void run() {
                    // swap replaces the adapter's data and notifyDataSetChanged redraws the list;
                    // both run on the main thread through the handler.
                    NotesListAdapter adapter = mNotesAdapterWeakReference.get();
                    if (adapter != null) {
                        adapter.swap(checkinItems);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    /**
     * A non-static inner class, so onDateSet can replace the fragment's mFilterData and reuse its
     * adapter and handler.
     */
    private class DateSelectedListener implements DatePickerDialog.OnDateSetListener {

        /**
         * Which end of the range this listener edits; these ints differ from the outer class's
         * Bundle keys of the same names.
         */
        public static final int FROM_DATE = 1;
        public static final int TO_DATE = 2;
        private final int mDateType;

        public DateSelectedListener(int dateType) {
            mDateType = dateType;
        }

        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            if (mDateType == FROM_DATE) {
                // Builds the date as day, then month, then year, turning the zero-based month back
                // into a one-based one, and keeps the other end and the habit ID from the current
                // range.
                LocalDate mStartDate = LocalDateHelper.createDate(dayOfMonth, monthOfYear + 1, year);
                mFilterData = new CheckinFilterData(mStartDate, mFilterData.mEndDate, mFilterData.mHabitID);
                mFilter = CheckinFilter.createForRange(mFilterData.mStartDate, mFilterData.mEndDate, mFilterData.mHabitID);
            } else if (mDateType == TO_DATE) {
                LocalDate mEndDate = LocalDateHelper.createDate(dayOfMonth, monthOfYear + 1, year);
                mFilterData = new CheckinFilterData(mFilterData.mStartDate, mEndDate, mFilterData.mHabitID);
                mFilter = CheckinFilter.createForRange(mFilterData.mStartDate, mFilterData.mEndDate, mFilterData.mHabitID, CheckinFilter.getORDER_ASC());
            }
            // Refresh the labels and reload for the new range, just as a spinner selection does.
            setupDateViews(mFilterData);
            NotesDataLoader dataLoader = new NotesDataLoader(mNotesListAdapter, mWeakHandler, mFilterData);
            new Thread(dataLoader).start();
        }

        public int getDateType() {
            return mDateType;
        }
    }
}
