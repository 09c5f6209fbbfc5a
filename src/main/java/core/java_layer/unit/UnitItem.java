/*
 * Adds name and minimum-increment accessors to Item for units.
 */
package core.java_layer.unit;

import core.java_layer.item.Item;

public interface UnitItem extends Item {

    void setName(String name);

    String getName();

    void setMinIncrement(float increment);

    float getMinIncrement();
}
