/*
 * Renders circle checkins for home-screen widgets by drawing an offscreen inflated layout to a
 * bitmap and giving it to RemoteViews. refreshColours, run from the constructor, inflates that day
 * view once and keeps it with its CheckinView and a CircleRenderer. Each widget render method
 * resets the shared CheckinView, may apply a checkin through the CircleRenderer, then snapshots
 * the whole day view into the holder's image view id. All calls reuse the same view state. The
 * View-based CheckinRenderer methods are empty, and the ViewHolder overloads forward only
 * WidgetViewHolder instances.
 */
package gui.widgets.renderers;

import android.content.Context;
import android.os.Binder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.natives.Checkin;
import core.natives.Habit;

import gui.customViews.ViewHolder;
import gui.customViews.checkins.CheckinView;
import gui.misc.checkins.CircleRenderer;
import gui.misc.helpers.PreferenceHelper;

public class WidgetCircleRenderer implements WidgetCheckinRenderer{

    private CircleRenderer mCircleRenderer;
    private Context mContext;
    private boolean mColorBlindMode;
    private boolean mIsCompactView = false;
    /**
     * Offscreen root inflated from widget_chain_item_stub with no parent; this is what gets drawn
     * into the bitmap, so changes made to mCheckinView appear through it.
     */
    private View mDayView;
    private CheckinView mCheckinView;

    public WidgetCircleRenderer(Context context) {
        mContext = context;
        refreshColours();
    }

    public void renderInactiveCheckin(WidgetViewHolder widgetViewHolder) {
        RemoteViews rv = widgetViewHolder.getRemoteViews();
        int imgViewID = widgetViewHolder.getCheckinViewID();

        // If the layout has no checkin_view, findViewById returned null and rendering is skipped,
        // so the image view in RemoteViews keeps its old content.
        if(mCheckinView == null) {
            return;
        }

        // Reset first because the CheckinView is shared across calls; otherwise state from the
        // previous render would carry into this bitmap.
        mCheckinView.resetState();
        setUpDates(mCheckinView, widgetViewHolder);

        rv.setImageViewBitmap(imgViewID, CheckinBitmapRenderer.renderCircleCheckinBitmap(mDayView, false));
    }

    public void renderActiveCheckin(WidgetViewHolder widgetViewHolder) {
        RemoteViews rv = widgetViewHolder.getRemoteViews();
        int imgViewID = widgetViewHolder.getCheckinViewID();

        if(mCheckinView == null) {
            return;
        }

        mCheckinView.resetState();
        setUpDates(mCheckinView, widgetViewHolder);
        rv.setImageViewBitmap(imgViewID, CheckinBitmapRenderer.renderCircleCheckinBitmap(mDayView, false));
    }

    public void renderDisabledCheckin(WidgetViewHolder widgetViewHolder) {
        RemoteViews rv = widgetViewHolder.getRemoteViews();
        int imgViewID = widgetViewHolder.getCheckinViewID();

        if(mCheckinView == null) {
            return;
        }

        mCheckinView.resetState();
        setUpDates(mCheckinView, widgetViewHolder);
        rv.setImageViewBitmap(imgViewID, CheckinBitmapRenderer.renderCircleCheckinBitmap(mDayView, false));
    }

    /**
     * Same pipeline as the render methods, except CircleRenderer applies the checkin to the reset
     * CheckinView before the day view is drawn.
     */
    public void updateCheckin(WidgetViewHolder widgetViewHolder, Checkin checkin) {
        RemoteViews rv = widgetViewHolder.getRemoteViews();
        int imgViewID = widgetViewHolder.getCheckinViewID();

        if(mCheckinView == null) {
            return;
        }

        mCheckinView.resetState();
        setUpDates(mCheckinView, widgetViewHolder);

        mCircleRenderer.updateCheckin(mCheckinView, checkin);
        rv.setImageViewBitmap(imgViewID, CheckinBitmapRenderer.renderCircleCheckinBitmap(mDayView, false));
    }

    public void refreshColours() {
        // Clears the binder caller identity so that inflation and resource access run as this
        // process rather than as an IPC caller; the saved token restores it at the end.
        long identityToken = Binder.clearCallingIdentity();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Replaces the day view, its CheckinView and the CircleRenderer together, so later renders
        // use the freshly inflated layout.
        mDayView = inflater.inflate(R.layout.widget_chain_item_stub, null);
        mCheckinView = (CheckinView) mDayView.findViewById(R.id.checkin_view);
        mCircleRenderer = new CircleRenderer(mContext, 2);
        Binder.restoreCallingIdentity(identityToken);
    }

    /**
     * The View-based CheckinRenderer callbacks do nothing; widget drawing goes through the
     * WidgetViewHolder methods.
     */
    @Override
    public void renderOutOfRange(ViewHolder viewHolder) {

    }

    @Override
    public void renderNewCheckin(View checkinView, Checkin checkin, Habit habit) {

    }

    @Override
    public void updateCheckin(View checkinView, Checkin checkin) {

    }

    @Override
    public void renderSelected(View checkinView) {

    }

    @Override
    public void renderInactiveCheckin(View view) {

    }

    @Override
    public void renderActiveCheckin(View view) {

    }

    @Override
    public void renderDisabledCheckin(View view) {

    }

    @Override
    public void renderNewDoneCheckin(View view, Checkin checkin) {

    }

    @Override
    public void setColorBlindMode(boolean colorBlindMode) {

    }

    /**
     * Always reports colour-blind mode as off, because setColorBlindMode stores nothing.
     */
    @Override
    public boolean getColorBlindMode() {
        return false;
    }

    /**
     * After the cast, overload resolution picks the WidgetViewHolder version; holders of any other
     * type are ignored without error.
     */
    public void updateCheckin(ViewHolder view, Checkin checkin) {
        if(view instanceof WidgetViewHolder) {
            updateCheckin((WidgetViewHolder)view, checkin);
        }
    }

    public void renderInactiveCheckin(ViewHolder view) {
        if(view instanceof WidgetViewHolder) {
            renderInactiveCheckin((WidgetViewHolder)view);
        }
    }

    public void renderDisabledCheckin(ViewHolder view) {
        if(view instanceof WidgetViewHolder) {
            renderDisabledCheckin((WidgetViewHolder)view);
        }
    }

    public void renderActiveCheckin(ViewHolder view) {
        if(view instanceof WidgetViewHolder) {
            renderActiveCheckin((WidgetViewHolder)view);
        }
    }

    /**
     * Reads the compact-view widget preference; on any exception it logs the error and keeps the
     * previous value, which starts as false.
     */
    @Override
    public void refreshColorData() {
        try{
            mIsCompactView = PreferenceHelper.getIsCompactViewWidget(HabbitsApp.getContext());
        }catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    private void setUpDates(CheckinView control, WidgetViewHolder viewHolder) {
    }
}
