package gui.interfaces;

/**
 * Notifies when a checkin style has been selected.
 */
public interface CheckinStyleSelectedListener {

    /**
     * style is the chosen checkin style as an int code.
     */
    void checkinStyleSelected(int style);
}
