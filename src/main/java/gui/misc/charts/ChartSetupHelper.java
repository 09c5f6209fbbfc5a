/*
 * Configures MPAndroidChart bar/line charts for three places: a compact list row, an interactive
 * detail screen and a home-screen widget. The instance methods work on the chart held in mChart,
 * so setChart must have been given a chart before any setUp call. setUpChartForWidget and setStyle
 * are static and act only on the chart passed in. setStyle applies the text and grid colours from
 * the view's XML attributes and can be combined with any of the setup methods, since those leave
 * the colours it sets alone. Every preset hides the right axis, the legend and the grid
 * background, and turns off highlighting.
 */
package gui.misc.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.lorridex.habits.R;

import core.misc.ColorHelper;
import core.natives.Habit;

import gui.misc.helpers.PreferenceHelper;

public class ChartSetupHelper {
    /**
     * The chart that setUpChartForListView and setUpChartForDetailView modify; it is replaced by
     * setChart and is not copied.
     */
    private BarLineChartBase mChart;
    private final boolean mIsCumulative;

    public void setChart(BarLineChartBase iChart) {
        mChart = iChart;
    }

    public ChartSetupHelper(BarLineChartBase iChart) {
        setChart(iChart);
        // Read once from preferences at construction, so later preference changes do not reach an
        // existing helper.
        mIsCumulative = PreferenceHelper.getIsCumulative();
    }

    public BarLineChartBase getChart() {
        return mChart;
    }

    public void setUpChartForListView(Habit habit) {

        mChart.getAxisLeft().setDrawZeroLine(false);
        mChart.getAxisRight().setDrawLabels(false);

        // Asks for about three left-axis labels without forcing the exact count (false), which
        // keeps the small list chart readable.
        mChart.getAxisLeft().setLabelCount(3, false);
        mChart.getAxisLeft().setDrawLabels(true);
        mChart.getAxisLeft().setTextSize(8f);
        // Left-axis values are drawn through PercentFormatter, so they appear with a percent sign.
        mChart.getAxisLeft().setValueFormatter(new PercentFormatter());

        mChart.getXAxis().setDrawGridLines(true);
        mChart.getXAxis().setDrawLabels(true);
        mChart.getXAxis().setTextSize(8f);

        mChart.getAxisLeft().setDrawGridLines(true);

        mChart.getAxisRight().setDrawGridLines(false);

        mChart.setBorderWidth(0f);

        mChart.getAxisRight().setEnabled(false);
        mChart.setDescription(" ");
        // All touch interaction is turned off here so the chart does not take gestures from its
        // list row; the detail preset turns drag, scale and pinch back on.
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
    }

    public void setUpChartForDetailView() {
        mChart.getAxisLeft().setDrawZeroLine(false);
        mChart.getAxisLeft().setDrawLabels(true);

        // Compared with the list preset, the detail chart asks for five labels in 9pt text and
        // allows dragging and zooming.
        mChart.getAxisLeft().setLabelCount(5, false);
        mChart.getAxisLeft().setTextSize(9f);
        mChart.getAxisLeft().setValueFormatter(new PercentFormatter());
        mChart.getAxisLeft().setDrawGridLines(true);

        mChart.getXAxis().setDrawGridLines(true);
        mChart.getXAxis().setTextSize(9f);

        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisRight().setDrawLabels(false);

        mChart.setBorderWidth(0f);
        mChart.setDescription(" ");
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

    }

    /**
     * Static because a widget chart is set up on its own, without a helper instance; the text
     * colour is fixed to white here rather than taken from setStyle.
     */
    public static void setUpChartForWidget(LineChart chart) {

        chart.getAxisLeft().setDrawZeroLine(false);
        chart.getAxisLeft().setDrawLabels(true);

        chart.getAxisLeft().setLabelCount(5, false);
        chart.getAxisLeft().setTextSize(9f);

        chart.getAxisLeft().setTextColor(Color.WHITE);
        chart.getAxisLeft().setValueFormatter(new PercentFormatter());
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setAxisLineColor(ColorHelper.transparent(Color.WHITE, 0.5f));

        // Grid lines are enabled and then disabled again below, so the X axis ends with no grid
        // lines.
        chart.getXAxis().setDrawGridLines(true);
        chart.getXAxis().setTextSize(9f);
        chart.getXAxis().setTextColor(Color.WHITE);
        // The X-axis labels sit under the plot, and the X axis line is made transparent so only
        // the labels show.
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setAxisLineColor(Color.TRANSPARENT);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisRight().setDrawGridLines(false);

        chart.setBorderWidth(0f);
        chart.setDescription(" ");
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
    }

    public static void setStyle(BarLineChartBase chart, AttributeSet attrs, Context context) {
        // Reads the R.styleable.Chart attributes from the layout's AttributeSet with no default
        // style attribute or resource (both 0).
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.Chart, 0, 0);

        // index 0: text color, index 1: grid color
        int textColor = typedArray.getColor(0, Color.BLACK);
        chart.getAxisLeft().setTextColor(textColor);
        chart.getAxisRight().setTextColor(textColor);
        chart.getXAxis().setTextColor(textColor);

        // Both attributes fall back to Color.BLACK when the layout does not set them.
        int gridColor = typedArray.getColor(1, Color.BLACK);
        // Recycled only after the last getColor, because a TypedArray must not be read once it is
        // recycled.
        typedArray.recycle();
        chart.getAxisLeft().setGridColor(gridColor);
        // Axis lines use the same colour as the grid lines, so on each axis both colours come from
        // the single grid attribute.
        chart.getAxisLeft().setAxisLineColor(gridColor);
        chart.getAxisRight().setGridColor(gridColor);
        chart.getAxisRight().setAxisLineColor(gridColor);
        chart.getXAxis().setGridColor(gridColor);
        chart.getXAxis().setAxisLineColor(gridColor);
    }
}
