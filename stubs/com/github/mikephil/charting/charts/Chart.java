// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view: keeps its data and settings and draws nothing. init() runs from every
 * constructor; subclasses create their parts there (not in field initialisers, which would run
 * after it).
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected ViewPortHandler mViewPortHandler;
    protected Legend mLegend;
    protected XAxis mXAxis;
    protected Highlight[] mIndicesToHighlight;
    protected String mDescription;
    protected boolean mHighlightPerTapEnabled;
    protected boolean mTouchEnabled;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mHighlightPerTapEnabled = true;
        mTouchEnabled = true;
    }

    /**
     * Stores the data as given, null included, and nothing else happens; MPAndroidChart's setData
     * refuses null with a log message, and it recomputes the value ranges and redraws when given
     * data.
     */
    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void animateX(int durationMillisX) {
        mAnimator.animateX(durationMillisX);
    }

    public void animateY(int durationMillisY) {
        mAnimator.animateY(durationMillisY);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateX(durationMillisX);
        mAnimator.animateY(durationMillisY);
    }

    /** null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Older name of setHighlightPerTapEnabled. */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
