/*
 * Formats axis values as weekday header names: the value is truncated to an int, 0 to 6 map
 * through DateTimeConstants.getDayHeaderName, and anything else becomes "nil".
 */
package gui.customViews.graph;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import core.misc.dates.DateTimeConstants;

// Y axis formatter showing the weekday name for values 0..6
public class WeekDaysFormatter implements YAxisValueFormatter {


    @Override
    public String getFormattedValue(float value, YAxis yAxis) {

        // The cast truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0, which passes the
        // range check.
        int index = (int) value;
        if (index >= 0 && index <= 6)
            return DateTimeConstants.getDayHeaderName(index);
        else
            return "nil";
    }
}
