package gui.customViews.checkins;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import core.application.HabbitsApp;
import core.math.Calculator;
import core.misc.ExceptionLogger;
import core.misc.SweepAngleCalculator;

/**
 * Draws one day of a check-in row: a circle, or a progress pie for numerical check-ins, with the
 * day text centred on it, a horizontal connector bar toward the neighbouring days, and a corner
 * triangle that marks a note. calculateDimensions rebuilds the geometry from the view size and
 * mPosition, updateColors rebuilds the paint colours from the data's status, and onDraw only reads
 * the results of both.
 */
public class CheckinView extends View {

    //-----------------------------------------------------------------------------------------------------
    // globals
    //-----------------------------------------------------------------------------------------------------

    private static final STATUS DEFAULT_STATUS = STATUS.OUT_OF_RANGE;

    // Data
    private CheckinViewData mCheckinViewData;

    // states
    private STATUS mStatus;
    /**
     * Both statuses start at DEFAULT_STATUS through the null checks in init, so when resetState
     * runs init again, any value they already hold is kept.
     */
    private STATUS mPreviousStatus;

    // drawing related paints
    private Paint mCirclePaint;
    /**
     * There is one paint per drawn element. init creates them and updateColors recolours them for
     * each status, so all of them must exist before updateColors first runs.
     */
    private Paint mInnerCirclePaint;
    private Paint mTextPaint;
    private Paint mConnectorPaint;
    private Paint mNotePaint;

    // rectangles
    private RectF mConnectorRect;

    // triangles
    private Path noteTriangle;

    // values
    private float mCircleRadius;
    /**
     * These are sizes in pixels. calculateDimensions recomputes them whenever the size or the
     * position changes.
     */
    private float mCheckinSectionHeight;
    private float mTextSize;

    // view width/height
    private int mWidth;
    private int mHeight;

    // for rectangles
    private int mPosition;

    static {
        // This runs once when the class loads, so the colour constants that updateColors reads are
        // filled before the first constructor calls init.
        CheckinViewColorsHolder.loadColors();
    }

    /**
     * These are position codes for setPosition. calculateConnectorRect turns each one into a
     * horizontal extent for the connector bar, and any other value leaves the bar zero wide.
     */
    public static int MIDDLE = 1;
    public static int INDIVIDUAL = 2;
    public static int FIRST = 3;
    public static int LAST = 4;

    //-----------------------------------------------------------------------------------------------------
    // methods
    //-----------------------------------------------------------------------------------------------------

    public CheckinView(Context context) {
        super(context);
        init();
    }

    public CheckinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //-----------------------------------------------------------------------------------------------------
    public void setCheckinViewData(CheckinViewData data) {
        // Only the colours depend on the data, so the sizes are not recomputed here. invalidate
        // then schedules a redraw with the new colours and day text.
        mCheckinViewData = data;
        updateColors();
        invalidate();
    }

    //-----------------------------------------------------------------------------------------------------
    private void init() {

        // The connector spans the full width until setPosition chooses another code.
        mPosition = MIDDLE;

        // placeholder data until real data is set
        mCheckinViewData = new CheckinViewData(CheckinRenderer.STATE_ACTIVE(), "31", false);

        if (mStatus == null) {
            mStatus = DEFAULT_STATUS;
        }

        if (mPreviousStatus == null) {
            mPreviousStatus = DEFAULT_STATUS;
        }

        // These paints must exist before the updateColors call at the end of init, which colours
        // them from the placeholder data.
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);

        mInnerCirclePaint = new Paint();
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        mInnerCirclePaint.setAntiAlias(true);

        mConnectorPaint = new Paint();
        mConnectorPaint.setStyle(Paint.Style.FILL);
        mConnectorPaint.setAntiAlias(true);

        mNotePaint = new Paint();
        mNotePaint.setStyle(Paint.Style.FILL);
        mNotePaint.setAntiAlias(true);

        mTextPaint = new Paint();
        // With centre alignment, TextXPos marks the horizontal middle of the day text rather than
        // its left edge.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(HabbitsApp.getInstance().FONT_ROBOTO_THIN);

