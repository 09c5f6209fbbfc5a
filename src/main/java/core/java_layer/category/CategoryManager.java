/*
 * Reads and writes categories through the shared CategoryDatabase and builds Category objects from
 * cursor rows by looking columns up by name. getAll appends an unsaved "Uncategorized" entry after
 * the stored rows. delete also resets the category of any habit that used the deleted one to -1.
 * getName maps the -1 and ALL_ID sentinels to display names without querying the database.
 */
package core.java_layer.category;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.DataHolder;
import core.java_layer.item.ItemManager;
import core.misc.ExceptionLogger;

import java.util.List;

public class CategoryManager extends
		ItemManager<CategoryItem, CategoryFilter, CategoryDatabase> {

	private static CategoryManager mInstance;

	private CategoryManager() {
		super(HabbitsApp.getContext(), CategoryDatabase.getInstance());
	}

	public static CategoryManager getInstance() {
		if (mInstance == null) {
			mInstance = new CategoryManager();
		}
		return mInstance;
	}

	@Override
	public CategoryItem getFromCursor(Cursor cursor, Bundle indices) {
		int ID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		int remoteID = cursor.getInt(cursor
				.getColumnIndexOrThrow("remote_id"));
		String name = cursor.getString(cursor
				.getColumnIndexOrThrow("category_name"));
		String colorString = cursor.getString(cursor
				.getColumnIndexOrThrow("category_color"));
		int order = cursor.getInt(cursor
				.getColumnIndexOrThrow("order_no"));
		int color;
		// A null or empty color falls back to DEFAULT_COLOR; Color.parseColor throws
		// IllegalArgumentException on any other malformed string.
		if (colorString == null || colorString.isEmpty()) {
			color = CategoryItem.DEFAULT_COLOR;
		} else {
			color = Color.parseColor(colorString);
		}

		CategoryItem category = new Category(name);
		category.setID(ID);
		category.setRemoteID(remoteID);
		category.setColor(color);
		category.setOrderNum(order);

		return category;

	}

	/**
	 * Each item goes through the single-item update in list order.
	 */
	public void update(List<CategoryItem> items) {
		for (CategoryItem item : items) {
			update(item);
		}
	}

	@Override
	public List<CategoryItem> getAll(CategoryFilter filter) {

		List<CategoryItem> categories = super.getAll(filter);
		// The appended entry keeps id -1, the same value that delete writes into the habits of a
		// removed category.
		categories.add(new Category(CategoryItem.DEFAULT_NAME));
		return categories;
	}

	public int getHighestOrderNum() {
		String query = "SELECT MAX ( order_no ) FROM category";
		Cursor cursor = CategoryDatabase.getInstance().getDB()
				.rawQuery(query, null);
		try {
			// Returns 0 when there is no cursor or no row, and the finally block closes the cursor
			// on every path.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			} else {
				return 0;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public int delete(long id) {
		int count = super.delete(id);
		// Detach the deleted category from the habits that used it
		try {
			// Runs even when no category row was deleted; any failure here is logged and the
			// delete count is still returned.
			String whereClause = "category = " + Long.toString(id);
			ContentValues values = new ContentValues();
			values.put("category", -1);
			HabbitsApp.DATABASE.update(DBContract.HABITS.TABLE_NAME, values,
					whereClause, null);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
		}
		return count;
	}

	public String getName(long categoryId) {
		// The -1 and ALL_ID sentinels never reach the database; a failed lookup also falls back to
		// DEFAULT_NAME, and ALL_ID yields "All".
		if (categoryId != CategoryItem.ALL_ID
				&& categoryId != -1) {
			try {
				return (String) CategoryDatabase.getInstance().getValue(
						categoryId, "category_name", DBContract.TEXT_TYPE);
			} catch (Exception e) {
				return CategoryItem.DEFAULT_NAME;
			}
		} else if (categoryId == -1) {
			return CategoryItem.DEFAULT_NAME;
		} else if (categoryId == CategoryItem.ALL_ID) {
			return "All";
		}
		return CategoryItem.DEFAULT_NAME;
	}

	@Override
	protected DataHolder<CategoryItem> getDataHolder(Cursor cursor,
			CategoryFilter filter) {
		return null;
	}
}
