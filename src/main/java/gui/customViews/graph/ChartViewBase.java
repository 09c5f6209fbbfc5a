/*
 * Base for chart views that inflate a layout holding an R.id.chart chart and fill it on a
 * background thread. Subclasses supply the layout, the data builders and the animation. initViews
 * must run before either init, because init styles and fills mChart, which only initViews assigns.
 * Each init stores the filter, styles the chart, then starts a thread that builds data through one
 * of the getData overloads. The result is posted to the main thread to set the data, redraw and
 * animate.
 */
package gui.customViews.graph;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.lorridex.habits.R;

import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.Habit;
import core.natives.HabitManager;

import gui.misc.charts.ChartDataMaker;
import gui.misc.charts.ChartSetupHelper;

import java.lang.ref.WeakReference;

public abstract class ChartViewBase<T extends ChartDataMaker> implements ChartView
{


    private String mHabitID;

    private float EMPTY_PROGRESS = 0.0f;

    private View mView;

    protected BarLineChartBase mChart;

    protected abstract View inflateView(Activity activity, ViewGroup viewRoot);

    protected abstract BarLineScatterCandleBubbleData getData(Habit habit, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData);

    protected abstract BarLineScatterCandleBubbleData getData(Habit habit, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData, CheckinDataHolder checkinDataHolder);

    protected abstract void animate(BarLineChartBase chart);

    private CheckinFilter mCheckinFilter;
    private CheckinFilterData mCheckinFilterData;

    /**
     * Calls the subclass's inflateView, then looks up the chart by R.id.chart. The inflated layout
     * must contain that id, or mChart will be unusable.
     */
    protected void initViews(Activity activity, ViewGroup viewRoot){

        mView= inflateView(activity, viewRoot);

        referenceViews();
    }

    @Override public View getView()
    {
        return mView;
    }

    private void referenceViews(){

        mChart= (BarLineChartBase) mView.findViewById(R.id.chart);

    }

    public ChartViewBase(){

    }

    /**
     * Takes the habit ID from checkinFilterData, so that argument must not be null. The data is
     * then loaded from scratch on a new thread.
     */
    @Override
    public void init(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData){

        mCheckinFilter= checkinFilter;
        mHabitID= checkinFilterData.mHabitID;
        mCheckinFilterData= checkinFilterData;

        ChartSetupHelper chartSetuphelper= new ChartSetupHelper(mChart);
        chartSetuphelper.setUpChartForDetailView();

        setCheckinFilter(checkinFilter, checkinFilterData);

        loadChartData();

    }

    /**
     * Same as the other init, but the worker builds the chart from the given holder through the
     * four-argument getData.
     */
    @Override
    public void init(CheckinDataHolder checkinDataHolder, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData){

        mCheckinFilter= checkinFilter;
        mHabitID= checkinFilterData.mHabitID;
        mCheckinFilterData= checkinFilterData;

        ChartSetupHelper chartSetuphelper= new ChartSetupHelper(mChart);
        chartSetuphelper.setUpChartForDetailView();

        setCheckinFilter(checkinFilter, checkinFilterData);

        loadChartDataFromExistingData(checkinDataHolder);

    }

    public void setCheckinFilter(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData){
        this.mCheckinFilter= checkinFilter;
        mCheckinFilterData= checkinFilterData;
    }


    /**
     * Each call starts its own thread. Calls that overlap are not ordered, so whichever result is
     * posted last ends up on the chart.
     */
    private void loadChartData(){

        LoadChartDataRunnable loadChartDataRunnable = new LoadChartDataRunnable(this, mHabitID, mChart, mCheckinFilter, mCheckinFilterData);

        Thread progressBarDataThread= new Thread(loadChartDataRunnable);
        progressBarDataThread.start();
    }

    private void loadChartDataFromExistingData(CheckinDataHolder checkinDataHolder){

        LoadChartDataRunnable loadChartDataRunnable = new LoadChartDataRunnable(this, mHabitID, mChart, mCheckinFilter, mCheckinFilterData);
        loadChartDataRunnable.setExistingData(checkinDataHolder);

        Thread progressBarDataThread= new Thread(loadChartDataRunnable);
        progressBarDataThread.start();
    }

    /**
     * Static so that it holds no implicit reference to the view. The view and the chart are held
     * weakly, so a pending load does not keep them alive. If either has been collected, the result
     * is dropped.
     */
    private static class LoadChartDataRunnable implements Runnable{

        private final WeakReference<ChartViewBase> mProgressChartViewRef;
        private final String mHabitID;
        private final WeakReference<BarLineChartBase> mChartRef;
        private final CheckinFilter mCheckinFilter;
        private final CheckinFilterData mCheckinFilterData;
        private CheckinDataHolder mCheckinDataHolder;
        private boolean mLoadFromExistingData= false;

        public LoadChartDataRunnable(ChartViewBase chartViewBase, String habitID, BarLineChartBase chart, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData){
            mProgressChartViewRef= new WeakReference<>(chartViewBase);
            mHabitID= habitID;
            mChartRef= new WeakReference<>(chart);
            mCheckinFilter= checkinFilter;
            mCheckinFilterData= checkinFilterData;
        }
        /**
         * Bound to the main looper, so the posted update always runs on the UI thread, whichever
         * thread builds the data.
         */
        Handler mHandler= new Handler(Looper.getMainLooper());

        @Override public void run()
        {
            Habit h = HabitManager.getInstance().get(mHabitID);
            ChartViewBase chartViewBase= mProgressChartViewRef.get();
            if(chartViewBase != null){
                final BarLineScatterCandleBubbleData data;

                // setExistingData switches the worker to the overload that reuses a shared data
                // holder instead of querying again.
                if(mLoadFromExistingData)
                    data= chartViewBase.getData(h,mCheckinFilter, mCheckinFilterData,mCheckinDataHolder);
                else
                    data = chartViewBase.getData(h,mCheckinFilter, mCheckinFilterData);

                // The chart's setData and invalidate are called on the main thread. The animation
                // starts only after the new data is set.
                mHandler.post(new Runnable()
                {
                    @Override public void run()
                    {
                        BarLineChartBase  lineChart =mChartRef.get();
                        if(lineChart != null){
                            lineChart.setData(data);
                            lineChart.invalidate();
                            chartViewBase.animate(lineChart);
                        }
                    }
                });
            }

        }

        public void setExistingData(CheckinDataHolder checkinDataHolder){
            mLoadFromExistingData= true;
            mCheckinDataHolder= checkinDataHolder;
        }
    }


}
