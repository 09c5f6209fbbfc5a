/*
 * Specialises the item content provider for units, naming the table UNIT and reporting provider
 * type 4.
 */
package core.unit;

import core.item.ItemContentProvider;

public class UnitContentProvider extends ItemContentProvider {

    @Override
    public String getTableName() {
        return "UNIT";
    }

    @Override
    public int getContentProviderType() {
        return 4;
    }
}
