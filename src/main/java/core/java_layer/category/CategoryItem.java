/*
 * Adds name, color and order accessors to Item, plus shared constants: the fallback name and
 * color, and ALL_ID, a sentinel kept distinct from the -1 used for unsaved or uncategorized ids.
 */
package core.java_layer.category;

import android.graphics.Color;

import core.java_layer.item.Item;

public interface CategoryItem extends Item {
	


	public void setName(String name);

	public void setColor(int colorCode);

	public int getColor();

	public String getColorString();

	public void setOrderNum(int order);

	public int getOrderNum();

	public String getName();

	public final static String DEFAULT_NAME = "Uncategorized";
	public final static String ALL_NAME = "All Categories";
	public final static int DEFAULT_COLOR = Color.parseColor("#39d4ab");
	public final static int ALL_ID = -2;
}
