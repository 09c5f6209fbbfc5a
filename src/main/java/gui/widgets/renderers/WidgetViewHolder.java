/*
 * Carries what a widget renderer needs for one cell: the RemoteViews to write into, the target
 * image view id, and an optional day header, day number and habit. The View-based ViewHolder
 * members have no backing views here: getters return null or 0, and setters discard their
 * argument.
 */
package gui.widgets.renderers;

import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import core.natives.Habit;

import gui.customViews.ViewHolder;
import gui.customViews.checkins.CheckinView;

public class WidgetViewHolder implements ViewHolder {
    public RemoteViews mRv;
    /**
     * The constructor sets this to 0. Callers must set the real view id before rendering, because
     * renderers pass it straight to setImageViewBitmap.
     */
    public int checkin_view_id;
    private String mDayHeader;
    private int mDay;
    private Habit mHabit;

    public WidgetViewHolder(RemoteViews rv) {
        this.setCheckViewID(0);
        this.setRemoteViews(rv);
        this.setDayHeader(null);
        this.setDay(0);
        this.setHabit(null);
    }

    @Override
    public View getContainer() {
        return null;
    }

    @Override
    public void setContainer(View container) {

    }

    @Override
    public View getMarker() {
        return null;
    }

    @Override
    public void setMarker(View marker) {

    }

    @Override
    public TextView getDayStr() {
        return null;
    }

    /**
     * Discards the TextView; the day number is stored only by the int overload setDay(int).
     */
    @Override
    public void setDay(TextView tv) {

    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setStatus(int status) {

    }

    @Override
    public CheckinView getCheckinView() {
        return null;
    }

    @Override
    public void setCheckinView(CheckinView view) {

    }

    @Override
    public int getCheckinViewID() {
        return checkin_view_id;
    }

    @Override
    public void setCheckViewID(int id) {
        this.checkin_view_id = id;
    }

    @Override
    public void setRemoteViews(RemoteViews rv) {
        mRv = rv;
    }

    @Override
    public RemoteViews getRemoteViews() {
        return mRv;
    }

    public void setDayHeader(String dayHeader) {
        this.mDayHeader = dayHeader;
    }

    public String getDayHeader() {
        return mDayHeader;
    }

    public void setDay(int day) {
        this.mDay = day;
    }

    public int getDay() {
        return mDay;
    }

    public void setHabit(Habit habit) {
        this.mHabit = habit;
    }

    public Habit getHabit() {
        return mHabit;
    }
}
