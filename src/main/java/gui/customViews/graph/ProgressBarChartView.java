/*
 * Bar-chart variant of the progress view: it inflates the bar layout, builds detail data for the
 * habit with a BarChartDataMaker, and animates the chart vertically.
 */
package gui.customViews.graph;

import android.content.Context;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.lorridex.habits.R;

import core.natives.Habit;

import gui.misc.charts.BarChartDataMaker;

public class ProgressBarChartView extends ProgressChartView<gui.misc.charts.BarChartDataMaker> {

	public ProgressBarChartView(Context context) {
		super(context);
	}

	@Override protected void inflateView(Context context) {
		inflate(context, R.layout.graph_detail_bar_chart, this);
	}

	@Override protected void animate(BarLineChartBase chart) {
		// Runs on the main thread each time the base view has just set new detail data on the
		// chart.
		chart.animateY(1000);
	}

	@Override protected BarChartDataMaker getChartDataMaker(Habit habitItem) {
		return new BarChartDataMaker(habitItem);
	}

}
