/*
 * Category is an in-memory category row. The constructor fills in defaults, the setters and
 * getters hold the fields, and getValues turns them into the column map written to the category
 * table. The color is kept as an int but stored as a "#RRGGBB" string, which CategoryManager
 * parses back when it reads rows.
 */
package core.category;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class Category implements CategoryItem {

    private int mID, mRemoteID, mOrderNum, mColor;
    private String mName;

    /**
     * A new category starts with ID and remote ID -1, which marks it as not yet stored, along with
     * the default color and order number 0.
     */
    public Category(String name) {
        setName(name);
        setID(-1);
        setRemoteID(-1);
        setColor(CategoryItem.DEFAULT_COLOR);
    }

    @Override
    public void setID(int ID) {
        mID = ID;
    }

    @Override
    public int getID() {
        return mID;
    }

    @Override
    public void setRemoteID(int remoteID) {
        mRemoteID = remoteID;
    }

    @Override
    public int getRemoteID() {
        return mRemoteID;
    }

    @Override
    public ContentValues getValues() {
        ContentValues cv = new ContentValues();
        cv.put("category_name", getName());
        cv.put("remote_id", getRemoteID());
        cv.put("category_color", getColorString());
        cv.put("order_no", getOrderNum());
        return cv;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public String getColorString() {
        // Masking with 0xFFFFFF drops the alpha byte, and %06X zero-pads to six hex digits, so
        // 0xFF0000FF becomes "#0000FF".
        String hexColor = String.format("#%06X", (0xFFFFFF & getColor()));
        return hexColor;
    }

    @Override
    public void setOrderNum(int orderNum) {
        mOrderNum = orderNum;
    }

    @Override
    public int getOrderNum() {
        return mOrderNum;
    }

    @Override
    public String getName() {
        return mName;
    }

    // Initialises the order of every category to its row id
    public static void ADD_ORDER(SQLiteDatabase db) {
        String updateOrder = "UPDATE category SET order_no = _id";
        db.execSQL(updateOrder);
    }
}