        updateColors();

    }

    //-----------------------------------------------------------------------------------------------------
    public void setPosition(int position) {
        mPosition = position;
        // This uses the last measured size, which is 0 by 0 before the first measure pass;
        // onMeasure and onSizeChanged recompute it later. No invalidate is issued, so the new
        // connector shows on the next draw.
        calculateDimensions(getMeasuredWidth(), getMeasuredHeight());
    }

    //-----------------------------------------------------------------------------------------------------
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The triangle and the other geometry exist only after calculateDimensions has run.
        // Drawing the triangle first lets the circle, the connector and the text paint over it
        // where they overlap.
        canvas.drawPath(noteTriangle, mNotePaint);

        float circleX = CircleXPos;
        float circleY = CircleYPos;

        // if the checkin is numerical, draw inner circle with a progress arc over it
        if (mCheckinViewData.isNumerical() && CheckinRenderer.isValidForNumerical(mCheckinViewData.getStatus())) {
            // The full disc in the inner paint serves as the background track, and the pie slice
            // drawn next over it shows the progress.
            canvas.drawCircle(circleX, circleY, mCircleRadius, mInnerCirclePaint);
            float left = circleX - mCircleRadius;
            float right = circleX + mCircleRadius;
            float top = circleY - mCircleRadius;
            float bottom = circleY + mCircleRadius;
            RectF circleRect = new RectF(left, top, right, bottom);
            float sweepAngle = SweepAngleCalculator.calculate(mCheckinViewData.getPercent());
            // Android measures arc angles clockwise from 3 o'clock, and useCenter=true fills a
            // wedge to the centre. A sweep of 90, for example, fills the quarter from 3 o'clock
            // down to 6 o'clock.
            canvas.drawArc(circleRect, 0, sweepAngle, true, mCirclePaint);
        } else {
            // otherwise draw circle (middle)
            canvas.drawCircle(circleX, circleY, mCircleRadius, mCirclePaint);
        }

        // The bar runs through the circle's vertical centre. Where it overlaps the circle, its
        // colour shows; for ACTIVE_CONNECTED it has the same colour as the circle.
        canvas.drawRect(mConnectorRect, mConnectorPaint);

        // The text is drawn last so the day number stays on top of the circle and the connector.
        canvas.drawText(mCheckinViewData.getDay(), TextXPos, TextYPos, mTextPaint);


    }

    //-----------------------------------------------------------------------------------------------------
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The geometry depends only on size and position, so any size change rebuilds it.
        calculateDimensions(w, h);
    }

    //-----------------------------------------------------------------------------------------------------
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This also computes the geometry during measuring, so onDraw never reads empty fields
        // even before onSizeChanged.
        calculateDimensions(getMeasuredWidth(), getMeasuredHeight());
    }

    //-----------------------------------------------------------------------------------------------------
    private void calculateDimensions(int width, int height) {

        // width / height
        mWidth = width;
        mHeight = height;

        // checkin section takes 100% of the view height
        double percentOfViewHeight = 100;
        int heightValue = mHeight;
        // If valueFromPercentage returns that percentage of the value, a 100 px tall view gives a
        // section of 100, a radius of 48 (a diameter of 96, just inside the height) and a text
        // size of 48.
        mCheckinSectionHeight = (float) Calculator.valueFromPercentage(percentOfViewHeight, heightValue);

        // circle dimensions
        double percentOfCheckinHeightForCircleHeight = 48;
        float valueExample = mCheckinSectionHeight;
        mCircleRadius = (float) Calculator.valueFromPercentage(percentOfCheckinHeightForCircleHeight, valueExample);
        // Integer division drops half a pixel on odd sizes, so a width of 101 puts the centre at
        // 50.
        CircleXPos = mWidth / 2;
        CircleYPos = mHeight / 2;

        // text dimensions
        double percentOfCircleForTextSize = 50;
        valueExample = mCircleRadius * 2;
        mTextSize = (float) Calculator.valueFromPercentage(percentOfCircleForTextSize, valueExample);
        mTextPaint.setTextSize(mTextSize);
        TextXPos = mWidth / 2;
        // The baseline is moved so the glyph box is centred, not its baseline. With an ascent of
        // -40 and a descent of 10, the shift is -(-30/2) = +15, so the baseline sits 15 px below
        // the middle.
        TextYPos = mHeight / 2 - ((mTextPaint.descent() + mTextPaint.ascent()) / 2);

        // note triangle
        float triangleHeight = (float) (mHeight * 0.2);
        // The triangle is 20% of the view height on each side, and its top edge sits 10% of the
        // section height below the top of the view.
        float halfPyramidHeight = (float) (mCheckinSectionHeight * 0.1); // offset from the top of the view
        float cornerYPosition = halfPyramidHeight;
        // Its left edge starts at 82% of the width. For a 200 by 100 view this gives the corners
        // (164,10), (184,10) and (184,30).
        float cornerXPosition = (float) (mWidth * 0.82);
        float triangleWidth = triangleHeight;
        float topLimit = cornerYPosition;
        float bottomLimit = cornerYPosition + triangleHeight;
        float leftLimit = cornerXPosition;
        float rightLimit = cornerXPosition + triangleWidth;

        // The path goes top-left, top-right, then bottom-right, so the right angle sits in the
        // top-right corner and close() draws the diagonal.
        noteTriangle = new Path();
        noteTriangle.moveTo(leftLimit, topLimit);
        noteTriangle.lineTo(rightLimit, topLimit);
        noteTriangle.lineTo(rightLimit, bottomLimit);
        noteTriangle.close();

        // connectorrect
        calculateConnectorRect(mWidth, mHeight);
    }

    //-----------------------------------------------------------------------------------------------------
    private void calculateConnectorRect(int width, int height) {

        // horizontal extent of the connector depends on the position
        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;

        // connector thickness
        double percentOfCircleDiameterForConnectorHeight = 8;
        float valueToTakePercentageFrom = mCircleRadius * 2; // circle diameter
        // The bar is 8% of the circle's diameter thick, so a diameter of 96 gives about 7.7 px.
        float connectorHeight = (float) (Calculator.valueFromPercentage(percentOfCircleDiameterForConnectorHeight, valueToTakePercentageFrom));

        // vertical placement
        top = getMeasuredHeight() / 2 - connectorHeight / 2;
        // The top comes from the measured height, not from the height argument, so the bar is
        // centred on the measured view.
        bottom = top + connectorHeight;

        // INDIVIDUAL makes the rect zero wide, so nothing is drawn. FIRST runs from the centre to
        // the right edge (50 to 100 for a width of 100), LAST from the left edge to the centre,
        // and MIDDLE across the whole width.
        if (mPosition == INDIVIDUAL) {
            left = 0;
            right = 0;
        } else if (mPosition == MIDDLE) {
            left = 0;
            right = width;
        } else if (mPosition == FIRST) {
            left = width / 2;
            right = width;
        } else if (mPosition == LAST) {
            left = 0;
            right = width / 2;
        }

        // A new rect replaces the old one on each pass, so onDraw always reads the geometry from
        // the latest pass.
        mConnectorRect = new RectF(left, top, right, bottom);

    }

    //-----------------------------------------------------------------------------------------------------
    private float CircleXPos;
    /**
     * calculateDimensions writes these and onDraw reads them: the circle centre and the text
     * anchor, where TextYPos is the baseline.
     */
    private float CircleYPos;
    private float TextXPos;
    private float TextYPos;

    //-----------------------------------------------------------------------------------------------------
    private void updateColors() {

        // The status is compared with == against the int codes from CheckinRenderer. A status that
        // matches no branch keeps the colours from the previous call.
        int state = mCheckinViewData.getStatus();

        boolean colorBlindMode = mCheckinViewData.getIsColorBlindMode();

        if (state == CheckinRenderer.STATE_ACTIVE()) {

            // For an active day, only the circle and the text show; the connector, the note and
            // the inner disc stay transparent.
            mCirclePaint.setColor(CheckinViewColorsHolder.ACTIVE_COLOR);
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            mTextPaint.setColor(CheckinViewColorsHolder.ACTIVE_TEXT_COLOR);
            mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            mNotePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);

        } else if (state == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {

            mCirclePaint.setColor(CheckinViewColorsHolder.ACTIVE_COLOR);
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            mTextPaint.setColor(CheckinViewColorsHolder.ACTIVE_TEXT_COLOR);
            mConnectorPaint.setColor(CheckinViewColorsHolder.ACTIVE_COLOR);
            mNotePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);

        } else if (state == CheckinRenderer.STATE_INACTIVE()) {

            mCirclePaint.setColor(CheckinViewColorsHolder.INACTIVE_COLOR);
            // The inner colour only shows when onDraw takes the numerical branch, which also
            // depends on isValidForNumerical.
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.INACTIVE_COLOR);
            mConnectorPaint.setColor(CheckinViewColorsHolder.INACTIVE_COLOR);
            mTextPaint.setColor(CheckinViewColorsHolder.INACTIVE_TEXT_COLOR);
            mNotePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);

        } else if (state == CheckinRenderer.STATE_SELECTED()) {

            mCirclePaint.setColor(CheckinViewColorsHolder.SELECTED_COLOR);
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.SELECTED_COLOR);
            mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);
            mNotePaint.setColor(CheckinViewColorsHolder.SELECTED_COLOR);

        } else if (state == CheckinRenderer.STATE_DONE() || state == CheckinRenderer.STATE_DONE_SOFT()) {

            mCirclePaint.setColor(CheckinViewColorsHolder.DONE_COLOR);
            // A done day uses a faint inner track, so the done-coloured progress wedge stands out
            // over it in numerical mode.
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.DONE_COLOR_FAINT);
            mConnectorPaint.setColor(CheckinViewColorsHolder.DONE_COLOR);
            mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);
            mNotePaint.setColor(CheckinViewColorsHolder.DONE_COLOR);

        } else if (state == CheckinRenderer.STATE_FAIL()) {

            mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);

            // Colour-blind mode swaps in the alternative fail colours for the circle, the inner
            // disc and the note. The connector stays transparent either way.
            if (colorBlindMode) {
                mCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_BLIND);
                mInnerCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_FAINT_COLOR_BLIND);
                mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
                mNotePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_BLIND);
            } else {
                mCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR);
                mInnerCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_FAINT);
                mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
                mNotePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR);
            }

        } else if (state == CheckinRenderer.STATE_FAKE_FAIL()) {
            mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);

            if (colorBlindMode) {
                mCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_BLIND);
                // Unlike a plain FAIL, the inner disc here gets the same full colour as the
                // circle, so no faint track appears.
                mInnerCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_BLIND);
                mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
                mNotePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_BLIND);
            } else {
                mCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR);
                mInnerCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR);
                mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
                mNotePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR);
            }

        } else if (state == CheckinRenderer.STATE_FAIL_SOFT()) {

            mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);

            if (colorBlindMode) {
                mCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_BLIND);
                mInnerCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_BLIND);
                mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
                mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);
                mNotePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR_BLIND);
            } else {
                mCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR);
                mInnerCirclePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR);
                mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
                mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);
                mNotePaint.setColor(CheckinViewColorsHolder.FAIL_COLOR);
            }

        } else if (state == CheckinRenderer.STATE_SKIP()) {

            mCirclePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR_FAINT);
            mConnectorPaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);
            mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);
            mNotePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);

        } else if (state == CheckinRenderer.STATE_FAKE_SKIP()) {

            mCirclePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);
            mConnectorPaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);
            mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);
            mNotePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);

        } else if (state == CheckinRenderer.STATE_SKIP_SOFT()) {

            mCirclePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);
            mConnectorPaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);
            mTextPaint.setColor(CheckinViewColorsHolder.MARKED_TEXT_COLOR);
            mNotePaint.setColor(CheckinViewColorsHolder.SKIP_COLOR);

        } else if (state == CheckinRenderer.STATE_DISABLED()) {

            mCirclePaint.setColor(CheckinViewColorsHolder.DISABLED_COLOR);
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.DISABLED_COLOR);
            mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            // A disabled day shows only its grey circle, because the text colour is transparent
            // and the day number is hidden.
            mTextPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            mNotePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);

        } else if (state == CheckinRenderer.STATE_OUT_OF_RANGE()) {
            mCirclePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            mInnerCirclePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            mConnectorPaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
            // An out-of-range day shows only the day text; every shape is transparent.
            mTextPaint.setColor(CheckinViewColorsHolder.INACTIVE_TEXT_COLOR);
            mNotePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
        }

        // This runs after the status colours, so a day without a note never shows the triangle,
        // whatever colour its status set.
        if (!mCheckinViewData.isHasNote()) {
            mNotePaint.setColor(CheckinViewColorsHolder.TRANSPARENT);
        }


    }

    //-----------------------------------------------------------------------------------------------------
    public void resetState() {
        try {
            // init replaces the data with the placeholder, sets the position back to MIDDLE and
            // creates new paints. The connector rect keeps its old extent until
            // calculateDimensions runs again.
            init();
            // The new text paint has no size, so the size from the last layout pass is applied
            // again.
            mTextPaint.setTextSize(mTextSize);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the view may keep partly reset state.
            ExceptionLogger.logException(e);
        }
    }

    public CheckinViewData getCheckinViewData() {
        // After init or resetState, this returns the placeholder data until setCheckinViewData is
        // called.
        return mCheckinViewData;
    }



}
