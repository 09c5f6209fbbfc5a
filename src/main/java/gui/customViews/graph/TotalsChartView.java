/*
 * Shows one stacked bar comparing a habit's actual total with its target over the filtered date
 * range, plus text with both totals and the efficiency percentage. init stores the filter,
 * configures the chart and starts a worker thread that sums the checkins day by day and builds the
 * BarData. The result is stored in mLoadedData and posted through EventBus, and onMessageEvent
 * then fills the views on the main thread. The instance registers with EventBus when its views are
 * inflated and stays registered until onPause is called.
 */
package gui.customViews.graph;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lorridex.habits.R;

import core.math.Calculator;
import core.misc.ColorHelper;
import core.misc.ExceptionLogger;
import core.misc.NativeHelper;
import core.misc.Profiler;
import core.natives.CATEGORY_TABLE;
import core.natives.CategoryManager;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.LocalTime;
import core.natives.Unit;
import core.natives.UnitManager;

import gui.events.TotalsDataLoadedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TotalsChartView implements ChartView
{

    private BarChart mTotalsCharts;
    private TextView mTvTotal;
    private TextView mTvActual;
    private TextView mTvEffeciency;

    private CheckinFilter mCheckinFilter;
    private CheckinFilterData mCheckinFilterData;
    /**
     * Starts as the invalid ID and is overwritten by the worker with the unit of each checkin it
     * reads, so the last checkin in range decides how onMessageEvent formats the totals.
     */
    private String mUnitType;
    private View mView;
    /**
     * Volatile because the worker thread writes it and the main-thread handler reads it to
     * recognise the newest result.
     */
    private volatile BarData mLoadedData;

    private TotalsChartView()
    {
        mUnitType = Item.getINVALID_ID();
    }

    public static TotalsChartView getInstance(Activity activity, ViewGroup container)
    {
        TotalsChartView instance = new TotalsChartView();
        instance.initViews(activity,container);
        return instance;
    }

    public void initViews(Activity activity, ViewGroup container)
    {
        mView = activity.getLayoutInflater().inflate(R.layout.graphs_detail_totals_chart, container, false);
        referenceViews();

        // Registration has to happen before any load finishes, or the posted result is never
        // received; onPause is the matching unregister.
        EventBus.getDefault().register(this);
    }

    public void onPause()
    {
        try
        {
            // Any error from unregistering is logged rather than thrown.
            EventBus.getDefault().unregister(this);
        } catch (Exception e)
        {
            ExceptionLogger.logException(e);
        }
    }

    @Override
    public void init(CheckinFilter checkinFilter,CheckinFilterData checkinFilterData)
    {
        mCheckinFilter = checkinFilter;
        mCheckinFilterData = checkinFilterData;

        setUpTotalsChart();
        setCheckinFilter(checkinFilter, checkinFilterData);
        loadData();
    }

    @Override
    public void init(CheckinDataHolder checkinDataHolder, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
    {
        mCheckinFilter = checkinFilter;
        mCheckinFilterData = checkinFilterData;

        setUpTotalsChart();
        setCheckinFilter(checkinFilter, checkinFilterData);
        loadDataFromExistingData(checkinDataHolder);
    }

    public void setCheckinFilter(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
    {
        mCheckinFilter = checkinFilter;
        mCheckinFilterData = checkinFilterData;
    }

    private void referenceViews()
    {
        mTotalsCharts = (BarChart) mView.findViewById(R.id.br_total);
        mTvTotal = (TextView)mView.findViewById(R.id.tv_total);
        mTvActual = (TextView)mView.findViewById(R.id.tv_actual);
        mTvEffeciency = (TextView)mView.findViewById(R.id.tv_efficiency);
    }

    private void setUpTotalsChart()
    {
        mTotalsCharts.getAxisLeft().setStartAtZero(true);
        mTotalsCharts.getAxisRight().setDrawLabels(false);
        mTotalsCharts.getXAxis().setDrawGridLines(true);
        mTotalsCharts.getAxisLeft().setDrawGridLines(true);
        mTotalsCharts.getAxisRight().setDrawGridLines(false);
        mTotalsCharts.setBorderWidth(0);
        mTotalsCharts.getAxisRight().setEnabled(false);
        mTotalsCharts.getAxisLeft().setLabelCount(5, false);

        mTotalsCharts.setDescription(" ");
        mTotalsCharts.setDragEnabled(true);
        mTotalsCharts.setScaleEnabled(true);
        mTotalsCharts.setPinchZoom(true);

        mTotalsCharts.getLegend().setEnabled(false);
        mTotalsCharts.setDrawGridBackground(false);
        mTotalsCharts.setHighlightPerDragEnabled(false);
        mTotalsCharts.setHighlightPerTapEnabled(false);


        mTotalsCharts.setDrawValueAboveBar(false);

        mTotalsCharts.setDrawBarShadow(false);
    }

    private void loadData()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                CheckinDataHolder checkinDataHolder = getCheckinData(mCheckinFilter);
                BarData barDataTotal = getDataForTotalsChart(checkinDataHolder, mCheckinFilter);
                mLoadedData = barDataTotal;
                TotalsDataLoadedEvent event = new TotalsDataLoadedEvent(barDataTotal);
                EventBus.getDefault().post(event);
                // This path fetched the holder itself, so it closes it once the bar data is built.
                checkinDataHolder.close();
            }
        }).start();
    }

    private void loadDataFromExistingData(final CheckinDataHolder checkinDataHolder)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The holder belongs to the caller and is not closed here.
                BarData barDataTotal = getDataForTotalsChart(checkinDataHolder, mCheckinFilter);
                mLoadedData = barDataTotal;
                TotalsDataLoadedEvent event = new TotalsDataLoadedEvent(barDataTotal);
                EventBus.getDefault().post(event);
            }

        }).start();
    }

    @Override
    public View getView()
    {
        return mView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TotalsDataLoadedEvent event)
    {
        // When loads overlap, only the event carrying the newest result matches mLoadedData by
        // reference. Older events are dropped, so a slower earlier load cannot overwrite newer
        // data.
        if(event.mBarDataTotal != mLoadedData)
            return;
        BarData mBarDataTotal = event.mBarDataTotal;
        IBarDataSet actualTotalDataSet = mBarDataTotal.getDataSetByIndex(0);
        // The single stacked entry holds the actual total first and the remaining gap second, so
        // the target is rebuilt by adding them. Example: actual 30 and target 50 are stored as 30
        // and 20, and 20 plus 30 gives back 50.
        float totalActual = actualTotalDataSet.getEntryForXIndex(0).getVals()[0];
        float totalTarget = actualTotalDataSet.getEntryForXIndex(0).getVals()[1] + totalActual;
        // For hours-and-minutes habits the totals are in minutes, so they are shown as times, and
        // the axis switches to TimeFormater.
        if(mUnitType.equals(Unit.getHOURS_MIN().getID()))
        {
            LocalTime actualLocalTime = LocalTime.fromMin(Math.round(totalActual));
            LocalTime targetLocalTime = LocalTime.fromMin(Math.round(totalTarget));
            mTvActual.setText(actualLocalTime.toString());
            mTvTotal.setText(targetLocalTime.toString());
            mTotalsCharts.getAxisLeft().setValueFormatter(new TimeFormater());
        }
        else
        {
            Unit unit = UnitManager.getInstance().get(mUnitType);
            // An unknown unit leaves both total texts unchanged.
            if(unit!=null)
            {
                mTvActual.setText(Float.toString(totalActual)+" "+unit.getName());
                mTvTotal.setText(Float.toString(totalTarget)+" "+unit.getName());
            }
        }

        float percentage = (float) Calculator.toPercentage(totalActual, totalTarget);
        // Locale.US keeps a period as the decimal separator, with two decimals, whatever the
        // device locale.
        mTvEffeciency.setText(String.format(Locale.US, "%.2f", percentage) + "%");

        try
        {
            mTotalsCharts.setData(mBarDataTotal);
            mTotalsCharts.invalidate();
        }
        catch (Exception e)
        {
            ExceptionLogger.logException(e);
        }

        Profiler.log("Data set count : " + ((BarData) mTotalsCharts.getData()).getDataSetCount());
    }

    private BarData getDataForTotalsChart(CheckinDataHolder checkinDataHolder, CheckinFilter checkinFilter)
    {
        List<BarEntry> u1 = new ArrayList<BarEntry>();

        double actualTotal=0;
        double targetTotal=0;

        // The loop runs from 0 to days inclusive, so both the start and end dates are visited; if
        // differenceBetween returns 6, seven dates are read. Each date is requested along with its
        // index x and the total day count.
        int days = mCheckinFilterData.mEndDate.differenceBetween(mCheckinFilterData.mStartDate);
        for (int x = 0; x <= days; x++)
        {
            // get the data using the checkin data holder with reference
            Checkin checkin = checkinDataHolder.getForDateRef(mCheckinFilterData.mStartDate.addDays(x), x, days + 1);

            double a=0,b=0;
            // Days without a checkin add nothing to either total.
            if(checkin!=null)
            {
                mUnitType = checkin.getUnitID();
                if(mUnitType.equals(Unit.getHOURS_MIN().getID()))
                {
                    // The condition counts every checkin except a skip marked as fake, so real
                    // skips still add their target and actual minutes.
                    if ((checkin.getType() == Checkin.getSKIP() && !checkin.isFakeSkip()) || (checkin.getType() != Checkin.getSKIP()))
                    {
                        a = checkin.getTargetCountTime().getTotalMins();
                        b = checkin.getActualCountTime().getTotalMins();

                        targetTotal += a;
                        actualTotal += b;
                    }
                }
                else
                {
                    // Checkins whose unit is the invalid ID add nothing.
                    if(!mUnitType.equals(Item.getINVALID_ID()))
                    {
                        if ((checkin.getType() == Checkin.getSKIP() && !checkin.isFakeSkip()) || (checkin.getType() != Checkin.getSKIP()))
                        {
                            a = checkin.getTargetCount();
                            b = checkin.getActualCount();

                            targetTotal += a;
                            actualTotal += b;
                        }
                    }

                }
            }
        }

        // One entry at x index 0 stacks the actual total under the gap to the target; the gap is
        // negative when the actual exceeds the target.
        u1.add(new BarEntry(new float[]{(float) actualTotal, (float) (targetTotal - actualTotal)}, 0));

        // The bar color comes from the habit's category. A missing or invalid category, or an
        // empty color value, falls back to the fixed hex color string.
        String habitCategoryID = HabitManager.getInstance().getValueString(mCheckinFilterData.mHabitID, HABITS_TABLE.getCATEGORY(), Item.getINVALID_ID());
        int color;
        String graphicColor;
        if(NativeHelper.isValidID(habitCategoryID))
        {
            CategoryManager categoryManager = CategoryManager.getInstance();
            graphicColor = categoryManager.getValueString(habitCategoryID, CATEGORY_TABLE.getCATEGORY_COLOR(), "#39d4ab");
        }
        else
            graphicColor = "#39d4ab";

        if(graphicColor.isEmpty())
            graphicColor = "#39d4ab";
        color = Color.parseColor(graphicColor);

        // The gap segment gets the category color passed through ColorHelper.transparent with
        // 0.40, so the two stack segments look different.
        int transColor = ColorHelper.transparent(color, .40f);
        BarDataSet u1Set = new BarDataSet(u1, "");
        u1Set.setColors(new int[]{color, transColor});

        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(u1Set);

        // A single empty x label matches the one entry at index 0.
        BarData dt = new BarData();
        dt.addXValue("");
        dt.addDataSet(u1Set);
        dt.setDrawValues(false);

        return dt;
    }


    private CheckinDataHolder getCheckinData(CheckinFilter filter)
    {
        CheckinManager checkinManager = CheckinManager.getInstance();
        CheckinDataHolder checkinDataHolder = checkinManager.getAllinDataHolder(filter);
        return checkinDataHolder;
    }
}
