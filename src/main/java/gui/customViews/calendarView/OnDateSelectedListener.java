/*
 * Callback pair reporting a chosen date with its position, or only a position.
 */
package gui.customViews.calendarView;

import core.natives.LocalDate;

public interface OnDateSelectedListener {
    public void onDateSelected(LocalDate date, int position);
    public void onNoDateSelected(int position);
}
