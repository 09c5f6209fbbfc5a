/*
 * Wraps an inflated checkin strip layout in a PopupWindow. createNew inflates the month layout,
 * and setClickListener hands the buttons to CheckinStripHelper to wire up the given handler.
 */
package gui.customViews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lorridex.habits.R;

import gui.misc.callbacks.CheckinStripClickHandler;
import gui.misc.helpers.CheckinStripHelper;

public class CheckinStripPopup extends PopupWindow {
    private View mCheckinStrip;

    public CheckinStripPopup(View view, int width, int height) {
        super(view, width, height);
        mCheckinStrip = view;
        setOutsideTouchable(true);
        // Not focusable, so the window beneath keeps focus and key events.
        setFocusable(false);
        setTouchable(true);
        // A background drawable, together with setOutsideTouchable, lets touches outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable());
    }

    public static CheckinStripPopup createNew(Context context, int width, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.checkin_strip_layout_month, null);
        return new CheckinStripPopup(view, width, height);
    }

    public void setClickListener(CheckinStripClickHandler handler) {
        if (mCheckinStrip != null)
            CheckinStripHelper.setUpCheckinStrip(mCheckinStrip, handler);
    }
}
