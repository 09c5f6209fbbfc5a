/*
 * Holds the views of one calendar cell (day label, marker, container and check-in view) plus an
 * integer render status, so an adapter can refill a recycled cell without searching its view tree
 * again. Only those members are wired up; the remote-view members of ViewHolder do nothing in this
 * holder.
 */
package gui.customViews.calendarView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import gui.customViews.ViewHolder;
import gui.customViews.checkins.CheckinView;

public class MonthHolder implements ViewHolder{
    private TextView mDate;
    private View mMarker;
    private ImageView mNoteMarker;
    private View mConnector;
    private View mContainer;
    private CheckinView mCheckinView;
    private View mBlock;
    private int mStatus;

    @Override
    public TextView getDayStr() {
        return mDate;
    }

    @Override
    public View getMarker() {
        return mMarker;
    }

    @Override
    public View getContainer() {
        return mContainer;
    }

    @Override
    public void setDay(TextView day){
        mDate = day;
    }

    @Override
    public void setMarker(View marker){
        mMarker = marker;
    }

    @Override
    public void setContainer(View container){
        mContainer = container;
    }

    @Override
    public void setStatus(int state)
    {
        // Any int is stored exactly as given; nothing checks it against the render state codes.
        mStatus = state;
    }

    @Override
    public int getStatus()
    {
        return mStatus;
    }

    @Override
    public CheckinView getCheckinView(){
        return mCheckinView;
    }

    @Override
    public void setCheckinView(CheckinView view){
        mCheckinView = view;
    }

    @Override
    public int getCheckinViewID(){
        // This holder keeps no view ID or RemoteViews, so this getter returns 0, getRemoteViews
        // returns null and both setters ignore their argument.
        return 0;
    }

    @Override
    public RemoteViews getRemoteViews(){
        return null;
    }

    @Override
    public void setCheckViewID(int id){
        return ;
    }

    @Override
    public void setRemoteViews(RemoteViews remoteViews){
        return ;
    }



}
