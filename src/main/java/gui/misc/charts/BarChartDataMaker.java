/*
 * Bar-chart version of ChartDataMaker. It supplies the three factory hooks so the shared check-in
 * calculations produce BarEntry points, a BarDataSet and BarData.
 */
package gui.misc.charts;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import core.natives.Habit;

import java.util.ArrayList;

public class BarChartDataMaker extends ChartDataMaker<BarEntry, BarDataSet, BarData> {

    public BarChartDataMaker(Habit habit) {
        super(habit);
    }

    @Override
    public BarEntry getEntry(float val, int index) {
        // The index is the day's offset from the start date, matching the x label added at the
        // same position.
        return new BarEntry(val, index);
    }

    @Override
    protected BarDataSet getDataSet(ArrayList<BarEntry> yVals, String key) {
        return new BarDataSet(yVals, key);
    }

    @Override
    protected BarData getData(ArrayList<String> xVals, BarDataSet barDataSet) {
        return new BarData(xVals, barDataSet);
    }
}
