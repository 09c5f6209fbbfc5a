/*
 * Turns an action-bar spinner choice into a date Filter for one habit and broadcasts it on the
 * default EventBus, followed by a RangeSelectedEvent naming the chosen range. Week, month and year
 * ranges are computed from today's date. The custom choice opens a DateRangePicker and posts the
 * same pair of events once the picker calls back with a range.
 */
package gui.misc;

import android.app.ActionBar;
import android.app.Activity;

import core.checkin.Filter;
import core.misc.LocalDate;

import de.greenrobot.event.EventBus;

import gui.events.RangeSelectedEvent;
import gui.fragments.DateRangePicker;
import gui.interfaces.OnDateRangeSelectedListener;

import java.util.ArrayList;

public class DateSpinnerSelectedListener implements ActionBar.OnNavigationListener, OnDateRangeSelectedListener {

    /**
     * Labels carried by RangeSelectedEvent so subscribers know which range produced the last
     * Filter.
     */
    public static final String WEEK = "week";

    public static final String MONTH = "month";

    public static final String YEAR = "year";

    public static final String CUSTOM = "custom";

    private int mHabitID;

    private Activity mActivity;

    public DateSpinnerSelectedListener(int habitID, Activity activity) {
        mHabitID = habitID;
        mActivity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        LocalDate current = new LocalDate();

        // Positions 0 to 3 must match the spinner's entries in order: week, month, year, custom.
        switch (itemPosition) {

            case 0:
                Filter week_filter = new Filter(
                        current.getFirstDateOfWeek()
                        , current.getLastDateOfWeek()
                        , mHabitID
                );

                // In every case here, the Filter goes out before its RangeSelectedEvent.
                EventBus.getDefault().post(week_filter);

                RangeSelectedEvent weekRangeSelectedEvent = new RangeSelectedEvent(WEEK);

                EventBus.getDefault().post(weekRangeSelectedEvent);

                break;

            case 1:
                Filter month_filter = new Filter(
                        current.getFirstDateOfMoth()
                        , current.getLastDateOfMonth()
                        , mHabitID
                );

                EventBus.getDefault().post(month_filter);

                RangeSelectedEvent rangeSelectedEvent = new RangeSelectedEvent(MONTH);

                EventBus.getDefault().post(rangeSelectedEvent);

                break;

            case 2:
                Filter year_filter = new Filter(
                        current.getFirstDateOfYear()
                        , current.getLastDateOfYear()
                        , mHabitID
                );

                EventBus.getDefault().post(year_filter);

                RangeSelectedEvent yearRangeSelectedEvent = new RangeSelectedEvent(YEAR);

                EventBus.getDefault().post(yearRangeSelectedEvent);

                break;

            // Nothing is posted here; with this listener registered on the picker,
            // OnDateRangeSelected posts once a range is returned.
            case 3:

                DateRangePicker dateRangePicker = new DateRangePicker();

                dateRangePicker.setOnRangePickListener(this);

                dateRangePicker.show(mActivity.getFragmentManager(),DateRangePicker.TAG);

                break;

            default:
                // Unknown positions return false, reporting the selection as not handled.
                return false;
        }

        return true;
    }

    @Override
    public void OnDateRangeSelected(ArrayList<LocalDate> range) {
        // Expects at least two entries, with the start at index 0 and the end at index 1; a
        // shorter list throws IndexOutOfBoundsException.
        LocalDate start_date = range.get(0);
        LocalDate end_date = range.get(1);

        Filter filter = new Filter(
                start_date
                , end_date
                , mHabitID);

        EventBus.getDefault().post(filter);

        RangeSelectedEvent customRangeSelectedEvent = new RangeSelectedEvent(CUSTOM);
        
        EventBus.getDefault().post(customRangeSelectedEvent);
    }
}
