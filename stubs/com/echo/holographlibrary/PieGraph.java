// Stand-in for HoloGraphLibrary (com.echo.holographlibrary, not served in a matching version): a
// plain stand-in that keeps what the project gives it and draws nothing.
package com.echo.holographlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PieGraph extends View {

    private final ArrayList<PieSlice> mSlices = new ArrayList<PieSlice>();
    private float mThickness;

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayList<PieSlice> getSlices() {
        return mSlices;
    }

    public void addSlice(PieSlice slice) {
        mSlices.add(slice);
        invalidate();
    }

    public void clear() {
        mSlices.clear();
        invalidate();
    }

    /** The width of the ring, in pixels. */
    public void setThickness(float thickness) {
        mThickness = thickness;
        invalidate();
    }
}
