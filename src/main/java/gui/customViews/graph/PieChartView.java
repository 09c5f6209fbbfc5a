package gui.customViews.graph;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.ContentValues;

import gui.events.PieDataLoadedEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Shows the shares of failed, done and skipped check-ins as a pie chart, with the raw counts in
 * three text views.
 */
public class PieChartView implements ChartView {
    private View mView;
    private com.github.mikephil.charting.charts.PieChart mPieChart;
    private CheckinFilterData mCheckinFilterData;
    private String mHabitID;
    private CheckinFilter mCheckinFilter;
    private TextView mTvDone;
    private TextView mTvSkip;
    private TextView mTvFail;

    private PieChartView() {

    }

    public static PieChartView getInstance(Activity a, ViewGroup parent) {
        PieChartView pcv = new PieChartView();
        pcv.initViews(a, parent);
        return pcv;
    }

    public void initViews(Activity activity, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        mView = inflater.inflate(R.layout.graph_detail_pie_chart, parent, false);
        referenceViews();
    }

    private void referenceViews() {
        mPieChart = (com.github.mikephil.charting.charts.PieChart) mView.findViewById(R.id.PieChart);
        mTvDone = (TextView) mView.findViewById(R.id.tv_done);
        mTvSkip = (TextView) mView.findViewById(R.id.tv_skip);
        mTvFail = (TextView) mView.findViewById(R.id.tv_not_done);
    }

    @Override
    public void init(CheckinFilter filter, CheckinFilterData checkinFilterData) {
        mCheckinFilter = filter;
        mHabitID = checkinFilterData.mHabitID;
        mCheckinFilterData = checkinFilterData;
        setUpPieChart();
        loadPieChartData();
    }

    /**
     * The holder overload does nothing, so only init(filter, data) loads this chart.
     */
    @Override
    public void init(CheckinDataHolder checkinDataHolder, CheckinFilter filter, CheckinFilterData checkinFilterData) {


    }

    @Override
    public View getView() {
        return mView;
    }


    private void setUpPieChart() {
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleRadius(45f);
        mPieChart.getLegend().setEnabled(false);

        mPieChart.setDescription(" ");
        mPieChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mPieChart.setRotationEnabled(true);
        // Sets the angle, in degrees, where the first slice starts. The first slice is Fail when
        // present.
        mPieChart.setRotationAngle(320f);
        mPieChart.setHighlightPerTapEnabled(false);
        // Together with PercentFormatter, each slice shows its share. For example, counts 1, 3 and
        // 0 show 25% and 75%.
        mPieChart.setUsePercentValues(true);
        mPieChart.setDrawSliceText(true);

    }

    /**
     * Same settings as setUpPieChart, plus a transparent hole and background so the widget
     * background shows through.
     */
    public static void setUpForWidget(PieChart mPieChart) {
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleRadius(45f);
        mPieChart.setHoleColor(Color.TRANSPARENT);
        mPieChart.setBackgroundColor(Color.TRANSPARENT);
        mPieChart.getLegend().setEnabled(false);

        mPieChart.setDescription(" ");
        mPieChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mPieChart.setRotationEnabled(true);
        mPieChart.setRotationAngle(320f);
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.setUsePercentValues(true);
        mPieChart.setDrawSliceText(true);

    }

    private void loadPieChartData() {
        LoadPieChartDataRunnable run = new LoadPieChartDataRunnable(this, mCheckinFilterData);
        Thread th = new Thread(run);
        th.start();
    }

    /**
     * Holds the view weakly and posts the result to the main looper, because onPieDataLoaded sets
     * text views.
     */
    private static class LoadPieChartDataRunnable implements Runnable {

        private final WeakReference<PieChartView> mPieChartViewRef;
        private final CheckinFilterData mCheckinFilterData;
        private final Handler mHandler;

        public LoadPieChartDataRunnable(PieChartView pieChartView, CheckinFilterData checkinFilterData) {
            mPieChartViewRef = new WeakReference<PieChartView>(pieChartView);
            mCheckinFilterData = checkinFilterData;
            mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            final PieChartView pieChartView = mPieChartViewRef.get();
            if (pieChartView != null) {
                CheckinManager cm = CheckinManager.getInstance();
                // Counts are keyed by the check-in type as a decimal string. A missing type reads
                // as 0.
                ContentValues cv = cm.getCountForTypes(mCheckinFilterData.mHabitID,
                        mCheckinFilterData.mStartDate,
                        mCheckinFilterData.mEndDate);
                final PieData data = getDataForPieChart(cv);
                final PieDataLoadedEvent event = new PieDataLoadedEvent(data, cv);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pieChartView.onPieDataLoaded(event);
                    }
                });
            }
        }
    }

    /**
     * Slices are added in the order Fail, Done, Skip. Zero counts are left out, so there are no
     * empty slices and colors stays parallel to yVals1. If all counts are zero, the data set is
     * empty.
     */
    public static PieData getDataForPieChart(ContentValues cv) {

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        Context ctx = HabbitsApp.getContext();

        Resources resources = ctx.getResources();

        float count = cv.getInt(Integer.toString(Checkin.getNOT_DONE()), 0);
        if (count != 0) {
            yVals1.add(new Entry(count, 0));
            xVals.add("Fail");
            colors.add(resources.getColor(R.color.graph_red));

        }
        count = cv.getInt(Integer.toString(Checkin.getDONE()), 0);

        if (count != 0) {
            yVals1.add(new Entry(count, 0));
            xVals.add("Done");
            colors.add(resources.getColor(R.color.graph_green));
        }
        count = cv.getInt(Integer.toString(Checkin.getSKIP()), 0);
        if (count != 0) {
            yVals1.add(new Entry(count, 0));
            xVals.add("Skip");
            colors.add(resources.getColor(R.color.graph_blue));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setColors(colors);
        dataSet.setValueTextColor(Color.WHITE);
        // Value text is larger on tablets.
        if (HabbitsApp.mIsTablet) {
            dataSet.setValueTextSize(14f);
        } else {
            dataSet.setValueTextSize(9f);
        }
        dataSet.setSliceSpace(2f);
        dataSet.setDrawValues(true);
        PieData data = new PieData(xVals, dataSet);
        data.setDrawValues(true);
        data.setValueFormatter(new PercentFormatter());
        return data;
    }

    public void onPieDataLoaded(PieDataLoadedEvent e) {
        ContentValues cv = e.mValues;
        // The text views show every count, including zeros that have no slice.
        int count1 = cv.getInt(Integer.toString(Checkin.getNOT_DONE()), 0);
        int count2 = cv.getInt(Integer.toString(Checkin.getDONE()), 0);
        int count3 = cv.getInt(Integer.toString(Checkin.getSKIP()), 0);

        mTvFail.setText(Integer.toString(count1));
        mTvDone.setText(Integer.toString(count2));
        mTvSkip.setText(Integer.toString(count3));

        PieData data = e.mPieData;
        mPieChart.setData(data);
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }
}
