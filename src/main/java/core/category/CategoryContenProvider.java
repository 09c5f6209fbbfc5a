/*
 * Points the shared item content provider at the "category" table and reports provider type 3.
 */
package core.category;

import core.item.ItemContentProvider;

/**
 * ContentProvider for Categories
 */
public class CategoryContenProvider extends ItemContentProvider {
    @Override
    public String getTableName() {
        return "category";
    }

    @Override
    public int getContentProviderType() {
        return 3;
    }
}
