/*
 * Holds the pieces of one day cell along with an int status. The cell is either a set of views
 * (day label, CheckinView, container, marker) or RemoteViews plus a checkin view ID.
 */
package gui.customViews;

import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import core.natives.Checkin;

import gui.customViews.checkins.CheckinView;

public interface ViewHolder {

    /**
     * The first three statuses reuse Checkin's values; the rest are fixed numbers in the same int
     * range.
     */
    int NOT_DONE = Checkin.getNOT_DONE();
    int DONE = Checkin.getDONE();
    int SKIP = Checkin.getSKIP();
    int DISABLED = 5;
    int INACTIVE = 4;
    int ACTIVE = 6;
    int SELECTED = 7;

    TextView getDayStr();

    void setDay(TextView tv_day);

    CheckinView getCheckinView();

    void setCheckinView(CheckinView cv);

    RemoteViews getRemoteViews();

    void setRemoteViews(RemoteViews remoteViews);

    void setCheckViewID(int checkViewID);

    int getCheckinViewID();

    int getStatus();

    void setStatus(int status);

    View getContainer();

    void setContainer(View container);

    View getMarker();

    void setMarker(View marker);
}
