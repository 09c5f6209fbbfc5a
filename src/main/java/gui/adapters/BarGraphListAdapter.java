/*
 * Graph list adapter variant that draws each habit as a bar chart. It supplies the bar row layout
 * through create and a BarChartDataMaker for each row; view recycling and background data building
 * come from GraphListAdapter.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Context;

import com.lorridex.habits.R;

import core.category.CategoryManager;
import core.habits.HabitItem;

import gui.misc.charts.BarChartDataMaker;
import gui.misc.charts.ChartDataMaker;

import java.util.List;

public class BarGraphListAdapter extends GraphListAdapter {

    private final CategoryManager mCategoryManager;

    public BarGraphListAdapter(Context context, int ListItemLayout, List<HabitItem> habits, Activity activity) {
        super(context, ListItemLayout, habits, activity);
        mCategoryManager = new CategoryManager(context);
    }

    @Override
    protected ChartDataMaker getChartDataMaker(HabitItem habitItem) {
        return new BarChartDataMaker(habitItem);
    }

    /**
     * Pairs the bar chart row layout with this adapter; callers receive the base type.
     */
    public static GraphListAdapter create(Context applicationContext, List<HabitItem> habitItemList, Activity activity) {
        return new BarGraphListAdapter(applicationContext, R.layout.habit_graph_list_item_layout_bar_chart, habitItemList, activity);
    }

}
