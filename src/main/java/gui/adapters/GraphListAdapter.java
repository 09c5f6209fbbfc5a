/*
 * Shows habits grouped under category headers, each habit row carrying a chart whose data is built
 * off the UI thread. getView picks a header or a habit row by getItemViewType. Habit rows reuse a
 * HabitGraphHolder, style the chart, then queue a job on a small thread pool that asks the
 * subclass's ChartDataMaker for data. The job posts its result back through the activity, and the
 * chart's tag stops data from landing on a row that has since been rebound to another habit.
 */
package gui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleData;
import com.lorridex.habits.R;

import core.category.CategoryManager;
import core.habits.HabitHeader;
import core.habits.HabitItem;
import core.misc.ExceptionLogger;

import core.application.HabbitsApp;
import gui.interfaces.ActionModeSwitcher;
import gui.misc.HabitGraphHolder;
import gui.misc.charts.ChartDataMaker;
import gui.misc.charts.ChartSetupHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class GraphListAdapter<T extends ChartDataMaker> extends ArrayAdapter<HabitItem> implements ActionModeSwitcher {
    private final Activity mActivity;
    private final ExecutorService mExecutor;
    private final CategoryManager mCategoryManager;
    private final LayoutInflater mInflator;
    private int mChartType = -1;
    private final int mCurrentThemeID;
    private final int mListItemLayout;

    public GraphListAdapter(Context context, int ListItemLayout, List<HabitItem> habits, Activity activity) {
        super(context, ListItemLayout, habits);
        mListItemLayout = ListItemLayout;
        mInflator = activity.getLayoutInflater();
        // At most five rows build chart data at the same time; further jobs wait in the pool's
        // queue.
        // Idle threads end after a while so pools of discarded adapters do not keep threads alive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
        mCategoryManager = new CategoryManager(HabbitsApp.getContext());
        mChartType = PreferenceHelper.getChartType(context);
        // The theme is captured once, so default header colours follow the theme that was current
        // when the adapter was created.
        mCurrentThemeID = ThemeStore.getCurrentTheme().getNormalThemeID();
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == 0 ?
                renderHeader(position, convertView, parent) : renderHabit(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        HabitItem habitItem = getItem(position);
        return habitItem.getIsHeader() ? 0 : 1;
    }

    private View renderHeader(int position, View convertView, ViewGroup parent) {
        // Headers are inflated fresh each time and never tagged, so a header view passed back as
        // convertView fails renderHabit's tag check and is replaced by a new habit row.
        View view = mInflator.inflate(R.layout.habit_list_item_header_layout, null);
        HabitHeader header = (HabitHeader) getItem(position);
        String categoryTitle = header.getName();
        TextView tvHeader = (TextView) view.findViewById(R.id.tv_category_header);
        tvHeader.setText(categoryTitle);
        // A header with ID -1 takes the theme's default category colour; any other header uses its
        // own colour.
        if (header.getID() != -1) {
            view.setBackgroundColor(header.getColor());
        } else {
            view.setBackgroundColor(Theme.getDefaultCategoryColor(mActivity, mCurrentThemeID));
        }
        view.setEnabled(false);
        return view;
    }

    protected View renderHabit(int position, View convertView, ViewGroup parent) {
        final HabitItem habitItem = getItem(position);
        HabitGraphHolder habitGraphHolder;
        // A null view or an untagged one, such as a recycled header, gets a new row and holder;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflator.inflate(mListItemLayout,
                    parent, false);
            habitGraphHolder = new HabitGraphHolder();
            habitGraphHolder.chart = (BarLineChartBase) convertView.findViewById(R.id.chart);
            habitGraphHolder.tvHabit = (TextView) convertView.findViewById(R.id.tv_habit_name);
            convertView.setTag(habitGraphHolder);
        } else {
            habitGraphHolder = (HabitGraphHolder) convertView.getTag();
        }
        // The holder records the position it currently shows, because rows are recycled across
        // positions.
        habitGraphHolder.position = position;
        convertView.setTag(habitGraphHolder);
        final BarLineChartBase chart = (BarLineChartBase) habitGraphHolder.chart;
        TextView tvHabit = habitGraphHolder.tvHabit;
        tvHabit.setText(habitItem.getName());
        // Chart styling runs synchronously; the data itself arrives later from setUpData.
        setupBarChart(chart, habitItem);
        return convertView;
    }

    private void setupBarChart(BarLineChartBase chart, HabitItem habitItem) {
        ChartSetupHelper chartSetupHelper = new ChartSetupHelper(chart);
        chartSetupHelper.setUpChartForListView(habitItem);
        setUpData(chart, habitItem);
    }

    protected abstract T getChartDataMaker(HabitItem habitItem);


    /**
     * Action mode is not supported here: turning it on does nothing and the state always reads
     * false.
     */
    @Override
    public void setActionModeOn(boolean isActionModeOn) {

    }

    @Override
    public boolean getActionModeState() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Positions at or past the end yield -1 instead of throwing; for example, with 3 items,
        // position 3 returns -1.
        return position < getCount() ? getItem(position).getID() : -1;
    }

    protected void setUpData(final BarLineChartBase chart, final HabitItem habitItem) {
        // Tagging the chart with the habit it should show lets the posted result check that it
        // still belongs to this row.
        chart.setTag(R.id.chart, habitItem);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so the data maker must not touch views.
                T chartDataMaker = getChartDataMaker(habitItem);
                final BarLineScatterCandleData data = chartDataMaker.getDataForListView();
                // Without an activity the built data is discarded.
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Compares by identity: if the row was rebound while this job ran,
                                // the stale data is dropped. For example, a chart bound to habit A
                                // and then scrolled to habit B carries B's tag, so A's result
                                // returns here.
                                if (chart.getTag(R.id.chart) != habitItem) {
                                    return;
                                }
                                chart.setData(data);
                                chart.invalidate();
                            } catch (Exception ex) {
                                ExceptionLogger.logException(ex);
                            }
                        }
                    });
                }
            }
        };
        mExecutor.execute(runnable);
    }

    public Activity getActivity() {
        return mActivity;
    }
}
