package gui.interfaces;

/**
 * Notifies when a day has been selected.
 */
public interface OnDaySelectedListener {

    /**
     * Passes the day of the month, not a list position.
     */
    void onDaySelected(int dayOfMonth);
}
