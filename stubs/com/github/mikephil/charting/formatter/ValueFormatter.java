// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.formatter;

/** Formats the values drawn on a chart; the stand-in draws none, so it only keeps the formatter. */
public interface ValueFormatter {
}
