// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

/** Line and fill settings of a line data set. */
public abstract class LineRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T> {

    private boolean mDrawFilled = false;
    private int mFillColor;
    private float mLineWidth = 1f;

    public LineRadarDataSet(List<T> yVals, String label) {
        super(yVals, label);
        mFillColor = getColor();
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }
}
