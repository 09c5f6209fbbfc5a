/*
 * Builds a stacked bar chart of one habit's daily check-in amounts over a date range and shows it
 * in an inflated layout. getInstance inflates the view and registers it on the default EventBus.
 * init styles the chart, and then setCheckinFilter starts a background load. The worker thread
 * reads the check-ins, turns each day into an actual/slack bar pair and posts a
 * BarDataLoadedEvent. onMessageEvent receives that event on the main thread and sets the data.
 * mUnitType is written by the worker and read on the main thread, and it decides whether the left
 * axis is formatted as time.
 */
package gui.customViews.graph;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.Item;
import core.natives.LocalDate;
import core.natives.Unit;

import gui.events.BarDataLoadedEvent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnitChartView implements ChartView {


    private BarChart mBarChart;

    private String mHabitID;
    /**
     * Unit of the most recently processed check-in. It is volatile because getDataForBarChart
     * writes it on the worker thread and onMessageEvent reads it on the main thread. It starts as
     * the invalid ID, so no time formatter is applied until a check-in has been seen.
     */
    private volatile String mUnitType = Item.getINVALID_ID();
    // Bumped by each loadData call; workers run one at a time and only the latest one posts.
    private final AtomicInteger mLoadGeneration = new AtomicInteger();
    /**
     * Each worker holds this lock for its whole read, build, post and close sequence, so two loads
     * never build chart data at the same time.
     */
    private final Object mLoadLock = new Object();
    private CheckinFilter mCheckinFilter;
    private CheckinFilterData mCheckinFilterData;
    private View mView;

    /**
     * Instances come only from getInstance, which also inflates the layout; without that,
     * mBarChart would be null when init runs.
     */
    private UnitChartView() {
    }

    public static UnitChartView getInstance(Activity activity, ViewGroup viewGroup) {

        UnitChartView unitChartView = new UnitChartView();
        unitChartView.initViews(activity, viewGroup);
        return unitChartView;
    }

    public void initViews(Activity activity, ViewGroup container) {

        mView = activity.getLayoutInflater().inflate(R.layout.graph_detail_unit_chart, container, false);
        referenceViews();

        // Registering here is what lets this view receive the BarDataLoadedEvent posted by
        // loadData; onPause undoes it.
        EventBus.getDefault().register(this);
    }

    public void onPause() {
        //unregister event bus
        try {
            // A failure to unregister is logged and not rethrown, so pausing never propagates it
            // to the host.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    private void referenceViews() {


        mBarChart = (BarChart) mView.findViewById(R.id.bar_chart);
    }

    /**
     * Stores the filter data, styles the chart once, then triggers the first load; styling must
     * come first because onMessageEvent only sets data.
     */
    @Override
    public void init(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData) {

        mCheckinFilter = checkinFilter;
        mHabitID = checkinFilterData.mHabitID;
        mCheckinFilterData = checkinFilterData;

        setUpBarChart();
        setCheckinFilter(checkinFilter, checkinFilterData);

    }

    @Override
    public View getView() {
        return mView;

    }

    /**
     * Does nothing; this view only gets data through its own loadData.
     */
    @Override
    public void init(CheckinDataHolder checkinDataHolder, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData) {

    }

    /**
     * Replaces the filter and range and starts a new load; if an earlier load is still running,
     * its result is dropped by the generation check in loadData.
     */
    public void setCheckinFilter(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData) {

        mCheckinFilter = checkinFilter;
        mCheckinFilterData = checkinFilterData;

        loadData();
    }

    private void setUpBarChart() {


        // With the left axis starting at zero, bar heights stay comparable; the right axis is
        // hidden entirely.
        mBarChart.getAxisLeft().setStartAtZero(true);

        mBarChart.getAxisRight().setDrawLabels(false);
        mBarChart.getXAxis().setDrawGridLines(true);
        mBarChart.getAxisLeft().setDrawGridLines(true);
        mBarChart.getAxisRight().setDrawGridLines(false);
        mBarChart.setBorderWidth(0.0f);
        mBarChart.getAxisRight().setEnabled(false);


        int yLabelCount = 5;
        // Asks for 5 labels without forcing them (false), so the library may place them
        // differently.
        mBarChart.getAxisLeft().setLabelCount(yLabelCount, false);
        mBarChart.setDescription(" ");

        mBarChart.setDragEnabled(true);
        mBarChart.setScaleEnabled(true);
        mBarChart.setPinchZoom(true);
        mBarChart.getLegend().setEnabled(false);

        mBarChart.setDrawGridBackground(false);

        // With highlighting off, taps and drags only pan and zoom.
        mBarChart.setHighlightPerDragEnabled(false);
        mBarChart.setHighlightPerTapEnabled(false);

        mBarChart.setDrawValueAboveBar(false);

        //bars dont have shadow
        mBarChart.setDrawBarShadow(false);


    }

    /**
     * Produces one stacked entry per day from mStartDate to mEndDate inclusive: the lower segment
     * is the logged amount and the upper one is the shortfall to the target. The range comes from
     * mCheckinFilterData, not from the checkinFilter argument.
     */
    private BarData getDataForBarChart(CheckinDataHolder checkinDataHolder, CheckinFilter checkinFilter) {

        double actualCount = 0;
        double slackCount = 0;
        double targetCount = 0;
        // target of the most recent checkin with a valid unit, shown as slack when the last day has no checkin
        double lastTargetCount = 0;

        ArrayList<BarEntry> yAxisGraphPoints = new ArrayList<>();
        ArrayList<String> xAxisGraphPoints = new ArrayList<>();

        int indexInGraph;

        // The span is inclusive; a range from the 1st to the 7th gives 6 here, so there are 7
        // iterations and 7 bars.
        int differenceBetweenStartAndEndDate = mCheckinFilterData.mEndDate.differenceBetween(mCheckinFilterData.mStartDate);


        for (indexInGraph = 0; indexInGraph <= differenceBetweenStartAndEndDate; indexInGraph++) {


            LocalDate checkinDate = mCheckinFilterData.mStartDate.addDays(indexInGraph);
            Checkin checkin = checkinDataHolder.getForDateRef(checkinDate, indexInGraph, differenceBetweenStartAndEndDate + 1);
            // A day with no check-in draws no actual segment.
            if (checkin == null) {

                actualCount = 0;
                targetCount = 0;
                // Only the last day in the range gets a slack bar when it has no check-in. For
                // example, if the last valued check-in had a target of 30, today shows an
                // all-slack bar of 30; earlier empty days draw nothing.
                if (indexInGraph == differenceBetweenStartAndEndDate) {
                    slackCount = lastTargetCount;
                } else
                    slackCount = 0;

            } else {


                // Set from every check-in, including one with an invalid unit, so after the loop
                // it holds the unit of the last check-in found.
                mUnitType = checkin.getUnitID();
                if (checkin.getUnitID().equals(Unit.getHOURS_MIN().getID())) {


                    // Time-based units are charted in total minutes.
                    actualCount = checkin.getActualCountTime().getTotalMins();
                    targetCount = checkin.getTargetCountTime().getTotalMins();
                    lastTargetCount = checkin.getTargetCountTime().getTotalMins();


                } else if (!checkin.getUnitID().equals(Item.getINVALID_ID())) {
                    actualCount = checkin.getActualCount();
                    targetCount = checkin.getTargetCount();
                    lastTargetCount = checkin.getTargetCount();

                } else {
                    // An invalid unit contributes zero and leaves lastTargetCount unchanged.
                    actualCount = 0;
                    targetCount = 0;
                }


                // Slack is the unmet part of the target: actual 3 with target 5 gives slack 2;
                // actual 7 with target 5 gives slack 0, so only the actual segment shows.
                if (actualCount <= targetCount) {
                    slackCount = targetCount - actualCount;
                } else
                    slackCount = 0;

            }


            // The stack order matches the colors below: index 0 (actual) uses the completed color
            // and index 1 (slack) the lighter color.
            BarEntry test = new BarEntry(new float[]{(float) actualCount, (float) slackCount}, indexInGraph);
            yAxisGraphPoints.add(test);
            // Each label is the day of the month and the month joined by "/".
            xAxisGraphPoints.add(checkinDate.getDayOfMonth() + "/" + checkinDate.getMonth());


        }
        int completed = HabbitsApp.getContext().getResources().getColor(R.color.turquoise_holo);
        int notCompletedYet = HabbitsApp.getContext().getResources().getColor(R.color.turquoise_holo_light);


        BarDataSet barDataSet = new BarDataSet(yAxisGraphPoints, "");
        barDataSet.setColors(new int[]{completed, notCompletedYet});
        BarData barData = new BarData(xAxisGraphPoints);
        barData.addDataSet(barDataSet);
        barData.setDrawValues(false);

        return barData;

    }


    /**
     * Chart changes must happen on the UI thread; MAIN mode delivers there whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(BarDataLoadedEvent barDataLoadedEvent) {

        BarData barData = barDataLoadedEvent.mBarData;

        // Time units get the TimeFormater on the left axis.
        if (mUnitType.equals(Unit.getHOURS_MIN().getID())) {
            TimeFormater timeFormater = new TimeFormater();
            mBarChart.getAxisLeft().setValueFormatter(timeFormater);
        }
        try {
            mBarChart.setData(barData);
            mBarChart.invalidate();
            // The bars grow vertically over 1800 ms.
            mBarChart.animateY(1800);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }


    }

    /**
     * For calls A then B, B raises the generation to 2. If A's thread is still waiting for the
     * lock, it sees 1 != 2 and returns. If A is already building, it skips the post but still
     * closes its holder.
     */
    private void loadData() {

        // Each call starts a new thread; results of calls superseded by a later one are dropped.
        final int generation = mLoadGeneration.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {

                synchronized (mLoadLock) {
                    if (generation != mLoadGeneration.get()) {
                        return;
                    }

                    // The holder stays open while chart data is built from it and is closed only
                    // after the post check.
                    final CheckinDataHolder checkinDataHolder = getCheckinData(mCheckinFilter);

                    final BarData mbarData = getDataForBarChart(checkinDataHolder, mCheckinFilter);

                    if (generation == mLoadGeneration.get()) {
                        BarDataLoadedEvent barDataLoadedEvent = new BarDataLoadedEvent(mbarData);
                        EventBus.getDefault().post(barDataLoadedEvent);
                    }

                    checkinDataHolder.close();
                }

            }
        }).start();
    }

    private CheckinDataHolder getCheckinData(CheckinFilter checkinFilter) {

        return CheckinManager.getInstance().getAllinDataHolder(checkinFilter);
    }

}
