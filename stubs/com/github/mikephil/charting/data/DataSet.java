// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

/** A data set keeping its entries in the order given. */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    private final List<T> mYVals;

    public DataSet(List<T> yVals, String label) {
        super(label);
        mYVals = yVals;
    }

    @Override
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex)
                return e;
        }
        return null;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }
}
