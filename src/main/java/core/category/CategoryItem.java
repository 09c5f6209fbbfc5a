/*
 * Extends Item with a name, a color and an order number, and defines the ID, names and color used
 * for the "all" and "uncategorized" pseudo-categories.
 */
package core.category;

import android.graphics.Color;

import core.item.Item;

public interface CategoryItem extends Item {

    public static final int ALL_ID = -2;
    public static final String ALL_NAME = "All Categories";
    public static final String DEFAULT_NAME = "Uncategorized";
    public static final int DEFAULT_COLOR = Color.parseColor("#39d4ab");

    void setName(String name);
    void setColor(int color);
    int getColor();
    String getColorString();
    void setOrderNum(int orderNum);
    int getOrderNum();
    String getName();

}
