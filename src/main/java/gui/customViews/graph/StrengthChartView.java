/*
 * Draws a habit's strength over the filtered period as a line chart by plugging into
 * ChartViewBase: it supplies the line-chart layout, a horizontal animation and data from
 * LineChartDataMaker, with point values hidden.
 */
package gui.customViews.graph;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.lorridex.habits.R;

import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.Habit;

import gui.misc.charts.LineChartDataMaker;

public class StrengthChartView extends ChartViewBase<LineChartDataMaker>
{

    /**
     * Private, so instances come only from getInstance, which runs initViews before the view is
     * used.
     */
    private StrengthChartView()
    {

    }

    public static StrengthChartView getInstance(Activity activity,ViewGroup container)
    {
        StrengthChartView instance = new StrengthChartView();
        instance.initViews(activity,container);
        return instance;
    }

    @Override
    protected View inflateView(Activity activity, ViewGroup container)
    {
        return  activity.getLayoutInflater().inflate(R.layout.graph_detail_line_chart, container, false);
    }

    @Override
    protected void animate(BarLineChartBase chart)
    {
        // Animates along the x axis over 2000 milliseconds.
        chart.animateX(2000);
    }

    @Override
    protected BarLineScatterCandleBubbleData getData(Habit habit, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData, CheckinDataHolder checkinDataHolder)
    {
        // Reuses checkin data the caller already loaded instead of querying again; in the other
        // overload, the data maker loads the data itself.
        BarLineScatterCandleBubbleData lineData =new LineChartDataMaker(habit).getStrengthDataForDetailView(checkinFilter, checkinFilterData,checkinDataHolder);
        lineData.setDrawValues(false);
        return lineData;
    }

    @Override
    protected BarLineScatterCandleBubbleData getData(Habit habit, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData)
    {
        BarLineScatterCandleBubbleData lineData =new LineChartDataMaker(habit).getStrengthDataForDetailView(checkinFilter, checkinFilterData);
        lineData.setDrawValues(false);
        return lineData;
    }
}
