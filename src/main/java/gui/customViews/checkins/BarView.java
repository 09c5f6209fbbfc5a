package gui.customViews.checkins;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorridex.habits.R;

import core.checkin.CheckinItem;
import core.math.Calculator;

/**
 * Class used to display a colored bar to indicate checkin status inside Adapters.
 */
public class BarView extends View {
    /**
     * Colours are static. They are loaded once from the first context seen and shared by every
     * bar.
     */
    private static boolean hasLoadedColors;
    private static int mColorDone;
    private static int mColorNotDone;
    private static int mColorSkip;
    private static int mColorNotDoneColorBlind;

    private boolean mNumericalMode;
    private float mPercentage;
    private Paint mOpaquePaint;
    private Paint mTransparentPaint;
    private Paint mInvisiblePaint;
    private boolean mColorBlindMode;
    private int mType;
    private CheckinItem mCheckin;

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView(context);

    }

    /**
     * Private helper method.
     *
     * @param context
     */
    private void setUpView(Context context) {
        if (!hasLoadedColors) loadColors(context);
        // A null checkin sets type -1. The switch in refreshPaints then leaves colour 0, and the
        // bar is drawn with alpha 0.
        setCheckin(null);  //should initialize with invisible paint.
        // This does not rebuild paints. Colour-blind mode only takes effect at the next setType or
        // setCheckin.
        setColorBlindMode(false);
        setWillNotDraw(false);
    }

    public BarView(Context context) {
        super(context);
        setUpView(context);
    }

    /**
     * Overridden method.
     *
     * @param canvas : canvas passed inside onDraw()
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Numerical mode draws the whole bar at alpha 100, then the completed share on top with
        // the opaque paint. Other checkins fill the bar opaquely. No checkin draws with the
        // invisible paint.
        if (mCheckin != null) {
            if (mNumericalMode) {
                float width = (float) Calculator.valueFromPercentage(mPercentage, getMeasuredWidth());
                RectF rectTransparent = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
                RectF rectOpaque = new RectF(0, 0, width, getMeasuredHeight());
                canvas.drawRect(rectTransparent, mTransparentPaint);
                canvas.drawRect(rectOpaque, mOpaquePaint);
            } else {
                canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mOpaquePaint);
            }
        } else {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mInvisiblePaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Sets the percentage of completion so that the bar can be drawn.
     *
     * @param percentage - share of the bar to fill
     */
    public void setPercentage(float percentage) {
        mPercentage = percentage;
    }

    /**
     * If bar should change on numerical values.
     *
     * @param mode true to enable.
     */
    public void setNumericalMode(boolean mode) {
        mNumericalMode = mode;
    }

    /**
     * To display the color.
     *
     * @param what : checkin type (1 fail, 2 done, 3 skip)
     */
    public void setType(int what) {
        // Paints are rebuilt on every call so the colour follows the type. 1 is fail, 2 done, 3
        // skip; any other value gives colour 0.
        mType = what;
        refreshPaints();
    }

    /**
     * If the color blind colors need to be used.
     *
     * @param status
     */
    public void setColorBlindMode(boolean status) {
        mColorBlindMode = status;
    }

    public void setCheckin(CheckinItem checkinItem) {
        mCheckin = checkinItem;
        if (mCheckin != null) {
            setType(checkinItem.getType());
            if (!checkinItem.getIsNumerical()) {
                setNumericalMode(false);
            } else {
                setNumericalMode(true);
                float percentage = checkinItem.getPercentage();
                // A non-positive percentage draws a full bar rather than an empty one.
                if (percentage <= 0) {
                    setPercentage(100f);
                } else {
                    setPercentage(percentage);
                }
            }
        } else {
            setType(-1);
            setNumericalMode(false);
            refreshPaints();
        }
        // Forces onDraw with the new paints and mode.
        invalidate();
    }

    /**
     * Method used to load colors from resources.
     *
     * @param context
     */
    private void loadColors(Context context) {
        mColorDone = context.getResources().getColor(R.color.tag_colour_dark);
        mColorNotDone = context.getResources().getColor(R.color.fail);
        mColorNotDoneColorBlind = context.getResources().getColor(R.color.title_text_color);
        mColorSkip = context.getResources().getColor(R.color.skip);
        hasLoadedColors = true;
    }

    /**
     * This method should be called only after colors have been loaded.
     */
    private void refreshPaints() {
        // Alpha ranges from 0 to 255. The opaque paint drops to 150 in colour-blind mode, the
        // background is always 100, and the invisible paint is always 0.
        int selectedColor = 0;
        switch (mType) {
            case 1:
                if (mColorBlindMode) {
                    selectedColor = mColorNotDoneColorBlind;
                } else {
                    selectedColor = mColorNotDone;
                }
                break;
            case 2:
                selectedColor = mColorDone;
                break;
            case 3:
                selectedColor = mColorSkip;
                break;
        }

        mOpaquePaint = new Paint();
        mOpaquePaint.setColor(selectedColor);
        if (mColorBlindMode) {
            mOpaquePaint.setAlpha(150);
        }
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(selectedColor);
        mTransparentPaint.setAlpha(100);
        mInvisiblePaint = new Paint();
        mInvisiblePaint.setColor(selectedColor);
        mInvisiblePaint.setAlpha(0);

    }

}
