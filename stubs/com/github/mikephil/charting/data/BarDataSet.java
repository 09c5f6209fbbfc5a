// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
