package gui.interfaces;

import core.database.Filter;

//Notified when the filter has changed.
public interface FilterStore {
    /**
     * Receives the new filter each time it changes.
     */
    public void setFilter(Filter updateFilter);
}
