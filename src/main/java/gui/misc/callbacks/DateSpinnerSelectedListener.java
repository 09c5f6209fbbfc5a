/*
 * Turns an action-bar spinner choice into a check-in date range for one habit. Positions 0 to 2
 * post a CheckinFilter for the current week, month or year of today, followed by a
 * RangeSelectedEvent naming that range. Position 3 opens a DateRangePicker with this object as its
 * listener, and the range the user picks is posted the same way with the name "custom".
 * Subscribers on the default EventBus receive both events in that order.
 */
package gui.misc.callbacks;

import android.app.ActionBar;
import android.app.Activity;

import core.misc.dates.LocalDateHelper;
import core.natives.CheckinFilter;
import core.natives.LocalDate;

import gui.events.RangeSelectedEvent;
import gui.fragments.DateRangePicker;
import gui.interfaces.OnDateRangeSelectedListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DateSpinnerSelectedListener implements ActionBar.OnNavigationListener , OnDateRangeSelectedListener{

    private Activity mActivity;
    private String mHabitID;
    /**
     * Range names carried by RangeSelectedEvent, one for each spinner choice.
     */
    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String CUSTOM = "custom";

    public DateSpinnerSelectedListener(String habitID, Activity activity){
        mHabitID = habitID;
        mActivity = activity;
    }
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        CheckinFilter filter;
        LocalDate today = LocalDateHelper.createDate();
        switch(itemPosition) {
            // For example, position 1 builds a filter from the first to the last day of today's
            // month for mHabitID.
            case 0: filter = CheckinFilter.createForRange(today.getFirstDateOfWeek(),today.getLastDateOfWeek(),mHabitID);
                EventBus.getDefault().post(filter);
                EventBus.getDefault().post(new RangeSelectedEvent(WEEK));
                return true;
            case 1: filter = CheckinFilter.createForRange(today.getFirstDateOfMonth(),today.getLastDateOfMonth(),mHabitID);
                EventBus.getDefault().post(filter);
                EventBus.getDefault().post(new RangeSelectedEvent(MONTH));
                return true;
            case 2: filter = CheckinFilter.createForRange(today.getFirstDateOfYear(),today.getLastDateOfYear(),mHabitID);
                EventBus.getDefault().post(filter);
                EventBus.getDefault().post(new RangeSelectedEvent(YEAR));
                return true;
            case 3:
                DateRangePicker rangePicker = new DateRangePicker();
                rangePicker.setOnRangePickListener(this);
                // Nothing is posted here; the filter is posted later by OnDateRangeSelected once
                // the picker returns a range.
                rangePicker.show( mActivity.getFragmentManager(), DateRangePicker.TAG);
                return true;


        }
        // Positions other than 0 to 3 are not handled and post nothing.
        return false;
    }


    @Override
    public void OnDateRangeSelected(ArrayList<LocalDate> dates) {
        // Expects at least two dates, with index 0 as the start and index 1 as the end of the
        // range. A shorter list throws.
        CheckinFilter filter = CheckinFilter.createForRange(dates.get(0),dates.get(1),mHabitID);
        EventBus.getDefault().post(filter);
        EventBus.getDefault().post(new RangeSelectedEvent(CUSTOM));
    }
}
