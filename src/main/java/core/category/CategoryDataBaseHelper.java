/*
 * Reads category rows into CategoryItem objects and finds the highest order number in use. The
 * base URI is resolved once in the constructor from provider type 3, the same type the category
 * provider reports. getFromCursor turns the cursor's current row into a Category. A stored colour
 * string is parsed, and the default colour is used when none is stored.
 */
package core.category;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;

import core.database.ContentProviderUtils;
import core.database.HabitsSqliteOpenHelper;
import core.item.ItemsDatabase;

public class CategoryDataBaseHelper extends ItemsDatabase<CategoryItem> {

    private final Uri mBaseUri;

    public CategoryDataBaseHelper(Context context) {
        super(context);
        this.mBaseUri = getBaseUri();
    }

    /**
     * Reads only the cursor's current row and does not move the cursor. A missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException instead of yielding a half-filled item.
     */
    @Override
    public CategoryItem getFromCursor(Cursor cursor) {
        int ID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int remoteID = cursor.getInt(
            cursor.getColumnIndexOrThrow("remote_id"));
        String name = cursor
            .getString(cursor.getColumnIndexOrThrow("category_name"));
        String colorStr = cursor
            .getString(cursor.getColumnIndexOrThrow("category_color"));
        int orderNum = cursor.getInt(cursor.getColumnIndexOrThrow("order_no"));
        int color;
        // A null or empty category_color is never passed to Color.parseColor, so a row saved
        // without a colour still loads, with DEFAULT_COLOR.
        if (colorStr != null && !colorStr.isEmpty()) {
            color = Color.parseColor(colorStr);
        } else {
            color = CategoryItem.DEFAULT_COLOR;
        }
        CategoryItem category = new Category(name);
        category.setID(ID);
        category.setRemoteID(remoteID);
        category.setColor(color);
        category.setOrderNum(orderNum);
        return category;
    }

    @Override
    public CategoryItem getAtPosition(int position) {
        //Not Needed
        return null;
    }

    @Override
    public Uri getBaseUri() {
        return ContentProviderUtils.getBaseUri(getContext(), 3);
    }

    /**
     * Runs a raw MAX(order_no) query on the shared readable database and returns 0 when the cursor
     * has no first row.
     */
    public int getHighestOrderNum() {
        int count = 0;
        final String GET_MAX_ORDER = "SELECT MAX ( order_no ) FROM category";

        Cursor cursor = HabitsSqliteOpenHelper.getInstance(getContext())
            .getReadableDatabase()
            .rawQuery(GET_MAX_ORDER, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                cursor.close();
            }
        }
        return count;
    }
}
