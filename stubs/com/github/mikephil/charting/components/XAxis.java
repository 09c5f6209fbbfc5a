// Stand-in for MPAndroidChart (v2 API, not served): holds what the project gives it, draws nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private int mLabelsToSkip;
    private XAxisPosition mPosition;

    public void setLabelsToSkip(int count) {
        mLabelsToSkip = count;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
