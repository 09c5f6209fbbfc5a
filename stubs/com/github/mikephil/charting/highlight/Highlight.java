// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.highlight;

/** A highlighted value; the project only clears highlights (passes null). */
public class Highlight {
}
