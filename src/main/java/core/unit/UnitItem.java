/*
 * An item with a name and a minimum increment; Unit implements it.
 */
package core.unit;

import core.item.Item;

public interface UnitItem extends Item {
    void setName(String name);

    String getName();

    void setMinIncrement(float increment);

    float getMinIncrement();
}
