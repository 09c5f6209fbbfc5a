/*
 * Builds a database Filter on demand for whoever holds it.
 */
package gui.interfaces;

import core.database.Filter;

public interface FilterCreator {
    public Filter createFilter();
}
