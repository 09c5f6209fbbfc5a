/*
 * Handles taps on a month grid of days: a valid day is drawn as selected and a checkin strip popup
 * opens for it, below the cell or, for late cells, above it. Future, inactive and out-of-range
 * days only show a toast. While the popup shows, this object is registered on the EventBus, so a
 * CheckinStripClickEvent clears the selected flag, and onDismiss restores the cell's rendering and
 * unregisters. mPreviousClickPosition, mSelected and mIsPopupShowing together decide whether a tap
 * opens a popup or only resets the flags.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.checkin.CheckinItem;
import core.habits.HabitItem;
import core.natives.LocalDate;

import de.greenrobot.event.EventBus;

import gui.adapters.MonthAdapter;
import gui.customViews.CheckinStripPopup;
import gui.customViews.ViewHolder;
import gui.events.CheckinStripClickEvent;
import gui.misc.UnitConvertor;
import gui.misc.checkins.CheckinRenderer;

public class MonthViewClickCallBack implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    private final HabitItem mHabit;
    private View mCurrentClickedView;
    private CheckinRenderer mCheckinRenderer;
    /**
     * Starts at -1 so the first tap never matches a previous position.
     */
    private int mPreviousClickPosition;
    private boolean mIsPopupShowing;
    private CheckinItem mCheckin;
    /**
     * Set when a popup opens; cleared by a strip click event, a rejected tap or a reset tap.
     */
    private boolean mSelected;

    public MonthViewClickCallBack(HabitItem habitItem) {
        this.mHabit = habitItem;
        this.mPreviousClickPosition = -1;
        this.mIsPopupShowing = false;
        this.mSelected = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            final View view,
                            final int position,
                            long id) {
        // When no current activity is available the condition below fails, so the tap only resets
        // the flags.
        Activity currentActivity = HabbitsApp.getInstance().getCurrentActivity();
        mCurrentClickedView = view;
        MonthAdapter adapter = (MonthAdapter) parent.getAdapter();
        LocalDate clickedDate = adapter.getItem(position);
        // May be null; onDismiss then chooses the cell's rendering from its view holder instead.
        mCheckin = adapter.getCheckin(clickedDate, position);
        mCheckinRenderer = adapter.getCheckinRenderer();
        boolean isDateInFuture = getIsDateInFuture(clickedDate);
        boolean isDateInActive = getIsDateInActive(clickedDate, view);
        boolean isDateOutOfRange = adapter.getIsDateOutRange(clickedDate);
        //A second click on the same position while it is selected or the popup
        //is showing only clears the selection state
        if (currentActivity != null
                && (mPreviousClickPosition != position
                || (!mSelected && !mIsPopupShowing))) {

            if (isDateInFuture) {
                Toast.makeText(currentActivity, "Cannot checkin in future", Toast.LENGTH_SHORT).show();
                mSelected = false;
                mIsPopupShowing = false;
            } else if (isDateInActive) {
                Toast.makeText(currentActivity, "Cannot checkin on inactive day", Toast.LENGTH_SHORT).show();
                mSelected = false;
                mIsPopupShowing = false;
            } else if (isDateOutOfRange) {
                // Out-of-range days get the same message as inactive days.
                Toast.makeText(currentActivity, "Cannot checkin on inactive day", Toast.LENGTH_SHORT).show();
                mSelected = false;
                mIsPopupShowing = false;
            } else {
                mCheckinRenderer.renderSelected(view);
                mSelected = true;

                // The checkin view is the anchor for the drop-down placement below.
                View checkinView = view.findViewById(R.id.checkin_view);

                CheckinStripPopup checkinStripPopup
                        = CheckinStripPopup.createNew(currentActivity,
                        parent.getWidth() - 10,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                CheckinStripClickHandler callback
                        = new CheckinStripClickHandler(mHabit, mCheckin, clickedDate,
                        mCheckinRenderer, view, view);
                callback.setCheckinStripPopup(checkinStripPopup);
                checkinStripPopup.setClickListener(callback);
                // Dismissing the popup calls back into onDismiss on this object.
                checkinStripPopup.setOnDismissListener(this);

                //Cells in the last rows show the popup above the clicked view
                if (position >= 28) {
                    int[] positionArray = new int[2];
                    view.getLocationOnScreen(positionArray);
                    int xCord = positionArray[0];
                    int yCord = positionArray[1];
                    float height
                            = UnitConvertor.getPixels(100,
                            HabbitsApp.getContext());
                    // Places the popup 100 units, converted to pixels, above the top of the cell:
                    // a cell at y = 1500 with 100 converting to 300 pixels shows it at y = 1200.
                    // The x is one cell width to the left of the cell.
                    int y = (int) ((int) yCord - height);
                    checkinStripPopup.showAtLocation(view, Gravity.TOP,
                            xCord - view.getWidth(), y);
                } else {
                    checkinStripPopup.showAsDropDown(checkinView, 0, 0);
                }
                // Registered only while the popup shows, so onEventMainThread receives its
                // CheckinStripClickEvent on the main thread; onDismiss unregisters.
                EventBus.getDefault().register(this);
                mIsPopupShowing = true;
            }

        } else {
            mSelected = false;
            mIsPopupShowing = false;
        }
        // Recorded on every tap, including rejected and reset ones, so the next tap is compared
        // against it.
        mPreviousClickPosition = position;
    }

    /**
     * By the EventBus naming convention this runs on the main thread; it clears only mSelected and
     * leaves mIsPopupShowing to onDismiss.
     */
    public void onEventMainThread(CheckinStripClickEvent e) {
        mSelected = false;
    }

    @Override
    public void onDismiss() {
        // A cell with a checkin is redrawn from it; without one, the view holder's status picks
        // one of three renderings, and any other status leaves the cell as it is.
        if (mCheckin != null) {
            mCheckinRenderer.updateCheckin(mCurrentClickedView, mCheckin);
        } else if (mCurrentClickedView.getTag() != null) {
            ViewHolder viewHolder = (ViewHolder) mCurrentClickedView.getTag();
            if (viewHolder.getStatus() == 6) {
                mCheckinRenderer.renderActiveCheckin(mCurrentClickedView);
            } else if (viewHolder.getStatus() == 4) {
                mCheckinRenderer.renderInactiveCheckin(mCurrentClickedView);
            } else if (viewHolder.getStatus() == 5) {
                mCheckinRenderer.renderDisabledCheckin(mCurrentClickedView);
            }
        }
        mIsPopupShowing = false;
        // Pairs with the register call in onItemClick, so events stop arriving once the popup is
        // gone.
        EventBus.getDefault().unregister(this);
    }


    private boolean getIsDateInFuture(LocalDate date) {
        boolean result;
        // Compared against a LocalDate created at call time.
        LocalDate today = new LocalDate();
        result = date.isAfter(today);
        return result;
    }

    private boolean getIsDateInActive(LocalDate date, View view) {
        return CalendarViewClickCallBack.isDateActive(mHabit, date, view);
    }
}
