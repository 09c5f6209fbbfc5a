// Stand-in for HoloGraphLibrary (com.echo.holographlibrary, not served in a matching version): a
// plain stand-in that keeps what the project gives it and draws nothing.
package com.echo.holographlibrary;

/** One bar: its colour, name, value and the text shown for the value. */
public class Bar {

    private int mColor;
    private String mName;
    private float mValue;
    private String mValueString;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setName(String name) {
        mName = name;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }

    public void setValueString(String valueString) {
        mValueString = valueString;
    }
}
