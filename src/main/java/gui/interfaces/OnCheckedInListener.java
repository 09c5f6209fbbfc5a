/*
 * Callback for a check-in on a day view; viewType is VIEW_MONTH or VIEW_WEEK.
 */
package gui.interfaces;

import android.view.View;

import core.natives.Checkin;
import core.natives.LocalDate;

public interface OnCheckedInListener {
	public static final int VIEW_MONTH = 1;
	public static final int VIEW_WEEK = 2;

	public void checkedIn(View day, Checkin dayCheckin, LocalDate date, int viewType);
}
