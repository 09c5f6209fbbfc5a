// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
// Older name of the x/y chart data, kept as the supertype of BarLineScatterCandleBubbleData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.List;

public abstract class BarLineScatterCandleData<T extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>
        extends ChartData<T> {

    public BarLineScatterCandleData() {
        super();
    }

    public BarLineScatterCandleData(List<String> xVals) {
        super(xVals);
    }

    public BarLineScatterCandleData(List<String> xVals, T dataSet) {
        super(xVals, dataSet);
    }
}
