package gui.misc.callbacks;

import android.app.LoaderManager;

import core.Filter.CheckinFilter;
import core.checkin.CheckinLoaderCallBacks;

import gui.customViews.calendarView.MonthData;
import gui.customViews.calendarView.OnMonthChangeListener;

/**
 * This will be used as the listener on the calendar view in the Detail Screen,
 * It will then call restartLoader on the loader manager with the new parameters
 * which are now stored in the loader callbacks stored in {@link #mCheckinLoaderCallBacks}
 * and LoaderManager stored in {@link #mLoaderManager}
 */
public class MonthChangeCallBack implements OnMonthChangeListener {

    private CheckinLoaderCallBacks mCheckinLoaderCallBacks;
    private int mHabitID;
    private LoaderManager mLoaderManager;

    public MonthChangeCallBack(LoaderManager loaderManager, CheckinLoaderCallBacks checkinLoaderCallBacks, int habitID) {
        this.mCheckinLoaderCallBacks = checkinLoaderCallBacks;
        this.mHabitID = habitID;
        this.mLoaderManager = loaderManager;
    }

    @Override
    public void onMonthChanged(MonthData calendarData) {

        // Covers the new month from its first through its last date, for this habit only.
        CheckinFilter checkinFilter = CheckinFilter.createForRange(
                calendarData.getFirstDateOfMonth(),
                calendarData.getLastDateOfMonth(),
                mHabitID);

        // The filter must be set first so the restarted loader queries with it.
        mCheckinLoaderCallBacks.setFilter(checkinFilter);

        // Reusing id 100 replaces the previous month's loader instead of adding another one.
        mLoaderManager.restartLoader(100, null, mCheckinLoaderCallBacks);
    }
}
