// Stand-in for at.grabner.circleprogress.CircleProgressView (not served): a plain view that keeps
// the value it is given and draws nothing of its own.
package at.grabner.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    /** The value shown, written directly by subclasses. */
    protected float mCurrentValue;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float value) {
        mCurrentValue = value;
        invalidate();
    }
}
