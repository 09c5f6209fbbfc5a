package gui.interfaces;

/**
 * Notifies when a reminder has been set.
 */
public interface OnReminderSetListener {

	/**
	 * hoursTo24 is on the 24-hour clock; isPickerDone flags whether picking finished.
	 */
	void onReminderSet(int hoursTo24,int minutes,boolean isPickerDone);
}
