/*
 * Bubble chart view that applies the app's chart styling from XML attributes and swaps in
 * CustomBubbleChartRenderer. It also catches OutOfMemoryError while drawing or resizing and logs
 * it instead of crashing. The transparency accessors are passed on to that renderer.
 */
package gui.customViews.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import core.exceptions.OutOfMemoryException;
import core.misc.ExceptionLogger;

import gui.misc.charts.ChartSetupHelper;

public class BubbleChart extends com.github.mikephil.charting.charts.BubbleChart
{

    /**
     * Unlike the attribute-taking constructors, this one does not call initStyle.
     */
    public BubbleChart(Context context)
    {
        super(context);

    }

    public BubbleChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initStyle(attrs);
    }

    public BubbleChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initStyle(attrs);

    }


    private void initStyle(AttributeSet attrs)
    {
        ChartSetupHelper.setStyle(this, attrs, getContext());
    }

    /**
     * If drawing runs out of memory, that frame is left unfinished. The method asks for garbage
     * collection and logs an OutOfMemoryException instead of letting the error escape.
     */
    @Override protected void onDraw(Canvas canvas)
    {
        try{
            super.onDraw(canvas);
        }catch(java.lang.OutOfMemoryError e){
            System.gc();
            ExceptionLogger.logException(new OutOfMemoryException("Out Of Memory"));
        }
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        }catch (java.lang.OutOfMemoryError e){
            ExceptionLogger.logException(new OutOfMemoryException("Out Of Memory"));
        }
    }

    /**
     * super.init() builds the default renderer first, and this replaces it. Without the
     * replacement, the transparency accessors below would find no CustomBubbleChartRenderer.
     */
    @Override protected void init()
    {
        super.init();

        mRenderer= new CustomBubbleChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * Does nothing when the renderer is not a CustomBubbleChartRenderer. The getter reports false
     * in that case.
     */
    public void setIsTransaprent(boolean isTransparent){
        if(mRenderer != null && mRenderer instanceof CustomBubbleChartRenderer)
            ((CustomBubbleChartRenderer)mRenderer).setIsTransaprent(isTransparent);
    }

    public boolean getIsTransaprent(){
        if(mRenderer == null || !(mRenderer instanceof CustomBubbleChartRenderer))
            return false;
        return ((CustomBubbleChartRenderer)mRenderer).getIsTransaprent();
    }
}
