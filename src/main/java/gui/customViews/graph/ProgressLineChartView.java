/*
 * Line-chart variant of the progress view: it inflates the line layout, builds detail data for the
 * habit with a LineChartDataMaker, and animates the chart along the x axis.
 */
package gui.customViews.graph;

import android.content.Context;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.lorridex.habits.R;

import core.natives.Habit;

import gui.misc.charts.LineChartDataMaker;

public class ProgressLineChartView extends ProgressChartView<LineChartDataMaker> {

	public ProgressLineChartView(Context context) {
		super(context);
	}

	@Override protected void inflateView(Context context) {
		inflate(context, R.layout.graph_detail_line_chart, this);
	}

	@Override protected void animate(BarLineChartBase chart) {
		// Runs on the main thread each time the base view has just set new detail data on the
		// chart.
		chart.animateX(2000);
	}

	@Override protected LineChartDataMaker getChartDataMaker(Habit habitItem) {
		return new LineChartDataMaker(habitItem);
	}

}
