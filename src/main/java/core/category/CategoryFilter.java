/*
 * Builds ItemFilter queries against the category table and uses "category" as the table name when
 * none is given.
 */
package core.category;

import core.item.ItemFilter;

public class CategoryFilter extends ItemFilter {

    public CategoryFilter(String tableName) {
        super(tableName);
    }

    public CategoryFilter() {
        this("category");
    }

    /**
     * Passes the order_no column and the given value to the inherited ORDER_BY.
     */
    public static CategoryFilter getByOrderNum(int order) {
        CategoryFilter filter = new CategoryFilter();
        filter.ORDER_BY("order_no", order);
        return filter;
    }

}
