/*
 * Supplies the seven weekday-name headers above a month grid. It takes the current month's
 * WeekData once at construction and, for each position, writes the short name of that date's
 * weekday into the item's TextView.
 */
package gui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.misc.dates.DateTimeConstants;
import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.customViews.sevenDayView.WeekData;
import gui.misc.ListDataHolder;

public class MonthViewListHeaderAdapter extends RecyclerView.Adapter<MonthViewListHeaderAdapter.ViewHolder> {
    private final Activity mActivity;
    private final WeekData mWeekData;

    public MonthViewListHeaderAdapter(Activity activity) {
        this.mActivity = activity;
        // Same date source as CheckinAdapter's month mode, but only each date's weekday is used,
        // so the headers line up with that grid's column order.
        mWeekData = ListDataHolder.getWeekDataForMonth(LocalDateHelper.createDate());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.monthview_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocalDate date = mWeekData.getItem(position);
        String day = DateTimeConstants.getDayHeaderName(date.getDayOfWeek());
        holder.mTvDay.setText(day);
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTvDay;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated monthview_header layout's root must itself be a TextView, because
            // itemView is cast directly.
            mTvDay = (TextView) itemView;
        }
    }

}
