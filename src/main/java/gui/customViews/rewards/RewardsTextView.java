/*
 * Switches a TextView's text color between a locked color and an unlocked color. The colors and
 * the initial flag come from layout attributes, and the flag defaults to false, unlike the point
 * views, which start locked. setIsLocked stores the new state, reapplies the matching color and
 * requests a redraw.
 */
package gui.customViews.rewards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorridex.habits.R;

public class RewardsTextView extends TextView{
    private boolean mIsLocked;
    private int mUnLockedColor;
    private int mLockedColor;

    public RewardsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTheme(attrs);
    }

    private void initTheme(AttributeSet attrs) {
        Resources.Theme theme = this.getContext().getTheme();

        TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                R.styleable.RewardsTextView,
                0, 0);

        // Index 2 is the unlocked color, 1 the locked color and 0 the flag, the same order the
        // point views use.
        mUnLockedColor = typedArray.getColor(2, getResources().getColor(R.color.title_text_color));
        mLockedColor = typedArray.getColor(1, getResources().getColor(R.color.dark_gray));

        //Set flags
        mIsLocked = typedArray.getBoolean(0, false);

        typedArray.recycle();

        // The color is applied right after the attributes are read, so the view shows the correct
        // state before any setter is called.
        if(mIsLocked)
            this.setTextColor(mLockedColor);
        else
            this.setTextColor(mUnLockedColor);
    }

    public void setIsLocked(boolean isLocked){
        mIsLocked = isLocked;

        if(mIsLocked)
            this.setTextColor(mLockedColor);
        else
            this.setTextColor(mUnLockedColor);

        invalidate();
    }
}
