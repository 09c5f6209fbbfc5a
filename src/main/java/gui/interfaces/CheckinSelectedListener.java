package gui.interfaces;

/**
 * Notifies when a checkin has been selected.
 */
public interface CheckinSelectedListener {

    /**
     * Receives the index of the newly selected checkin.
     */
    void onCheckinSelected(int newCheckinIndex);
}
