/*
 * Declares the reward contract used by the reward managers and loaders; CURRENT_POINTS is the
 * KVManager key for the running point total.
 */
package core.reward;

import core.item.Item;

import java.io.Serializable;

public interface RewardItem extends Item,Serializable {

    String CURRENT_POINTS = "current_points";

    void setTile(String title);

    String getTitle();

    void setRequiredPoints(int requiredPoints);

    int getRequiredPoints();

    void setIsLocked(boolean isLocked);

    void setIsLocked(int isLocked);

    boolean getIsLocked();
}
