package gui.customViews.graph;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bubble renderer of the frequency chart that remembers whether the bubbles are drawn
 * transparent (the widget draws them on a transparent background).
 */
public class CustomBubbleChartRenderer extends BubbleChartRenderer
{
    private boolean mIsTransparent;

    public CustomBubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
    {
        super(chart, animator, viewPortHandler);
    }

    public void setIsTransaprent(boolean isTransparent)
    {
        mIsTransparent = isTransparent;
    }

    public boolean getIsTransaprent()
    {
        return mIsTransparent;
    }
}
