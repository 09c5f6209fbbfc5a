// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.utils;

import android.content.Context;

public abstract class Utils {

    /** Nothing to set up: the stand-in measures and draws nothing. */
    public static void init(Context context) {
    }
}
