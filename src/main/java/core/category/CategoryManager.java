/*
 * Reads, lists, updates and deletes categories through the shared CategoryDatabase, turning each
 * cursor row into a Category. Every listing ends with an unsaved "Uncategorized" entry. Deleting a
 * category moves its habits to category -1, the value that getName maps to "Uncategorized".
 */
package core.category;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.DataHolder;
import core.item.ItemManager;
import core.misc.ExceptionLogger;

import java.util.List;

public class CategoryManager extends ItemManager<CategoryItem, CategoryFilter, CategoryDatabase> {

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
    public CategoryItem getFromCursor(Cursor cursor, Bundle COLUMN_INDICES) {
        // Columns are looked up by name on each row, and getColumnIndexOrThrow throws if any of
        // the five is missing from the query.
        int ID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int remoteID = cursor.getInt(cursor.getColumnIndexOrThrow("remote_id"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("category_name"));
        String colorStr = cursor.getString(cursor.getColumnIndexOrThrow("category_color"));
        int orderNum = cursor.getInt(cursor.getColumnIndexOrThrow("order_no"));

        int color;
        // A null or empty color string falls back to the default color. Any other string goes to
        // Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
        if (colorStr == null || colorStr.isEmpty()) {
            color = CategoryItem.DEFAULT_COLOR;
        } else {
            color = Color.parseColor(colorStr);
        }

        CategoryItem category = new Category(name);
        category.setID(ID);
        category.setRemoteID(remoteID);
        category.setColor(color);
        category.setOrderNum(orderNum);
        return category;
    }

    /**
     * Saves each category with its own update call, in list order; an empty list does nothing.
     */
    public void update(List<CategoryItem> updatedCategories) {
        for(CategoryItem categoryItem: updatedCategories){
            update(categoryItem);
        }
    }

    @Override
    public List<CategoryItem> getAll(CategoryFilter filter) {
        // The appended item has ID -1 and order 0, and it always comes last, whatever order the
        // filter imposes on the stored rows.
        List<CategoryItem> categoryItems = super.getAll(filter);
        CategoryItem uncategorized = new Category(CategoryItem.DEFAULT_NAME);
        categoryItems.add(uncategorized);
        return categoryItems;
    }

    @Override
    protected DataHolder<CategoryItem> getDataHolder(Cursor cursor , CategoryFilter filter) {
        return null;
    }

    public int getHighestOrderNum() {
        // Returns the first column of the single MAX row, or 0 when no row can be read. The cursor
        // is closed on every path.
        String whereClause = "SELECT MAX ( order_no ) FROM category";
        SQLiteDatabase db = CategoryDatabase.getInstance().getDB();
        Cursor cursor = db.rawQuery(whereClause, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    public int delete(long ID) {
        // The row is removed first, and then every habit whose category column equals this ID is
        // set to -1. If that second step fails, the error is logged and the delete count is still
        // returned.
        int count = super.delete(ID);

        // Category is being deleted , so assign the habits having this category , to "uncategorized"
        try {
            String whereClause = "category = " + Long.toString(ID);

            ContentValues cv = new ContentValues();
            cv.put("category", -1);
            HabbitsApp.DATABASE.update(DBContract.HABITS.TABLE_NAME, cv, whereClause, null);

        } catch (Exception ex) {
            ExceptionLogger.logException(ex);
        }
        return count;
    }

    public String getName(long category_id) {
        // -1 gives "Uncategorized" and -2 gives "All". Any other ID is read from the category_name
        // column, and if that lookup throws, the result stays "Uncategorized".
        String s = "Uncategorized";
        if (category_id == -1 || category_id == -2) {
            if (category_id == -1)
                s = "Uncategorized";
            else if (category_id == -2)
                s = "All";
            else
                s = "Uncategorized";

        } else {
            try {
                Object object = CategoryDatabase.getInstance().getValue(category_id, "category_name", DBContract.TEXT_TYPE);
                s = (String) object;
            } catch (Exception e) {
            }

        }
        return s;
    }


}
