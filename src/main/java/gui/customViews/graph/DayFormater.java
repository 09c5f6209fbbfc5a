/*
 * Turns a chart Y-axis value into text by cutting it to an integer and adding " D", so 3.7 shows
 * as "3 D".
 */
package gui.customViews.graph;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class DayFormater implements YAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return Integer.toString((int)value) + " D";
    }
}
