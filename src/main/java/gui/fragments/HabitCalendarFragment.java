/*
 * Shows one habit's check-ins as a vertical list of months and keeps that list current while the
 * screen is visible. onCreateView reads the habit ID from the activity; onResume registers with
 * the app's data change observer for the check-ins table, loads the habit, builds the month list
 * and dismisses that habit's notification. Change notifications may arrive off the UI thread, so
 * the adapter is refreshed on the UI thread, and onPause unregisters and drops the adapter so late
 * notifications are ignored.
 */
package gui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.loaders.DataChangeListener;
import core.misc.NativeHelper;
import core.misc.dates.LocalDateHelper;
import core.natives.CHECKINS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;

import gui.adapters.MonthViewListAdapter;
import gui.customViews.CustomLinearLayoutManager;
import gui.misc.helpers.ActivityHelper;
import gui.misc.helpers.NotificationHelper;

public class HabitCalendarFragment extends Fragment implements DataChangeListener {

    public static final int CHECKIN_LOADER = 100;
    public static final int DEFAULT_CURRENT_PAGE = 2;
    /**
     * Static, so it is shared by every instance; onCreateView resets it to the default each time a
     * view is created.
     */
    public static int CURRENT_PAGE = DEFAULT_CURRENT_PAGE;
    private View mView;
    private RecyclerView mRvMonthViewHeader, mRvMonthView;
    private int mLastSelectedPosition = 500;
    private Habit mHabit;
    private String habit_id;

    private MonthViewListAdapter mMonthViewListAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.habit_calendar_fragment_layout, container, false);
        CURRENT_PAGE = DEFAULT_CURRENT_PAGE;

        habit_id = ActivityHelper.getHabitID(getActivity());


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register to database event observer
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.register(CHECKINS_TABLE.getTABLE_NAME(), this);

        // If habit id is valid, set up views
        if (NativeHelper.isValidID(habit_id)) {
            mHabit = HabitManager.getInstance().get(habit_id);
            // A habit that cannot be found leaves the list unbuilt, though its notification is
            // still dismissed below.
            if (mHabit != null) {
                setUpViews();
            }
            NotificationHelper.dismissNotification(getActivity(), habit_id);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // unregister to database event observer
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.unregister(CHECKINS_TABLE.getTABLE_NAME(), this);

        // With the adapter gone, notifyDataChanged does nothing until the next onResume rebuilds
        // the list.
        mMonthViewListAdapter = null;
        mRvMonthView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void setUpViews() {

        // The list is rebuilt on every resume because onPause drops the adapter.
        mRvMonthView = (RecyclerView) getView().findViewById(R.id.rv_month_view);

        mRvMonthView.setLayoutManager(new CustomLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mMonthViewListAdapter = new MonthViewListAdapter(getActivity(), mHabit);
        mRvMonthView.setAdapter(mMonthViewListAdapter);


        // Scrolls to the position equal to the months between the habit's start and today, e.g.
        // position 3 for a habit started in January viewed in April.
        int differenceInMonths = LocalDateHelper.getDifferenceInMonths(mHabit.getStartDate(),
                LocalDateHelper.createDate());

        mRvMonthView.scrollToPosition(differenceInMonths);
    }


    @Override
    public void notifyDataChanged(String TableName) {
        // Only check-in changes matter; getActivity is null once the fragment is detached, and the
        // adapter must be notified on the UI thread.
        if (TableName.equals(CHECKINS_TABLE.getTABLE_NAME())) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onPause can null the adapter between posting this runnable and running
                        // it.
                        if(mMonthViewListAdapter != null){
                            mMonthViewListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Single-row changes are ignored; only the table-wide notification refreshes the calendar.
     */
    @Override
    public void notifyDataChanged(String tableName, long id) {

    }
}
