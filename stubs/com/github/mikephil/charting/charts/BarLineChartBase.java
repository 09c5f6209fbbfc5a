// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;

/** A chart with x and y axes. */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<?>> extends Chart<T> {

    /**
     * Keeps the axes, border width and touch flags the project sets, but nothing here draws or
     * handles touches with them, unlike MPAndroidChart, whose charts drag, zoom and highlight.
     */
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected float mBorderWidth;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mDragEnabled;
    protected boolean mDrawGridBackground;
    protected boolean mHighlightPerDragEnabled;
    protected boolean mPinchZoomEnabled;
    protected boolean mScaleEnabled;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
        mDoubleTapToZoomEnabled = true;
        mDragEnabled = true;
        mDrawGridBackground = true;
        mHighlightPerDragEnabled = true;
        mScaleEnabled = true;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }
}
