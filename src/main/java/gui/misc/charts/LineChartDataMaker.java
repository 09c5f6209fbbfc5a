/*
 * Supplies the three line-chart hooks of ChartDataMaker for a habit: how to build each Entry, how
 * to style the data set and how to wrap the data set with its X labels. The superclass decides
 * which values and labels are passed in and when.
 */
package gui.misc.charts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import core.natives.Habit;

import java.util.ArrayList;

public class LineChartDataMaker extends ChartDataMaker<Entry, LineDataSet, LineData> {

    public LineChartDataMaker(Habit habit) {
        super(habit);
    }

    @Override
    protected Entry getEntry(float iFloat, int i) {
        // Builds an entry with value iFloat at X index i, as the older Entry(value, xIndex)
        // constructor takes them.
        return new Entry(iFloat, i);
    }

    @Override
    protected LineDataSet getDataSet(ArrayList<Entry> iEntries, String label) {
        LineDataSet dataSet = new LineDataSet(iEntries, label);
        // Draws no point markers and fills the area under the line with the colour from
        // getColor(), using a 1.8 width line.
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(getColor());
        dataSet.setLineWidth(1.8f);
        return dataSet;
    }

    @Override
    protected LineData getData(ArrayList<String> iStrings, LineDataSet dataSet) {
        // The X-axis labels are given as strings and are matched to the entries' X indices.
        return new LineData(iStrings, dataSet);
    }
}
