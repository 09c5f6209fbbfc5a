package gui.interfaces;

import core.natives.LocalDate;

import java.util.ArrayList;

/**
 * Description : Handles selection of a date range.
 */
public interface OnDateRangeSelectedListener {

    /**
     * days holds the dates of the chosen range.
     */
    public void OnDateRangeSelected(ArrayList<LocalDate> days);
}
