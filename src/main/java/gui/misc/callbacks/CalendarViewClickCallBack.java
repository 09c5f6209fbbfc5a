/*
 * Decides whether a calendar cell's date counts as active for a habit. For a fixed schedule the
 * result is the opposite of the habit's own day-of-week flag. For a repeating schedule it is true
 * only when the cell's view holder status equals 4, and for any other schedule it is false.
 */
package gui.misc.callbacks;

import android.view.View;

import core.natives.Habit;
import core.natives.LocalDate;

import gui.customViews.ViewHolder;

public class CalendarViewClickCallBack {

    public static boolean isDateActive(Habit habit, LocalDate date, View v) {
        boolean isActiveDate = false;
        if (habit.getSchedule() == Habit.getSCHEDULE_FIXED()) {
            if (habit.getIsDayActive(date.getDayOfWeek())) {
                isActiveDate = false;
            } else {
                isActiveDate = true;
            }
        } else if (habit.getSchedule() == Habit.getSCHEDULE_REPEATING()) {
            // The view's tag must be a ViewHolder here, because the cast runs whenever the
            // schedule is repeating.
            if (((ViewHolder) v.getTag()).getStatus() == 4) {
                isActiveDate = true;
            } else {
                isActiveDate = false;
            }
        }
        return isActiveDate;
    }

}
