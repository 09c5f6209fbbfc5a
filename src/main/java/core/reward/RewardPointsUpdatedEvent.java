/*
 * Carries an updated reward point total, as a float, to event subscribers.
 */
package core.reward;

public class RewardPointsUpdatedEvent {
    public final float mNewRewardPoints;

    public RewardPointsUpdatedEvent(float newRewardPoints){
        mNewRewardPoints = newRewardPoints;
    }
}
