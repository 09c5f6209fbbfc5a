/*
 * Draws a vertical bar through the horizontal center of a TextView, colored by a locked flag. The
 * bar's half-width is a static shared by every instance. It is set once when the class loads, from
 * a dimension resource if the application context exists, and otherwise stays at 5 pixels. The
 * constructor reads the colors and the flag from layout attributes. Setters change the locked,
 * last and expanded states, and onDraw recolors and draws the bar before the text.
 */
package gui.customViews.rewards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.application.HabbitsApp;

public class PointViewBar extends TextView{

    /**
     * Half the bar's thickness in pixels; drawBar extends this far to each side of center, so the
     * bar is twice this wide.
     */
    private static int mBarWidth = 5;

    //Paints
    private final Paint mPaint;

    //Colors
    private int mUnLockedColor;
    private int mLockedColor;

    //Flags
    private boolean mIsLocked;
    private boolean mIsLast;
    private boolean mIsExpanded;

    static{
        // This block runs once per class load, so if no context exists at that moment, the 5-pixel
        // fallback stays for the life of the process.
        Context context = HabbitsApp.getContext();
        if(context != null)
            mBarWidth = context.getResources().getDimensionPixelSize(R.dimen.point_bar_width);
    }

    public PointViewBar(Context context, AttributeSet attr) {
        super(context, attr);

        //initialize theme attributes
        initTheme(attr);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mUnLockedColor);
    }

    private void initTheme(AttributeSet attr) {
        Resources.Theme theme = this.getContext().getTheme();

        // Same positional layout as PointView: 0 is the locked flag, defaulting to true; 1 is the
        // locked color; 2 is the unlocked color.
        TypedArray typedArray = theme.obtainStyledAttributes(attr,
                R.styleable.PointViewBar,
                0, 0);
        //set color
        mUnLockedColor = typedArray.getColor(2,
                getResources().getColor(R.color.turquoise_holo));
        mLockedColor = typedArray.getColor(1,
                getResources().getColor(R.color.light_gray));

        //set flags
        mIsLocked = typedArray.getBoolean(0, true);

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //set color
        if (mIsLocked)
            mPaint.setColor(mLockedColor);
        else
            mPaint.setColor(mUnLockedColor);

        //draw the bar
        drawBar(canvas);

        //super
        super.onDraw(canvas);
    }

    private void drawBar(Canvas canvas) {
        // The bar always starts at the top. A last bar that is not expanded stops at half height
        // (50 of 100 pixels), ending at the row's center; any other bar runs the full height. With
        // width 30 and half-width 5, the bar covers x 10 to 20.
        canvas.drawRect(this.getMeasuredWidth()/2 - mBarWidth,0, this.getMeasuredWidth()/2 + mBarWidth,(mIsLast && !mIsExpanded) ? this.getMeasuredHeight()/2:this.getMeasuredHeight(), mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsLast(boolean isLast) {
        mIsLast = isLast;
    }

    /**
     * Like the other setters here, this one does not invalidate, so the caller has to trigger a
     * redraw.
     */
    public void setIsLocked(boolean isLocked){ mIsLocked = isLocked; }

    public void setIsExpanded(boolean isExpanded){ mIsExpanded = isExpanded;}
}
