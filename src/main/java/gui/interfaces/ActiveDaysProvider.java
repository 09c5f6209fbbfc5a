package gui.interfaces;

import java.util.ArrayList;

/**
 * Interface which provides active days.
 */
public interface ActiveDaysProvider {

    /**
     * Returns the active days as a list of integer values.
     */
    public ArrayList<Integer> getActiveDays();
}
