/*
 * Holds a reward's title, point threshold, lock state, and local and remote IDs, and turns them
 * into ContentValues for storage. A new reward starts locked, with both IDs at -1 until the caller
 * sets them from a stored row. equals compares the getValues output, so equality rests on the
 * remote ID, title, points and lock state.
 */
package core.reward;

import android.content.ContentValues;

public class Reward implements RewardItem {
    private String mTitle;
    private int mRequiredPoints;
    private boolean mIsLocked;
    private int mID;
    private int mRemoteID;

    /**
     * Reward POJO class
     *
     * @param title          reward title
     * @param requiredPoints points required to unlock the reward
     */
    public Reward(String title,
                  int requiredPoints) {

        setID(-1);
        setRemoteID(-1);
        setTile(title);
        setRequiredPoints(requiredPoints);
        setIsLocked(true);
    }

    @Override
    public void setTile(final String title) {
        this.mTitle = title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void setRequiredPoints(final int requiredPoints) {
        this.mRequiredPoints = requiredPoints;
    }

    @Override
    public int getRequiredPoints() {
        return mRequiredPoints;
    }

    @Override
    public void setIsLocked(final boolean isLocked) {
        this.mIsLocked = isLocked;
    }

    /**
     * Maps the integer status column: 0 unlocks, and any other value, such as 1 or -1, locks.
     */
    @Override
    public void setIsLocked(int isLocked) {
        if (isLocked == 0) {
            setIsLocked(false);
        } else {
            setIsLocked(true);
        }
    }

    @Override
    public boolean getIsLocked() {
        return mIsLocked;
    }

    @Override
    public void setID(int id) {
        this.mID = id;
    }

    @Override
    public int getID() {
        return mID;
    }


    @Override
    public void setRemoteID(int remoteID) {
        this.mRemoteID = remoteID;
    }

    @Override
    public int getRemoteID() {
        return mRemoteID;
    }

    @Override
    public ContentValues getValues() {
        // The local _id is not among these values, so two rewards that differ only in that ID
        // compare equal.
        ContentValues cv = new ContentValues();
        cv.put("REMOTE_ID", getRemoteID());
        cv.put("title", getTitle());
        cv.put("required_points", getRequiredPoints());
        // The boolean lock state goes into the status column that setIsLocked(int) reads back.
        cv.put("status", getIsLocked());
        return cv;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        boolean same = false;
        if (object instanceof Reward) {
            Reward reward = (Reward) object;
            ContentValues cv1 = this.getValues();
            ContentValues cv2 = reward.getValues();
            same = cv1.equals(cv2);
        } else {
            same = false;
        }

        return same;
    }

}
