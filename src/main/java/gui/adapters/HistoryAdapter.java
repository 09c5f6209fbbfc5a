/*
 * Builds a week-by-week check-in grid for one habit. The constructor fixes the range: it takes the
 * habit's start date, or today if the habit is missing or starts later. It moves that date back to
 * the first day of its week row and counts the weeks up to today. createColumn builds each column
 * in code, as a header TextView followed by seven square cells. HistoryViewHolder reads them back
 * by child index, so the two must keep the same order. onBindViewHolder colours the cells from the
 * CheckinDataHolder, and setUpWeekDaysStrip labels a separate strip with matching day names.
 */
package gui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.misc.dates.DateTimeConstants;
import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.misc.ListDataHolder;
import gui.misc.UnitConvertor;

/**
 * The check-in history as columns of weeks, from the week of the habit's start date (position 0)
 * to the current week. A column holds a header cell (the month's short name where a month begins)
 * and one cell per day, coloured by the day's check-in. The weekday strip has the same shape, with
 * the day names in cells 1 to 7.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Cell side in dp for the in-app grid; getCellSize converts it to pixels.
     */
    private static final int CELL_DP = 14;
    /**
     * Smaller cell side in dp, used when drawing for the widget.
     */
    private static final int CELL_DP_WIDGET = 10;
    private final Context mContext;
    private final CheckinDataHolder mCheckins;
    private final LocalDate mStartDate;
    private final LocalDate mToday;
    private final int mWeekCount;
    /**
     * Read by createColumn, so setIsForWidget must be called before columns are created for it to
     * change their size.
     */
    private boolean mIsForWidget;

    public HistoryAdapter(Context context, String habitID, CheckinDataHolder checkins) {
        mContext = context;
        mCheckins = checkins;
        mToday = LocalDateHelper.createDate();

        Habit habit = HabitManager.getInstance().get(habitID);
        // A missing habit, or a start date after today, falls back to today, so the grid always
        // has at least one column.
        LocalDate start = habit != null ? habit.getStartDate() : mToday;
        if (start.isAfter(mToday)) {
            start = mToday;
        }
        // Item 0 of the week data for the start date becomes the first day of column 0, so every
        // column begins on that same weekday.
        mStartDate = ListDataHolder.getWeekDataForMonth(start).getItem(0);
        // Whole weeks from the first column to today, plus one for the current week; e.g. a 20-day
        // difference gives 20 / 7 = 2, so 3 columns.
        mWeekCount = mStartDate.differenceBetween(mToday) / 7 + 1;
    }

    public void setIsForWidget(boolean isForWidget) {
        mIsForWidget = isForWidget;
    }

    /**
     * First date of the first column; the weekday labels follow it.
     */
    public LocalDate getStartDate() {
        return mStartDate;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(createColumn(parent.getContext()));
    }

    /**
     * The widget is drawn off-screen without a RecyclerView, so it creates its columns here.
     */
    public HistoryViewHolder onCreateViewHolderWidget(LinearLayout parent, int viewType) {
        return new HistoryViewHolder(createColumn(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Column p starts 7·p days after mStartDate; e.g. position 3 starts 21 days in.
        LocalDate weekStart = mStartDate.addDays(7 * position);

        String header = "";
        for (int i = 0; i < 7; i++) {
            LocalDate date = weekStart.addDays(i);
            // The header names the month that begins on a day of this week, and column 0 is always
            // labelled. If both apply, the later day 1 overwrites column 0's name.
            if (date.getDayOfMonth() == 1 || position == 0 && i == 0) {
                header = DateTimeConstants.getMonthNameShort(date.getMonth());
            }
            holder.mCells[i].setBackgroundColor(mContext.getResources().getColor(getColorRes(date)));
        }
        // Set even when empty, so a recycled column does not keep an older month name.
        holder.mTvHeader.setText(header);
    }

    private int getColorRes(LocalDate date) {
        // Future days get their colour without a check-in lookup. Past days with no check-in get
        // the empty colour, and any unrecognised check-in type falls through to not-done.
        if (date.isAfter(mToday)) {
            return R.color.screens_history_future;
        }
        Checkin checkin = mCheckins != null ? mCheckins.getForDateRef(date) : null;
        if (checkin == null) {
            return R.color.screens_history_empty;
        }
        int type = checkin.getType();
        if (type == Checkin.getDONE()) {
            return R.color.screens_history_done;
        } else if (type == Checkin.getSKIP()) {
            return R.color.screens_history_skip;
        } else if (type == Checkin.getSTEP()) {
            return R.color.screens_history_step;
        }
        return R.color.screens_history_not_done;
    }

    @Override
    public int getItemCount() {
        return mWeekCount;
    }

    /**
     * Writes the day names that match the columns into cells 1 to 7 of the strip, adding the cells
     * when the strip has none.
     */
    public void setUpWeekDaysStrip(LinearLayout strip, boolean isForWidget) {
        strip.setOrientation(LinearLayout.VERTICAL);
        int cellSize = getCellSize(isForWidget);
        // Tops the strip up to eight children: child 0 lines up with the column header and
        // children 1 to 7 with the day cells. Existing children are kept, so repeated calls add
        // nothing.
        while (strip.getChildCount() < 8) {
            TextView tv = new TextView(strip.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(isForWidget ? 8 : 10);
            strip.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
        }
        for (int i = 0; i < 7; i++) {
            // Day i is mStartDate plus i days, which matches cell i+1 of every column because all
            // columns start on the same weekday. Names are cut to at most two characters.
            String day = DateTimeConstants.getDayName(mStartDate.addDays(i));
            ((TextView) strip.getChildAt(i + 1)).setText(day.substring(0, Math.min(2, day.length())));
        }
    }

    private int getCellSize(boolean isForWidget) {
        return (int) UnitConvertor.getPixels(isForWidget ? CELL_DP_WIDGET : CELL_DP, mContext);
    }

    private View createColumn(Context context) {
        int cellSize = getCellSize(mIsForWidget);
        // Margin is a tenth of the cell and at least one pixel; e.g. a 42 px cell gets 4 px on
        // each side, and a 9 px cell gets 1 px.
        int margin = Math.max(1, cellSize / 10);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView header = new TextView(context);
        header.setTextSize(mIsForWidget ? 8 : 10);
        header.setSingleLine(true);
        // The header is one cell high, so it lines up with child 0 of the weekday strip.
        column.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cellSize));

        for (int i = 0; i < 7; i++) {
            View cell = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
            params.setMargins(margin, margin, margin, margin);
            column.addView(cell, params);
        }
        return column;
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTvHeader;
        public final View[] mCells = new View[7];

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // Depends on createColumn's child order: the header at index 0 and the seven cells at
            // 1 to 7.
            LinearLayout column = (LinearLayout) itemView;
            mTvHeader = (TextView) column.getChildAt(0);
            for (int i = 0; i < 7; i++) {
                mCells[i] = column.getChildAt(i + 1);
            }
        }
    }
}
