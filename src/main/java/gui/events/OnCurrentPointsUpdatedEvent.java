/*
 * Carries reward points as an int, unlike the float carried by CurrentPointsUpdatedEvent.
 */
package gui.events;

public class OnCurrentPointsUpdatedEvent {
  public final int mRewardPoints;
  public OnCurrentPointsUpdatedEvent(int currentPoints) {
    mRewardPoints = currentPoints;
  }
}
