/*
 * Month row holder whose item view must itself be a GridLayout. Child 0 must be a TextView and
 * child 1 a WeekDayStrip, or the casts throw ClassCastException.
 */
package gui.misc.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import gui.customViews.sevenDayView.WeekDayStrip;
import gui.interfaces.CheckinStripViewsHolder;

public class MonthRowHolder extends RecyclerView.ViewHolder implements CheckinStripViewsHolder {
    public final GridLayout mGridLayout;
    public final TextView mTvMonth;
    public View mCheckinStrip;
    public final WeekDayStrip mWeekDayStrip;

    public MonthRowHolder(View itemView) {
        super(itemView);
        mGridLayout = (GridLayout) itemView;
        mTvMonth = (TextView) mGridLayout.getChildAt(0);
        mWeekDayStrip = (WeekDayStrip) mGridLayout.getChildAt(1);
    }

    /**
     * setCheckinStrip discards its argument, so this returns null regardless of mCheckinStrip.
     */
    @Override
    public View getCheckinStrip() {
        return null;
    }

    @Override
    public void setCheckinStrip(View layout) {

    }

    /**
     * MonthRowHolder doesn't have a separate parent for checkin strip, so method returns null.
     *
     * @return NULL
     */
    @Override
    public LinearLayout getCheckinStripParent() {
        return null;
    }
}
