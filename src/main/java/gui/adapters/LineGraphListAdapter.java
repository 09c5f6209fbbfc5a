/*
 * Graph list adapter variant that plots each habit as a line chart, supplying a LineChartDataMaker
 * for each row and the line chart row layout; everything else is inherited from GraphListAdapter.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Context;

import com.lorridex.habits.R;

import core.habits.HabitItem;

import gui.misc.charts.ChartDataMaker;
import gui.misc.charts.LineChartDataMaker;

import java.util.List;

public class LineGraphListAdapter extends GraphListAdapter {

    public LineGraphListAdapter(Context context, int ListItemLayout, List habits, Activity activity) {
        super(context, ListItemLayout, habits, activity);

    }

    @Override
    protected ChartDataMaker getChartDataMaker(HabitItem habitItem) {
        return new LineChartDataMaker(habitItem);
    }

    /**
     * Uses the plain habit graph row layout, unlike the bar variant.
     */
    public static GraphListAdapter create(Context applicationContext, List<HabitItem> habitItemList, Activity activity) {
        return new LineGraphListAdapter(applicationContext, R.layout.habit_graph_list_item_layout, habitItemList, activity);
    }
}
