/*
 * Item filter fixed to the UNIT table.
 */
package core.java_layer.unit;

import core.java_layer.item.ItemFilter;

public class UnitFilter extends ItemFilter {

    public UnitFilter() {
        super("UNIT");
    }

}
