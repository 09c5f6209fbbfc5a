/*
 * Check-in grid holder whose item view must itself be a CheckinView. Only two parts of the
 * ViewHolder interface are backed: the status int, kept in mStatus, and the check-in view fixed at
 * construction. Every other getter returns null or 0, and every setter except setStatus does
 * nothing.
 */
package gui.misc.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import gui.customViews.ViewHolder;
import gui.customViews.checkins.CheckinView;

public class RVCheckinHolder extends RecyclerView.ViewHolder implements ViewHolder {
    public final CheckinView mCheckinView;
    /**
     * Stays 0 until setStatus is called.
     */
    private int mStatus;

    public RVCheckinHolder(View /*Layout item*/ itemView) {
        super(itemView);

        mCheckinView = (CheckinView) itemView;
    }

    @Override
    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public View getMarker() {
        return null;
    }

    @Override
    public void setMarker(View viewMarker) {
    }

    @Override
    public View getContainer() {
        return null;
    }

    @Override
    public void setContainer(View viewMarkerContainer) {
    }

    @Override
    public TextView getDayStr() {
        return null;
    }

    @Override
    public void setDay(TextView day) {
    }

    @Override
    public RemoteViews getRemoteViews() {
        return null;
    }

    @Override
    public void setRemoteViews(RemoteViews remoteView) {
    }

    @Override
    public CheckinView getCheckinView() {
        return mCheckinView;
    }

    /**
     * Ignored: getCheckinView keeps returning the view cast in the constructor.
     */
    @Override
    public void setCheckinView(CheckinView checkinView) {
    }

    @Override
    public int getCheckinViewID() {
        return 0;
    }

    @Override
    public void setCheckViewID(int checkViewID) {
    }
}
