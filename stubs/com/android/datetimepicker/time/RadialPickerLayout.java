// Stand-in for the AOSP datetimepicker's RadialPickerLayout (not served): only the type of the
// first argument of TimePickerDialog.OnTimeSetListener.onTimeSet.
package com.android.datetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
