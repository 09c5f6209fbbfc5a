/*
 * Holds one reason text tied to a habit by integer ID, turns it into a column-to-value row for the
 * reasons table, and converts it to the native Reason type. Both IDs start at -1 until the stored
 * row and the remote copy assign them.
 */
package core.java_layer.reasons;

import android.content.ContentValues;

import core.database.DataBaseMigrator;
import core.java_layer.item.Item;

public class Reason implements Item {

    private String mMsg;
    private int mHabitID;
    private int mID, mRemoteID;

    public Reason(String msg, int habitID) {
        mMsg = msg;
        mHabitID = habitID;
        mID = -1;
        mRemoteID = -1;
    }

    @Override
    public void setID(int id) {
        mID = id;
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

    /**
     * This row is written on insert or update; _id is left out so the database chooses it, and
     * REMOTE_ID is written even while it is still -1.
     */
    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("REMOTE_ID", mRemoteID);
        values.put(ReasonsDatabase.MSG, mMsg);
        values.put("habit_id", mHabitID);
        return values;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * The integer habit ID is translated by DataBaseMigrator.getMappedHabit into the string ID
     * that the native Reason is built with.
     */
    public static core.natives.Reason toNative(Reason reason) {
        String habitID = DataBaseMigrator.getMappedHabit(reason.getHabitID());
        core.natives.Reason nativeReason = new core.natives.Reason(reason.getMessage(), habitID);
        return nativeReason;
    }

    public void setHabitID(int habitID) {
        mHabitID = habitID;
    }

    public int getHabitID() {
        return mHabitID;
    }

    public String getMessage() {
        return mMsg;
    }

    public void setMessage(String msg) {
        mMsg = msg;
    }
}
