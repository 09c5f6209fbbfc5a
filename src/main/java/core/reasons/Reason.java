/*
 * Represents one reason message linked to a habit by its habit ID. Its local ID and remote ID both
 * stay -1 until setID or setRemoteID assigns them, and getValues turns it into the row written to
 * the reasons table.
 */
package core.reasons;

import android.content.ContentValues;

import core.item.Item;

public class Reason implements Item {

    private String mMsg;
    private int mHabitID;
    private int mRemoteID;
    private int mID;



    public Reason(String message , int habitID){
        mMsg = message;
        mHabitID = habitID;
        mID = -1;
        mRemoteID = -1;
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
        cv.put("REMOTE_ID" , mRemoteID);
        cv.put("message" , mMsg);
        cv.put("habit_id" , mHabitID);
        return cv;
    }

    @Override
    public int getType() {
        return 0;
    }


    public void setHabitID(int habitID){
        mHabitID = habitID;
    }

    public int getHabitID() {
        return mHabitID;
    }

    public String getMessage(){
        return mMsg;
    }
    public void setMessage(String message){
        mMsg = message;
    }
}
