/*
 * Builds a bubble chart of one habit's DONE check-ins, counted per month and weekday, either shown
 * in an activity or drawn to a bitmap for a RemoteViews image. getInstance inflates the layout,
 * and then one of the init overloads stores the filter data, sets up the chart and starts a
 * LoadBubbleChartDataRunnable. The filter-only overload queries CheckinManager on a new thread.
 * The data-holder overload runs the loader on the calling thread with the caller's holder. Either
 * way, the loader computes BubbleData with getDataForBubbleChart and posts onDataLoaded to the
 * main looper. setRemoteViews must be called before that post runs for the bitmap path to be
 * taken.
 */
package gui.customViews.graph;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ColorHelper;
import core.misc.dates.DateTimeConstants;
import core.natives.CATEGORY_TABLE;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.LocalDate;

import gui.misc.UnitConvertor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class FrequencyChartView implements ChartView {
    private View mView;
    private BubbleChart mBubbleChart;
    private CheckinFilterData mCheckinFilterData;
    private String mHabitID;
    private CheckinFilter mCheckinFilter;
    /**
     * When this is non-null, onDataLoaded renders the chart off screen into the widget's image
     * instead of only invalidating it.
     */
    private RemoteViews mRemoteViews;

    /**
     * Private, so that instances come from getInstance, which makes sure mView and mBubbleChart
     * exist before init is called.
     */
    private FrequencyChartView() {}

    public static FrequencyChartView getInstance(Activity activity, ViewGroup parent) {
        FrequencyChartView frequencyChartView = new FrequencyChartView();
        frequencyChartView.initViews(activity, parent);
        return frequencyChartView;
    }

    public void setRemoteViews(RemoteViews views) {
        mRemoteViews = views;
    }

    /**
     * Inflates with attachToRoot false, so the caller must add getView() to the hierarchy itself.
     */
    public void initViews(Activity activity, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        mView = inflater.inflate(R.layout.graph_detail_frequency_chart, parent, false);
        referenceViews();
    }

    private void referenceViews() {
        mBubbleChart = (BubbleChart) mView.findViewById(R.id.BubbleChart);
    }

    /**
     * The check-ins are fetched for the date range and habit in checkinFilterData; the filter
     * argument is only stored.
     */
    @Override
    public void init(CheckinFilter filter, CheckinFilterData checkinFilterData) {
        mCheckinFilter = filter;
        mHabitID = checkinFilterData.mHabitID;
        mCheckinFilterData = checkinFilterData;
        setUpBubbleChart(mBubbleChart);
        loadBubbleChartChartData();
    }

    /**
     * Uses a holder the caller already has. The loader does not close it, so the caller keeps
     * ownership.
     */
    @Override
    public void init(CheckinDataHolder dataHolder, CheckinFilter filter, CheckinFilterData checkinFilterData) {
        mCheckinFilter = filter;
        mHabitID = checkinFilterData.mHabitID;
        mCheckinFilterData = checkinFilterData;
        setUpBubbleChart(mBubbleChart);
        loadBubbleChartChartDataFromExistingData(dataHolder);
    }


    @Override
    public View getView() {
        return mView;
    }

    /**
     * Static so that the widget path can set up a chart that no instance owns. Weekday labels go
     * on the right axis and the left axis is hidden. Touch, drag and zoom are all turned off,
     * matching the highlighting that the data also disables.
     */
    public static void setUpBubbleChart(BubbleChart bc) {
        //set ui
        bc.getLegend().setEnabled(false);
        bc.setDescription(" ");
        bc.setHighlightPerTapEnabled(false);

        // Seven labels, not forced, one for each weekday row 0 to 6 that getDataForBubbleChart
        // produces.
        bc.getAxisRight().setLabelCount(7, false);
        bc.getAxisRight().setDrawZeroLine(false);

        bc.getAxisLeft().setEnabled(false);
        bc.getAxisLeft().setDrawGridLines(false);

        bc.getAxisRight().setDrawGridLines(true);
        bc.setBorderWidth(0f);
        bc.getAxisRight().setTextSize(9f);
        WeekDaysFormatter dayNames = new WeekDaysFormatter();
        bc.getAxisRight().setValueFormatter(dayNames);
        bc.getXAxis().setDrawLabels(true);
        bc.getXAxis().setLabelsToSkip(0);
        bc.getXAxis().setTextSize(8f);
        bc.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        bc.getXAxis().setDrawGridLines(false);
        bc.setDrawGridBackground(false);

        bc.setDragEnabled(false);
        bc.setScaleEnabled(false);
        bc.setPinchZoom(false);
        bc.setTouchEnabled(false);
    }

    /**
     * Runs the base setup first, then moves the weekday labels from the right axis to the left
     * one. It draws axis text in white and axis lines in half-transparent white.
     */
    public static void setUpBubbleChartForWidget(BubbleChart bc) {
        setUpBubbleChart(bc);
        int lineColor = ColorHelper.transparent(Color.WHITE, 0.5f);
        bc.getXAxis().setAxisLineColor(lineColor);
        bc.getXAxis().setTextColor(Color.WHITE);
        bc.getAxisRight().setAxisLineColor(lineColor);
        bc.getAxisRight().setTextColor(Color.WHITE);
        bc.getAxisRight().setDrawGridLines(false);
        bc.getAxisRight().setDrawLabels(false);
        bc.getAxisLeft().setLabelCount(7, false);
        bc.getAxisLeft().setTextSize(9f);
        bc.getAxisLeft().setTextColor(Color.WHITE);
        bc.getAxisLeft().setDrawZeroLine(false);
        bc.getAxisLeft().setAxisLineColor(lineColor);
        bc.getAxisLeft().setEnabled(true);
        bc.getAxisLeft().setDrawLabels(true);


        WeekDaysFormatter dayNames = new WeekDaysFormatter();
        bc.getAxisLeft().setValueFormatter(dayNames);
    }

    /**
     * The thread is not kept. Because the runnable holds the view only weakly, a discarded view is
     * not kept alive while the query is running.
     */
    private void loadBubbleChartChartData() {
        LoadBubbleChartDataRunnable run = new LoadBubbleChartDataRunnable(this, mCheckinFilterData);
        Thread th = new Thread(run);
        th.start();
    }

    private void loadBubbleChartChartDataFromExistingData(CheckinDataHolder dh) {
        LoadBubbleChartDataRunnable run = new LoadBubbleChartDataRunnable(this, mCheckinFilterData);
        run.setExistingData(dh);
        Thread th = new Thread(run);
        // run() runs the loader on the current thread instead of starting a new one, but the
        // result still reaches onDataLoaded through the main-looper post.
        th.run();
    }

    /**
     * Static nested class with a weak reference, so the loading work does not hold the chart view.
     */
    private static class LoadBubbleChartDataRunnable implements Runnable {

        private final WeakReference<FrequencyChartView> mPieChartViewRef;
        private final CheckinFilterData mCheckinFilterData;
        /**
         * Bound to the main looper when constructed, so the result is delivered on the UI thread
         * whichever thread runs the loader.
         */
        private final Handler mHandler;
        private CheckinDataHolder mCheckinDataHolder;
        private boolean mLoadFromExistingData = false;

        public LoadBubbleChartDataRunnable(FrequencyChartView frequencyChartView, CheckinFilterData checkinFilterData) {
            mPieChartViewRef = new WeakReference<FrequencyChartView>(frequencyChartView);
            mCheckinFilterData = checkinFilterData;
            mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            final FrequencyChartView frequencyChartView = mPieChartViewRef.get();
            // If the view has already been collected, nothing is queried and no callback is
            // posted. After this point the posted callback holds the view strongly.
            if (frequencyChartView != null) {
                CheckinDataHolder dh;
                if (mLoadFromExistingData) {
                    dh = mCheckinDataHolder;
                } else {
                    dh = CheckinManager.getInstance().getAllinDataHolder(CheckinFilter.createForRange(mCheckinFilterData.mStartDate,
                            mCheckinFilterData.mEndDate, mCheckinFilterData.mHabitID));
                }
                final BubbleData data = FrequencyChartView.getDataForBubbleChart(mCheckinFilterData, dh);
                // Only a holder that this runnable opened is closed, and only after
                // getDataForBubbleChart has finished reading its entries through getRef.
                if (!mLoadFromExistingData) {
                    dh.close();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        frequencyChartView.onDataLoaded(data);
                    }
                });
            }
        }

        /**
         * Must be called before run(). It switches run() from querying CheckinManager to reading
         * the given holder.
         */
        public void setExistingData(CheckinDataHolder checkinDataHolder) {
            mCheckinDataHolder = checkinDataHolder;
            mLoadFromExistingData = true;
        }
    }

    /**
     * Makes 84 entries, one for each month (x 0 to 11) and weekday (y) cell, each sized by that
     * cell's count of DONE check-ins. Every cell starts at zero, so cells with no check-ins still
     * give a zero-sized bubble and each increment finds an existing count.
     */
    public static BubbleData getDataForBubbleChart(CheckinFilterData checkinFilterData, CheckinDataHolder dh) {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Month numbers 1 to 12 become the x labels in index order, matching the month - 1
            // column used below.
            months.add(DateTimeConstants.getMonthNameShort(i + 1));
        }

        HashMap<Point, Integer> yAxis = new HashMap<>();

        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 7; j++) {
                Point p = new Point(i, j);
                yAxis.put(p, 0);
            }
        }

        int count = dh.count();
        for (int i = 0; i < count; i++) {
            Checkin checkin = dh.getRef(i);
            if (checkin.getType() == Checkin.getDONE()) {
                LocalDate date = checkin.getDate();
                // Months from LocalDate are 1-based here. Subtracting 1 gives the column, so a
                // March check-in lands in column 2.
                int month = date.getMonth() - 1;
                int week = date.getDayOfWeek();
                Point p = new Point(month, week);
                int val = yAxis.get(p);
                val++;
                yAxis.put(p, val);
            }
        }

        ArrayList<BubbleEntry> yVals = new ArrayList<>();
        Set<Point> keys = yAxis.keySet();
        // Both extremes start at size 0. The counts are never negative, so min ends on a
        // zero-sized cell whenever any cell is empty. With counts {0, 3, 5}, max is the entry of
        // size 5. Because of >= and <=, ties go to the entry seen last in HashMap order, and yVals
        // also follows that order rather than x order.
        BubbleEntry max = new BubbleEntry(0, 0, 0);
        BubbleEntry min = new BubbleEntry(0, 0, 0);
        for (Point p : keys) {
            int val = yAxis.get(p);
            BubbleEntry bubbleEntry = new BubbleEntry(p.mMonthIndex, p.mWeekIndex, val);
            if (val >= max.getSize()) {
                max = bubbleEntry;
            }
            if (val <= min.getSize()) {
                min = bubbleEntry;
            }
            yVals.add(bubbleEntry);
        }

        CustomBubbleDataSet set1 = new CustomBubbleDataSet(yVals, "");
        HabitManager hm = HabitManager.getInstance();
        // The colour comes from the habit's category. The code looks up the category ID, falling
        // back to the invalid ID, and then that category's colour string, falling back to the
        // default colour. Color.parseColor throws IllegalArgumentException if the string is not a
        // colour it accepts.
        String cID = hm.getValueString(checkinFilterData.mHabitID, HABITS_TABLE.getCATEGORY(), Item.getINVALID_ID());
        CategoryManager cm = CategoryManager.getInstance();
        String color = cm.getValueString(cID, CATEGORY_TABLE.getCATEGORY_COLOR(), Category.getDEFAULT_COLOR());
        set1.setColor(Color.parseColor(color));
        set1.setDrawValues(false);
        set1.setMinMax(min,max);
        set1.setNormalizeSizeEnabled(true);
        BubbleData data = new BubbleData( months);
        data.addDataSet(set1);
        data.setHighlightEnabled(false);
        return data;
    }

    /**
     * Runs on the main thread through the handler post. highlightValues(null) clears any highlight
     * left over from earlier data.
     */
    public void onDataLoaded(BubbleData data) {
        mBubbleChart.setData(data);
        mBubbleChart.highlightValues(null);
        if (mRemoteViews == null) {
            mBubbleChart.invalidate();
        } else {

            // A widget chart is never attached to a window, so it is measured and laid out by hand
            // as an exact square, 100 units converted by UnitConvertor, before its drawing cache
            // can hold a picture.
            int size = (int) UnitConvertor.getPixels(100, HabbitsApp.getContext());
            //first measure then layout
            mBubbleChart.measure(View.MeasureSpec.makeMeasureSpec(size,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
            mBubbleChart.layout(0, 0, mBubbleChart.getMeasuredWidth(),
                    mBubbleChart.getMeasuredHeight());

            mBubbleChart.invalidate();
            mBubbleChart.setDrawingCacheEnabled(true);
            mBubbleChart.buildDrawingCache(true);
            Bitmap b = mBubbleChart.getDrawingCache();
            mRemoteViews.setImageViewBitmap(R.id.iv_chart, b);
        }
    }

    /**
     * Map key for one month and weekday cell. The counts map relies on equals and hashCode
     * treating two Points with the same indices as the same key.
     */
    protected static class Point {
        private final int mMonthIndex;
        private final int mWeekIndex;

        public Point(int monthIndex, int weekIndex) {
            mMonthIndex = monthIndex;
            mWeekIndex = weekIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Point) {
                Point other = (Point) o;
                if (other.mMonthIndex == mMonthIndex && other.mWeekIndex == mWeekIndex) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Joining the digits makes (1, 11) and (11, 1) both hash "111". Such a collision only
            // costs a bucket search, because equals compares the two indices separately.
            String s = Integer.toString(mMonthIndex) + Integer.toString(mWeekIndex);
            return s.hashCode();
        }
    }
}
