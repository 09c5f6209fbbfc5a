// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.utils;

/** The chart's drawing area; kept by the chart and its renderer. */
public class ViewPortHandler {
}
