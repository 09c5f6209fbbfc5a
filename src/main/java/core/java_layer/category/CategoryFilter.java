/*
 * Builds ItemFilter queries on the category table; getByOrderNum passes orderNum through to
 * ORDER_BY on the order_no column.
 */
package core.java_layer.category;

import core.java_layer.item.ItemFilter;

public class CategoryFilter extends ItemFilter {

	public CategoryFilter(String tableName) {
		super(tableName);
	}

	public CategoryFilter() {
		this("category");
	}

	public static CategoryFilter getByOrderNum(int orderNum) {
		CategoryFilter filter = new CategoryFilter();
		filter.ORDER_BY("order_no", orderNum);
		return filter;
	}

}
