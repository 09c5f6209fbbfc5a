/*
 * Shows a habit's check-in history as a horizontally scrolling RecyclerView backed by
 * HistoryAdapter, with a seven-label weekday strip. getInstance inflates the layout. Only the
 * data-holder overload of init does any work; the filter-only overload is empty. That init builds
 * the adapter, labels the strip from the adapter's start date, then attaches the adapter and
 * scrolls to its last item.
 */
package gui.customViews.graph;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.misc.dates.DateTimeConstants;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.LocalDate;

import gui.adapters.HistoryAdapter;

public class HistroyChartView implements ChartView {

    private RecyclerView mRecyclerView;
    private View mView;
    private Activity mActivity;

    private HistroyChartView() {

    }

    public static HistroyChartView getInstance(Activity activity, ViewGroup parent) {
        HistroyChartView hcv = new HistroyChartView();
        hcv.initViews(activity, parent);
        return hcv;
    }

    /**
     * Keeps the activity because init needs it later for the adapter and the layout manager.
     */
    private void initViews(Activity activity, ViewGroup parent) {
        mActivity = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        mView = inflater.inflate(R.layout.graph_detail_history_view, parent, false);
        referenceViews();
    }

    private void referenceViews() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_history);
    }

    @Override
    public void init(CheckinDataHolder checkinDataHolder, CheckinFilter filter, CheckinFilterData checkinFilterData) {
        HistoryAdapter adapter = new HistoryAdapter(mActivity, checkinFilterData.mHabitID, checkinDataHolder);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(llm);
        LinearLayout vg = (LinearLayout) mView.findViewById(R.id.ll_weekday_strip);
        LocalDate startDate = adapter.getStartDate();
        // Labels follow the adapter's start date, not a fixed first weekday. With English day
        // names, a Wednesday start labels the strip We, Th, Fr and so on. substring(0, 2) needs
        // each day name to be at least two characters long.
        for (int i = 0; i < 7; i++) {
            // the first child of the strip is skipped
            int dayIndex = i + 1;
            String day = DateTimeConstants.getDayName(startDate.addDays(i));
            String shortDay = day.substring(0, 2);
            TextView tv = (TextView) vg.getChildAt(dayIndex);
            tv.setText(shortDay);
        }
        mRecyclerView.setAdapter(adapter);
        // Scrolls to the last adapter position, so the list opens at its far end rather than at
        // the start date.
        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void init(CheckinFilter filter, CheckinFilterData checkinFilterData) {


    }
}
