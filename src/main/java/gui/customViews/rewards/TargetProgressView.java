/*
 * Draws a horizontal progress bar followed by its percentage as text. A percentage attribute,
 * defaulting to 84, splits the view width: the bar takes that share and the remainder holds the
 * label. setProgress stores the value and redraws. onDraw paints the whole bar in the background
 * color, overlays the filled part capped at the bar's width, and centers the label in the leftover
 * space.
 */
package gui.customViews.rewards;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorridex.habits.R;

import core.math.Calculator;

import gui.misc.UnitConvertor;

public class TargetProgressView  extends View{

    //Paints
    private final Paint mPaint;

    //Progress
    private int mProgress = 0;

    //Text Values
    private int textWidth = 40;

    //Colors
    private int mProgressColor;
    private int mViewColor;
    private int mTextColor;

    //Text
    private int mTextSize;

    //Dims
    private int mProgressBarWidthPer;
    private int mProgressTextWidthPer;

    public TargetProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTheme(attrs);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    private void initTheme(AttributeSet attrs) {
        Resources.Theme theme = this.getContext().getTheme();

        TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                R.styleable.TargetProgressView,
                0, 0);

        mViewColor = typedArray.getColor(1, getResources().getColor(R.color.light_gray));
        mProgressColor = typedArray.getColor(2, getResources().getColor(R.color.turquoise_holo));
        mTextColor = typedArray.getColor(3, getResources().getColor(R.color.title_text_color));
        mTextSize = typedArray.getDimensionPixelSize(4, (int)UnitConvertor.getPixels(10, getContext()));

        // The label area is the complement of the bar share, so the default of 84 leaves 16
        // percent for the text.
        mProgressBarWidthPer = typedArray.getInt(0, 84);
        mProgressTextWidthPer = 100 - mProgressBarWidthPer;

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Taking valueFromPercentage(p, t) as p percent of t, a 500-pixel view at 84 gives a
        // 420-pixel bar, and progress 50 fills 210 of it.
        int width = (int)Calculator.valueFromPercentage(mProgressBarWidthPer, this.getWidth());
        int height = this.getMeasuredHeight();

        int progresWidth = (int)Calculator.valueFromPercentage(mProgress, width);

        //draw View
        mPaint.setColor(mViewColor);
        canvas.drawRect(0, 0, width, height, mPaint);

        //draw Progress
        mPaint.setColor(mProgressColor);
        // Progress above 100 would give a fill wider than the bar, so the right edge is capped at
        // width; the label still prints the uncapped number, such as 130 %.
        canvas.drawRect(0,0, progresWidth > width ? width: progresWidth, height, mPaint);

        //Setup for text
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Integer division halves the label share (16 gives 8, 15 gives 7); placing the text at
        // the bar end plus half the label area centers it there under CENTER alignment.
        int safteyWidth = (int)Calculator.valueFromPercentage(mProgressTextWidthPer/2, this.getWidth());

        // The text baseline sits at the bottom edge of the view.
        canvas.drawText( Integer.toString(mProgress) + " %", width + safteyWidth , this.getMeasuredHeight() ,mPaint );
    }

    /**
     * There is no range check, so negative values and values over 100 are stored as given.
     */
    public void setProgress(int progress){
        mProgress = progress;
        invalidate();
    }
}
