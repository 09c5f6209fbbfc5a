package gui.interfaces;

/**
 * List callback
 * Notifies when a date format has been chosen.
 */
public interface DateFormatChoosedListener {

    /**
     * value is the chosen date format as a string.
     */
    public void onDateFormatChoosed(String value);
}
