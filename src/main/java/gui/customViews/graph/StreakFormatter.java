/*
 * Formats a chart Y-axis value with one decimal place using the default locale, so 2.46 prints as
 * "2.5".
 */
package gui.customViews.graph;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class StreakFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        String tmp = String.format("%.1f", value);
        return tmp;
    }
}
