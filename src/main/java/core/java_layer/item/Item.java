/*
 * Record kept in an ItemDatabase: local and remote IDs, a type, and its column values.
 */
package core.java_layer.item;

import android.content.ContentValues;

public interface Item
{
    int INVALID_ID = -1;

    void setID(int id);
    int getID();
    int getType();
    void setRemoteID(int id);
    int getRemoteID();
    ContentValues getValues();
}
