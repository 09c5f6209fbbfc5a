/*
 * Holds one category's local id, remote id, name, color and order number, and converts it either
 * into database column values or into a core.natives.Category. New instances start with id and
 * remote id set to -1 and the default color, while the order number stays at the int default of 0.
 * Colors are kept as ints but leave the object as "#RRGGBB" strings through getColorString.
 */
package core.java_layer.category;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class Category implements CategoryItem {
	private int mID;
	private int mRemoteID;
	private String mName;
	private int mColor;
	private int mOrderNum;

	public Category(String name) {
		setName(name);
		setID(-1);
		setRemoteID(-1);
		setColor(CategoryItem.DEFAULT_COLOR);
	}

	public void setID(int ID) {
		mID = ID;
	}

	public int getID() {
		return mID;
	}

	public void setRemoteID(int ID) {
		mRemoteID = ID;
	}

	public int getRemoteID() {
		return mRemoteID;
	}

	public ContentValues getValues() {
		ContentValues values = new ContentValues();
		values.put("category_name", getName());
		values.put("remote_id", getRemoteID());
		values.put("category_color", getColorString());
		values.put("order_no", getOrderNum());

		return values;
	}

	/**
	 * Only the name, color string and order number are copied; the local and remote ids are not
	 * carried over.
	 */
	public static core.natives.Category toNative(CategoryItem item) {
		core.natives.Category nativeCategory = new core.natives.Category(
				item.getName());
		nativeCategory.setColor(item.getColorString());
		nativeCategory.setOrderNum(item.getOrderNum());
		return nativeCategory;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setColor(int colorCode) {
		mColor = colorCode;
	}

	public int getColor() {
		return mColor;
	}

	public String getColorString() {
		// The 0xFFFFFF mask drops the alpha byte, so an opaque red 0xFFFF0000 is formatted as
		// "#FF0000".
		return String.format("#%06X", 0xFFFFFF & getColor());

	}

	public void setOrderNum(int order) {
		mOrderNum = order;
	}

	public int getOrderNum() {
		return mOrderNum;
	}

	public String getName() {
		return mName;
	}

	public static void ADD_ORDER(SQLiteDatabase db) {
		// Copies every row's _id into order_no, so existing rows end up ordered by their insertion
		// id.
		String command = "UPDATE category SET order_no = _id";
		db.execSQL(command);
	}

	@Override
	public int getType() {
		return 0;
	}

}
