// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends PieRadarChartBase<PieData> {

    protected boolean mDrawHole;
    protected int mHoleColor;
    protected float mHoleRadiusPercent;
    protected boolean mDrawXLabels;
    protected boolean mUsePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawHole = true;
        mHoleColor = Color.WHITE;
        // The hole radius stays 0 here, while MPAndroidChart's PieChart starts it at 50 percent,
        // so call setHoleRadius for a visible hole.
        mDrawXLabels = true;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the chart's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawXLabels = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }
}
