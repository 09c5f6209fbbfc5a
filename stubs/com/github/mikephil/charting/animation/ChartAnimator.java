// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.animation;

/** Animates a chart's values; the stand-in shows them at once, so it only records the last request. */
public class ChartAnimator {

    private int mDurationX;
    private int mDurationY;

    public void animateX(int durationMillis) {
        mDurationX = durationMillis;
    }

    public void animateY(int durationMillis) {
        mDurationY = durationMillis;
    }
}
