// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BubbleData;

/** What a bubble renderer reads its data from (the bubble chart). */
public interface BubbleDataProvider {

    BubbleData getBubbleData();
}
