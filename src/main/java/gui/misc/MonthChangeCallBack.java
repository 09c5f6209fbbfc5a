/*
 * Reloads check-ins for one habit whenever the calendar shows a different month.
 */
package gui.misc;

import android.app.LoaderManager;

import core.checkin.CheckinLoaderCallBacks;
import core.checkin.Filter;

import gui.customViews.calendarView.MonthData;
import gui.customViews.calendarView.OnMonthChangeListener;

public class MonthChangeCallBack implements OnMonthChangeListener {

    private int mHabitID;

    private CheckinLoaderCallBacks mCheckinLoaderCallBacks;

    private LoaderManager mLoaderManager;

    public MonthChangeCallBack(
            LoaderManager lm,
            CheckinLoaderCallBacks callBacks
            , int habit_id
    ) {
        this.mCheckinLoaderCallBacks = callBacks;
        this.mHabitID = habit_id;
        this.mLoaderManager = lm;
    }

    @Override
    public void onMonthChanged(MonthData calendarData) {
        // Covers the shown month from its first to its last day. The filter is set on the
        // callbacks before the restart so the new load uses it, and restartLoader replaces any
        // loader already running under ID 100.
        Filter filter = new Filter(
                calendarData.getFirstDay(),
                calendarData.getLastDay(),
                mHabitID
        );

        mCheckinLoaderCallBacks.setFilter(filter);
        mLoaderManager.restartLoader(100, null, mCheckinLoaderCallBacks);
    }
}
