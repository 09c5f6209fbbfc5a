/*
 * Lists one month per row for a habit's month view. The constructor picks the first month and the
 * row count. onCreateViewHolder builds a fixed row with room for six weeks. onBindViewHolder fills
 * that row for the month at a position and hides week views whose first day falls outside it.
 * getMonth maps a position to that month's first date.
 */
package gui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import core.misc.dates.DateTimeConstants;
import core.misc.dates.LocalDateHelper;
import core.natives.Habit;
import core.natives.LocalDate;

import gui.customViews.sevenDayView.WeekData;
import gui.customViews.sevenDayView.WeekDayStrip;
import gui.customViews.sevenDayView.WeekView;
import gui.misc.ListDataHolder;
import gui.misc.viewHolders.MonthRowHolder;

/**
 * One row per month, from the month of the habit's start date (position 0) to the current month.
 * A row is a one-column GridLayout: the month name, the weekday strip, then one month-mode
 * WeekView per week that holds a day of the month.
 */
public class MonthViewListAdapter extends RecyclerView.Adapter<MonthRowHolder> {

    /**
     * Six week views are enough because no month touches more than six week rows.
     */
    private static final int MAX_WEEKS = 6;
    /**
     * Child index of the first WeekView; children 0 and 1 are the month label and the weekday
     * strip.
     */
    private static final int FIRST_WEEK_CHILD = 2;
    private final Activity mActivity;
    private final Habit mHabit;
    private final LocalDate mFirstMonth;
    private final int mMonthCount;

    public MonthViewListAdapter(Activity activity, Habit habit) {
        mActivity = activity;
        mHabit = habit;
        LocalDate today = LocalDateHelper.createDate();
        LocalDate start = habit.getStartDate();
        // A start date after today is clamped to today, so position 0 never lies in the future.
        LocalDate first = start.isAfter(today) ? today : start;
        mFirstMonth = first.getFirstDateOfMonth();
        // Counted from the habit's own start date; e.g. a start in March and today in May give 2 +
        // 1 = 3 rows.
        mMonthCount = LocalDateHelper.getDifferenceInMonths(start, today) + 1;
    }

    @Override
    public MonthRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridLayout row = new GridLayout(mActivity);
        row.setColumnCount(1);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvMonth = new TextView(mActivity);
        row.addView(tvMonth, new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(0, GridLayout.FILL)));

        WeekDayStrip weekDayStrip = new WeekDayStrip(mActivity);
        row.addView(weekDayStrip, new GridLayout.LayoutParams(GridLayout.spec(1), GridLayout.spec(0, GridLayout.FILL)));

        // All six week views are created once per row and only shown or hidden later, so binding a
        // recycled row never adds children.
        for (int i = 0; i < MAX_WEEKS; i++) {
            WeekView weekView = new WeekView(mActivity);
            weekView.setIsMonthMode(true);
            row.addView(weekView, new GridLayout.LayoutParams(GridLayout.spec(FIRST_WEEK_CHILD + i),
                    GridLayout.spec(0, GridLayout.FILL)));
        }
        return new MonthRowHolder(row);
    }

    @Override
    public void onBindViewHolder(MonthRowHolder holder, int position) {
        LocalDate month = getMonth(position);
        holder.mTvMonth.setText(DateTimeConstants.getMonthName(month.getMonth()) + " " + month.getYear());

        WeekData firstWeek = ListDataHolder.getWeekDataForMonth(month);
        holder.mWeekDayStrip.setWeekData(firstWeek);

        for (int i = 0; i < MAX_WEEKS; i++) {
            WeekView weekView = (WeekView) holder.mGridLayout.getChildAt(FIRST_WEEK_CHILD + i);
            // Week i is the week row that holds the month's first day plus 7·i days.
            WeekData weekData = ListDataHolder.getWeekDataForMonth(month.addDays(7 * i));
            // A week is shown only if one of its days falls in this month.
            if (i > 0 && weekData.getItem(0).getMonth() != month.getMonth()) {
                // GONE rather than INVISIBLE, so months with fewer weeks take less height.
                weekView.setVisibility(View.GONE);
                continue;
            }
            weekView.setVisibility(View.VISIBLE);
            // Index, month and habit are set on every bind because the same WeekView is reused for
            // other months.
            weekView.setIndex(i);
            weekView.setMonthIndex(month.getMonth());
            weekView.setWeekData(weekData);
            weekView.setHabitID(mHabit.getID());
        }
    }

    /**
     * The first date of the month shown at the given position.
     */
    public LocalDate getMonth(int position) {
        // Adds months to the first month and goes back to day 1; e.g. position 2 from January
        // gives March 1.
        return mFirstMonth.addMonths(position).getFirstDateOfMonth();
    }

    @Override
    public int getItemCount() {
        return mMonthCount;
    }
}
