/*
 * Looks up the title, the chart and its parent once, at construction, so binding code can reuse
 * them. mParent is the ll_chart_parent child, not the item view. mChartType is kept unchanged from
 * the constructor argument.
 */
package gui.misc.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.lorridex.habits.R;

/**
 * ViewHolder that shows a habit's title and chart.
 */
public class HabitGraphHolder extends HabitHolder {
    public final TextView mHabitTitle;
    public final BarLineChartBase mChart;
    public final View mParent;
    public final int mChartType;

    public HabitGraphHolder(View itemView, int chartType) {
        super(itemView);
        mHabitTitle = itemView.findViewById(R.id.tv_habit_name);
        mChart = itemView.findViewById(R.id.chart);
        mParent = itemView.findViewById(R.id.ll_chart_parent);
        mChartType = chartType;
    }
}
