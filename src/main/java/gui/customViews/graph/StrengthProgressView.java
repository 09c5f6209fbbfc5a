/*
 * Shows a habit's current strength as a filled wave with a percentage title. init colors the wave
 * from the habit's category, then starts WaveDataLoader on a new thread. The loader builds the
 * strength line data, either from a checkin holder the caller already has or by loading fresh
 * data, takes the last point's value and posts the wave update to the main looper. The wave is
 * held weakly, so a closed screen receives nothing.
 */
package gui.customViews.graph;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.lorridex.habits.R;

import core.misc.ColorHelper;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;

import gui.misc.charts.LineChartDataMaker;

import java.lang.ref.WeakReference;

import me.itangqi.waveloadingview.WaveLoadingView;

public class StrengthProgressView implements ChartView
{
    private View mView;

    private WaveLoadingView mWaveView;

    /**
     * Static, so the worker thread holds no reference to the enclosing view object.
     */
    private static class WaveDataLoader implements Runnable
    {
        private final WeakReference<WaveLoadingView> mWaveLoadingViewRef;
        private final CheckinFilter mCheckinFilter;
        private final CheckinFilterData mCheckinFilterData;
        private final Handler mHandler;
        /**
         * Set only through setExistingData, which also turns on mLoadFromExistingData; it must be
         * called before the thread starts for the value to be used.
         */
        private CheckinDataHolder mCheckinDataHolder;

        private boolean mLoadFromExistingData;
        public WaveDataLoader(WaveLoadingView waveLoadingView, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
        {
            mWaveLoadingViewRef = new WeakReference<WaveLoadingView>(waveLoadingView);
            mCheckinFilter = checkinFilter;
            mCheckinFilterData = checkinFilterData;
            mHandler = new Handler(Looper.getMainLooper());

            mLoadFromExistingData = false;
        }

        public void run()
        {
            Habit habit = HabitManager.getInstance().get(mCheckinFilterData.mHabitID);
            LineChartDataMaker dataMaker = new LineChartDataMaker(habit);
            BarLineScatterCandleBubbleData lineData;
            if(mLoadFromExistingData)
                lineData = dataMaker.getStrengthDataForDetailView(mCheckinFilter, mCheckinFilterData,mCheckinDataHolder);
            else
                lineData = dataMaker.getStrengthDataForDetailView(mCheckinFilter, mCheckinFilterData);

            // Only the first data set is read, and its last entry is taken as the latest strength.
            // With no entries the value stays 0 and the wave shows empty.
            final IDataSet dataSet = lineData.getDataSetByIndex(0);

            float resultant=0;
            if(dataSet.getEntryCount()>0)
            {
                Entry lastEntry = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1);
                resultant = lastEntry.getVal();
            }

            final WaveLoadingView waveLoadingView = mWaveLoadingViewRef.get();
            final float finalValue = resultant;
            if(waveLoadingView!=null)
            {
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Truncated for the progress level and the range checks, while the title
                        // keeps one decimal place formatted in the default locale.
                        int progress = (int)finalValue;
                        String title = String.format("%.1f",finalValue)+"%";
                        // Between 50 and 60 inclusive, the text moves to the bottom title in
                        // white. Example: 55.4 gives progress 55, so 55.4% is shown at the bottom.
                        if (progress >= 50 && progress <=60)
                        {
                            waveLoadingView.setBottomTitle(title);
                            waveLoadingView.setCenterTitle("");
                            waveLoadingView.setTopTitle("");
                            waveLoadingView.setBottomTitleColor(Color.WHITE);
                        }
                        else
                        {
                            waveLoadingView.setBottomTitle("");
                            waveLoadingView.setCenterTitle(title);
                            waveLoadingView.setTopTitle("");
                            // Because 50 is taken by the branch above, this branch sees only
                            // values below 50, which get the data set's color, and values above
                            // 60, which get white. Example: 42.0 shows in the line color, 73.9 in
                            // white.
                            if(progress<=50)
                                waveLoadingView.setCenterTitleColor(dataSet.getColor());
                            else
                                waveLoadingView.setCenterTitleColor(Color.WHITE);
                        }

                        waveLoadingView.setProgressValue(progress);
                    }
                });

            }
        }

        /**
         * Makes run use the overload that reuses the given holder instead of loading checkins
         * itself.
         */
        public void setExistingData(CheckinDataHolder existingData)
        {
            mCheckinDataHolder = existingData;
            mLoadFromExistingData = true;
        }
    }

    public static StrengthProgressView getInstance(Activity activity,ViewGroup container)
    {
        StrengthProgressView instance = new StrengthProgressView();
        instance.initViews(activity,container);
        return instance;
    }

    private void initViews(Activity activity, ViewGroup container)
    {
        mView = activity.getLayoutInflater().inflate(R.layout.graph_detail_strength_progress_chart, container, false);
        referenceViews();
    }

    private void referenceViews()
    {
        mWaveView = (WaveLoadingView)mView.findViewById(R.id.waveView);
    }

    @Override
    public void init(CheckinFilter checkinFilter,CheckinFilterData checkinFilterData)
    {
        setUpViews(checkinFilter,checkinFilterData);
        loadData(checkinFilter,checkinFilterData);
    }

    @Override
    public void init(CheckinDataHolder checkinDataHolder, CheckinFilter checkinFilter,CheckinFilterData checkinFilterData)
    {
        // Same setup as the other init; only the data source differs.
        setUpViews(checkinFilter,checkinFilterData);
        loadDataFromExistingData(checkinFilter,checkinFilterData,checkinDataHolder);
    }

    private void loadDataFromExistingData(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData, CheckinDataHolder checkinDataHolder)
    {
        StrengthProgressView.WaveDataLoader dataLoader = new StrengthProgressView.WaveDataLoader(mWaveView, checkinFilter, checkinFilterData);
        dataLoader.setExistingData(checkinDataHolder);
        new Thread(dataLoader).start();
    }

    /**
     * The category ID falls back to the invalid ID when the habit has none; the resulting color is
     * used for both the wave and its border.
     */
    private void setUpViews(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
    {
        String habitCategoryID = HabitManager.getInstance().getValueString(checkinFilterData.mHabitID, HABITS_TABLE.getCATEGORY(), Item.getINVALID_ID());
        int waveColor = ColorHelper.getColorForCategory(habitCategoryID);
        mWaveView.setWaveColor(waveColor);
        mWaveView.setCenterTitleSize(20);
        mWaveView.setBorderColor(waveColor);
    }

    private void loadData(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
    {
        WaveDataLoader dataLoader = new WaveDataLoader(mWaveView, checkinFilter, checkinFilterData);
        new Thread(dataLoader).start();
    }

    @Override
    public View getView()
    {
        return mView;
    }
}
