package gui.interfaces;

/**
 * List callback
 * Used to notify the user's confirmation to delete a habit.
 */
public interface OnDeleteConfirmedListener {

    /**
     * Called once the user has confirmed deleting the habit.
     */
    void onDeleteConfirmed();
}
