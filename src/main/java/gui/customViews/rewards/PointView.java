/*
 * Draws a filled circle behind a TextView's text, colored by a locked flag that layout attributes
 * set and a setter can change. The constructor reads the colors and the flag before it creates the
 * paint. onMeasure recomputes the radius from the measured width. onDraw picks the color on each
 * pass, paints the circle at the view's center, and then lets TextView draw the text on top of it.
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

public class PointView extends TextView{

    //Paints
    private final Paint mPaint;

    //Colors
    private int mUnLockedColor;
    private int mLockedColor;

    //Flags
    private boolean mIsLocked;

    //Dimensions
    private int mCircleRadius;

    public PointView(Context context, AttributeSet attr) {
        super(context, attr);

        //initialize theme attributes
        initTheme(attr);

        // The color set here is only a starting value, because onDraw resets it from mIsLocked
        // before every circle is drawn.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mUnLockedColor);
    }

    private void initTheme(AttributeSet attr) {
        Resources.Theme theme = this.getContext().getTheme();

        // Indexes are positional within the PointView styleable: 0 is the locked flag, which
        // defaults to true so a view starts locked; 1 is the locked color and 2 the unlocked
        // color, each falling back to a color resource.
        TypedArray typedArray = theme.obtainStyledAttributes(attr,
                R.styleable.PointView,
                0, 0);
        //set color
        mUnLockedColor = typedArray.getColor(2,
                getResources().getColor(R.color.turquoise_holo));
        mLockedColor = typedArray.getColor(1,
                getResources().getColor(R.color.light_gray));

        //set flags
        mIsLocked = typedArray.getBoolean(0, true);

        // Recycling hands the TypedArray back, so nothing may be read from it after this line.
        typedArray.recycle();
    }

    /**
     * The circle is drawn before super.onDraw so that the TextView text lands on top of it.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //set color
        if (mIsLocked)
            mPaint.setColor(mLockedColor);
        else
            mPaint.setColor(mUnLockedColor);

        //draw the circle
        drawCircle(canvas);

        //super
        super.onDraw(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // Integer division puts the center on the lower pixel for odd sizes; for example, a width
        // of 41 gives xc 20.
        int xc = this.getMeasuredWidth() / 2;
        int yc = this.getMeasuredHeight() / 2;

        canvas.drawCircle(xc, yc, mCircleRadius, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //calculate dimensions
        calculateDimensions(this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    private void calculateDimensions(int measuredWidth, int measuredHeight) {
        // The radius comes from the width alone, so a 40x60 view gets radius 20 and the circle
        // spans the full width; in a view wider than tall, the circle is cut at the top and
        // bottom.
        mCircleRadius = measuredWidth / 2;
    }

    /**
     * This setter does not invalidate, so the new color shows only on the next redraw that
     * something else triggers.
     */
    public void setIsLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }
}
