// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    private boolean mDrawZeroLine;
    private int mLabelCount;
    private boolean mForceLabels;
    private boolean mStartAtZero;
    private YAxisValueFormatter mValueFormatter;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        // Keeps any count as given, where MPAndroidChart clamps it to between 2 and 25.
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
