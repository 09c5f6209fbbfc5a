/*
 * Holds one reward (title, description, required points and image file name) plus a local and a
 * remote id, and turns it into ContentValues keyed by RewardDatabase's column names for storage.
 * RewardManager builds instances from cursor rows and sets both ids after construction, since the
 * constructor does not take them.
 */
package core.rewards;

import android.content.ContentValues;

import core.item.Item;

import java.io.Serializable;

public class Reward implements Item, Serializable {

    /**
     * Set only through setID, not the constructor, so it stays 0 until then.
     */
    private int mID;
    private int mRemoteID;
    private String mTitle;
    private int mRequiredPoints;
    private String mDescription;
    private String mImageName;

    public Reward(final String title, final String description, final int requiredPoints, String imageName) {
        mTitle = title;
        mRequiredPoints = requiredPoints;
        mDescription = description;
        mImageName = imageName;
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

    public void setTitle(final String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(final String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setImageName(final String imageName) {
        mImageName = imageName;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setRequiredPoints(final int requiredPoints) {
        mRequiredPoints = requiredPoints;
    }

    public int getRequiredPoints() {
        return mRequiredPoints;
    }

    @Override
    public int getType() {
        // Returns 0 for every reward.
        return 0;
    }


    /**
     * Writes every field except mID, so the local id is not part of the stored values; each key
     * must match a column that RewardDatabase.getColumnIndices looks up when rows are read back.
     */
    @Override
    public ContentValues getValues() {
        final ContentValues cv = new ContentValues();

        cv.put(RewardDatabase.REMOTE_ID, mRemoteID);
        cv.put(RewardDatabase.TITLE, mTitle);
        cv.put(RewardDatabase.REQUIRED_POINTS, mRequiredPoints);
        cv.put(RewardDatabase.DESCRIPTION, mDescription);
        cv.put(RewardDatabase.IMAGE_NAME, mImageName);

        return cv;
    }
}
