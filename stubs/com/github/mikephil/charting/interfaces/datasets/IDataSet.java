// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    T getEntryForIndex(int index);

    /** The entry whose x index is the given one, or null. */
    T getEntryForXIndex(int xIndex);

    int getColor();

    int getEntryCount();
}
