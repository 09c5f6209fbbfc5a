package gui.interfaces;

/**
 * Notifies when a time has been picked.
 */
public interface OnTimePickedListener {

	/**
	 * Gives the time both as 24-hour numbers and as display text.
	 */
	public void onTimePicked(int hoursTo24,int minutes,String timePicked);
}
