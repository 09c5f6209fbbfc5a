// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

import java.text.DecimalFormat;

/** Adds a percent sign to a value that is already 0 to 100 (45 gives "45 %"). */
public class PercentFormatter implements ValueFormatter, YAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("#,##0.#");

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value) + " %";
    }
}
