/*
 * Binds habit rows for the graph list, each showing a title and a bar or line chart built from the
 * habit's data. The chart-type preference decides both the layout inflated for each holder and the
 * kind of chart data produced, and data is applied only when the holder's chart type and the data
 * class agree. As in the text list, a map from habit ID to bound holder lets main-thread
 * streak-update events rebuild a visible row's chart. Tapping a row or its chart opens the graph
 * screen for that habit.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.LineData;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.HabitReference;
import core.misc.HabitWeakReference;
import core.misc.Profiler;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitDataHolder;
import core.natives.HabitManager;

import gui.activities.GraphActivity;
import gui.events.StreakCountUpdatedEvent;
import gui.misc.charts.BarChartDataMaker;
import gui.misc.charts.ChartSetupHelper;
import gui.misc.charts.LineChartDataMaker;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.viewHolders.HabitFooterHolder;
import gui.misc.viewHolders.HabitGraphHolder;
import gui.misc.viewHolders.HabitHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HabitListGraphAdapter extends HabitAdapter {

    private final Activity mActivity;
    private final HashMap<String, HabitGraphHolder> mHabitsMap;
    /**
     * Read once at construction for producing chart data, while onCreateViewHolder reads the
     * preference again for each holder. If the preference changes in between, the type checks
     * during binding skip the mismatched data.
     */
    private final int mChartType;

    public HabitListGraphAdapter(final HabitDataHolder dataHolder, Activity activity) {
        super(dataHolder);
        mActivity = activity;
        mHabitsMap = new HashMap<>();
        mChartType = PreferenceHelper.getChartType(HabbitsApp.getContext());
    }

    public HabitHolder onCreateViewHolder(ViewGroup holder, int viewType) {

        if (viewType == NORMAL_VIEW) {
            int chartType = PreferenceHelper.getChartType(HabbitsApp.getContext());
            View view;
            // 0 selects the bar-chart layout and any other value the line-chart layout, and the
            // holder records which type it received.
            if (chartType == 0) {
                view = mActivity.getLayoutInflater().inflate(R.layout.habit_graph_list_item_layout_bar_chart, holder, false);
            } else {
                view = mActivity.getLayoutInflater().inflate(R.layout.habit_graph_list_item_layout_line_chart, holder, false);
            }
            return new HabitGraphHolder(view, chartType);
        } else {
            View view = mActivity.getLayoutInflater().inflate(R.layout.list_view_footer, holder, false);
            return new HabitFooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(HabitHolder holder, int position)
    {
        int adapterPosition = holder.getAdapterPosition();

        // Skips stale holders whose adapter position is NO_POSITION or at or past the current
        // count.
        if(adapterPosition >= getItemCount() || adapterPosition == RecyclerView.NO_POSITION)
            return;
        if (holder instanceof HabitGraphHolder) {

            HabitGraphHolder habitGraphHolder = (HabitGraphHolder) holder;
            // The holder leaves the map before the null check, so a holder whose new habit is gone
            // stops receiving updates for its previous habit.
            mHabitsMap.values().remove(habitGraphHolder);
            HabitWeakReference ref = getItem(adapterPosition);
            final Habit habitItem = ref.get();
            if(habitItem == null)
                return;

            habitGraphHolder.mHabitTitle.setText(habitItem.getName());
            // Chart setup runs on every bind because holders are reused between habits.
            ChartSetupHelper chartSetupHelper = new ChartSetupHelper(habitGraphHolder.mChart);
            chartSetupHelper.setUpChartForListView(habitItem);

            BarLineScatterCandleBubbleData data = getChartData(habitItem);
            if(data != null) {
                // Data is applied only when its class matches the holder's chart; otherwise the
                // chart keeps its setup without new data.
                if (habitGraphHolder.mChartType == 0 && data instanceof BarData) {
                    habitGraphHolder.mChart.setData(data);
                    habitGraphHolder.mChart.invalidate();
                } else if (habitGraphHolder.mChartType == 1 && data instanceof LineData) {
                    habitGraphHolder.mChart.setData(data);
                    habitGraphHolder.mChart.invalidate();
                }
            }

            // One listener is set on both the card and the chart, so a tap on either opens the
            // graph screen.
            View.OnClickListener onClickListener = new OnCardClickListener(ref);
            habitGraphHolder.mParent.setOnClickListener(onClickListener);
            habitGraphHolder.mChart.setOnClickListener(onClickListener);

            mHabitsMap.put(habitItem.getID(), habitGraphHolder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StreakCountUpdatedEvent streakCountUpdatedEvent) {
        HabitGraphHolder habitGraphHolder = mHabitsMap.get(streakCountUpdatedEvent.HABIT_ID);

        if(habitGraphHolder != null) {
            // The habit is reloaded from the manager rather than taken from the bound instance, so
            // the rebuilt chart reflects the updated streak.
            Habit habit = HabitManager.getInstance().get(streakCountUpdatedEvent.HABIT_ID);
            if(habit != null) {
                BarLineScatterCandleBubbleData data = getChartData(habit);
                if ((habitGraphHolder.mChartType == 0 && data instanceof BarData)
                        || (habitGraphHolder.mChartType == 1 && data instanceof LineData)) {
                    habitGraphHolder.mChart.setData(data);
                    habitGraphHolder.mChart.invalidate();
                }
            }
        }
    }

    private BarLineScatterCandleBubbleData getChartData(Habit habit) {
        if(mChartType == 0)
            return new BarChartDataMaker(habit).getDataForListView();
        else
            return new LineChartDataMaker(habit).getDataForListView();
    }

    @Override
    public boolean onFailedToRecycleView(HabitHolder holder) {
        Profiler.log("Failed to recycle view");
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Holds a habit reference and resolves it only when clicked; a click does nothing once the
     * habit no longer resolves.
     */
    private class OnCardClickListener implements View.OnClickListener {
        private final HabitReference mHabitReference;

        public OnCardClickListener(HabitReference habitReference) {
            mHabitReference = habitReference;
        }

        @Override
        public void onClick(View view) {
            Habit habitItem = mHabitReference.get();
            if(habitItem != null) {
                Intent intent = new Intent(mActivity, GraphActivity.class);
                intent.putExtra(DEFAULTS.get_ID(), habitItem.getID());
                mActivity.startActivity(intent);
            }
        }
    }
}
