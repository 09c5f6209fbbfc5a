/*
 * Holds the views and status of one day cell, filled through setters and read back through
 * getters. The RemoteViews and checkin-view-id parts of the ViewHolder contract are left empty.
 */
package gui.customViews.sevenDayView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import gui.customViews.ViewHolder;
import gui.customViews.checkins.CheckinView;

public class WeekViewHolder implements ViewHolder {

    private TextView mDay, mDayHeader;

    private View mMarker, mContainer, mConnector, mBlock;

    private ImageView mNoteMarker;

    /**
     * -1 until setStatus is called.
     */
    private int mStatus = -1;

    private CheckinView mCheckinView;

    public WeekViewHolder() {

    }

    @Override
    public void setCheckViewID(int id) {

    }

    @Override
    public int getCheckinViewID() {
        return 0;
    }

    @Override
    public void setRemoteViews(RemoteViews remoteViews) {

    }

    @Override
    public RemoteViews getRemoteViews() {
        return null;
    }

    @Override
    public TextView getDayStr() {
        // The TextView stored by setDay, or null before it is called.
        return mDay;
    }

    public View getMarker() {
        return mMarker;
    }

    public View getContainer() {
        return mContainer;
    }

    public void setDay(TextView day) {
        this.mDay = day;
    }

    public void setContainer(View container) {
        this.mContainer = container;
    }

    @Override
    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setMarker(View marker) {
        this.mMarker = marker;
    }

    public void setCheckinView(CheckinView view) {
        mCheckinView = view;
    }

    public CheckinView getCheckinView() {
        return mCheckinView;
    }
}
