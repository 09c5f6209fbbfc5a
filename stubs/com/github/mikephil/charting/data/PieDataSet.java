// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<Entry> implements IPieDataSet {

    private float mSliceSpace = 0f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }
}
