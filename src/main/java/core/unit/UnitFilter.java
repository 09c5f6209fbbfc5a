/*
 * Item filter bound to the UNIT table, with no extra conditions.
 */
package core.unit;

import core.item.ItemFilter;

public class UnitFilter extends ItemFilter
{
    public UnitFilter()
    {
        super("UNIT");
    }
}
