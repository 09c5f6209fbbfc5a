// Stand-in for HoloGraphLibrary (com.echo.holographlibrary, not served in a matching version): a
// plain stand-in that keeps what the project gives it and draws nothing.
package com.echo.holographlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BarGraph extends View {

    private ArrayList<Bar> mBars = new ArrayList<Bar>();
    private boolean mShowBarText = true;

    public BarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayList<Bar> getBars() {
        return mBars;
    }

    public void setBars(ArrayList<Bar> bars) {
        mBars = bars;
        invalidate();
    }

    public void setShowBarText(boolean show) {
        mShowBarText = show;
    }

    /** Redraws after the bars' values were changed in place. */
    public void update() {
        invalidate();
    }
}
