package gui.interfaces;

import android.view.View;

import core.natives.Checkin;
import core.natives.Habit;

/**
 * Description : OnClick Listener that provides a Habit and Checkin attached to the view.
 */
public interface CheckinStripClickListener extends View.OnClickListener {

    /**
     * Lets the click handler reach the habit and checkin bound to the clicked view.
     */
    Habit getHabit();

    Checkin getCheckin();
}
