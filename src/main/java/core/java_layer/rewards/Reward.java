/*
 * Holds one reward row: its title, description, required points and image file name, plus local
 * and remote IDs. getValues turns it into ContentValues whose keys match the REWARD columns that
 * RewardManager.getFromCursor reads back. toNative copies it into a core.natives.Reward, with null
 * strings replaced by empty ones.
 */
package core.java_layer.rewards;

import android.content.ContentValues;

import core.java_layer.item.Item;

import java.io.Serializable;

public class Reward implements Item, Serializable{
    /**
     * Local row ID. It is set after construction through setID, for example by
     * RewardManager.getFromCursor, and getValues does not write it.
     */
    private int mID;
    private int mRemoteID;
    private int mRequiredPoints; 
    private String mTitle, mDescription, mImageName;
    
    public Reward(String title, String description, int points, String imageName) {
        mTitle = title;
        mRequiredPoints = points;
        mDescription = description;
        mImageName = imageName;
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
    public void setRemoteID(int rid) {
        mRemoteID = rid;
    }

    @Override
    public int getRemoteID() {       
        return mRemoteID;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setImageName(String filename) {
        mImageName = filename;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setRequiredPoints(int points) {
        mRequiredPoints = points;
    }

    public int getRequiredPoints() {
        return mRequiredPoints;
    }

    @Override
    public ContentValues getValues() {
        // Puts REMOTE_ID but not mID, so the local ID never appears in the values. The keys must
        // stay equal to the names RewardDatabase.getColumnIndices looks up.
        ContentValues values = new ContentValues();
        values.put("REMOTE_ID", mRemoteID);
        values.put("title", mTitle);
        values.put("required_points", mRequiredPoints);
        values.put("description", mDescription);
        values.put("image_name", mImageName);

        return values;
    }

    public static core.natives.Reward toNative(Reward reward) {
        // Each null string becomes "" before it reaches the native constructor, so a reward with
        // no image gets an empty file name.
        String filename = reward.getImageName() != null ? reward.getImageName() : "";
        String title = reward.getTitle() != null ? reward.getTitle() : "";
        String description = reward.getDescription() != null ? reward.getDescription() : "";

        return new core.natives.Reward(title, description, 
                                       reward.getRequiredPoints(), filename);
    }
}
