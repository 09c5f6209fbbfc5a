/*
 * Pager adapter for a habit's chart pages that decides at construction how many pages to offer. It
 * reads the stored chart-type preference and the habit's target count, which is looked up by the
 * habit ID carried in the filter data. It keeps the initial filter and filter data alongside.
 */
package gui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import core.application.HabbitsApp;
import core.natives.CheckinFilter;
import core.natives.HABITS_TABLE;
import core.natives.HabitManager;

import gui.customViews.graph.CheckinFilterData;
import gui.customViews.graph.UnitChartView;
import gui.misc.helpers.PreferenceHelper;

public class GraphsPagerAdapter extends PagerAdapter {


    public static final int POS_PROGRESSCHART = 0;
    private static final int POS_UNITCHART = 1;
    private final Context mContext;

    private final CheckinFilterData mCheckinFilterData;

    private final int mChartType;

    private final double mTargetCount;

    private UnitChartView mUnitChartView;

    private CheckinFilter mCheckinFilter;

    public GraphsPagerAdapter(Context context, CheckinFilter initFilter, CheckinFilterData checkinFilterData){
        mContext = context;
        mCheckinFilter = initFilter;
        mCheckinFilterData = checkinFilterData;
        mChartType = PreferenceHelper.getChartType(HabbitsApp.getContext());
        // Read only once, so the page count keeps the target that was stored when this adapter was
        // built; a later change to the target shows only after a new adapter is created.
        mTargetCount = HabitManager.getInstance().getValueDouble(checkinFilterData.mHabitID, HABITS_TABLE.getTARGET_COUNT(), 0.0);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        // Only a positive target count adds the second page. Zero, a negative value, or the 0.0
        // default used when the habit has no stored target gives one page; for example, a target
        // of 5.0 yields 2.
        if(mTargetCount > 0)
            return 2;
        else
            return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so an identity comparison matches a page view to its
        // instantiated object.
        return view == (View)object ? true : false;
    }

    public void onPause()
    {

    }

    public void setCheckinFilter(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData){

    }
}
