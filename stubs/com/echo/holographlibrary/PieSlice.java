// Stand-in for HoloGraphLibrary (com.echo.holographlibrary, not served in a matching version): a
// plain stand-in that keeps what the project gives it and draws nothing.
package com.echo.holographlibrary;

public class PieSlice {

    private int mColor;
    private float mValue;

    public void setColor(int color) {
        mColor = color;
    }

    public void setValue(float value) {
        mValue = value;
    }
}
