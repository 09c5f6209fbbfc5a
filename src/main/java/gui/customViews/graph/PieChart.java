package gui.customViews.graph;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's pie chart: the chart library's PieChart, created in code for the widget and from
 * XML for the detail charts.
 */
public class PieChart extends com.github.mikephil.charting.charts.PieChart
{
    public PieChart(Context context)
    {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
