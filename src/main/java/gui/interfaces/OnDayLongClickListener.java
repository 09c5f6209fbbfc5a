package gui.interfaces;

import core.natives.Checkin;

//Notified on a long click on a day cell of a calendar.
public interface OnDayLongClickListener {

	/**
	 * Receives the checkin of the long-clicked day and returns a boolean result.
	 */
	public boolean onDayLongClick(Checkin checkin);
}
