/*
 * Subclass of the circle progress view whose one addition writes the inherited mCurrentValue field
 * directly; this method requests no redraw.
 */
package at.grabner.circleprogress;

import android.content.Context;
import android.util.AttributeSet;

public class CustomCircleView extends CircleProgressView{

    public CustomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValue(float newCurrentValue){
        mCurrentValue = newCurrentValue;
    }
}
