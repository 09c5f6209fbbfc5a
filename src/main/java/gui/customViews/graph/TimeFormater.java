/*
 * Formats y-axis values as times by rounding each value to whole minutes and passing it to
 * LocalTime.fromMin.
 */
package gui.customViews.graph;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import core.natives.LocalTime;

public class TimeFormater implements YAxisValueFormatter
{
    @Override
    public String getFormattedValue(float value, YAxis yAxis)
    {
        return LocalTime.fromMin(Math.round(value)).toString();
    }
}
