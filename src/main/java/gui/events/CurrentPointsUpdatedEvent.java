/*
 * Carries reward points as a float in a public final field.
 */
package gui.events;

public class CurrentPointsUpdatedEvent {
  public final float mRewardPoints;
  public CurrentPointsUpdatedEvent(float currentPoints) {
    mRewardPoints = currentPoints;
  }
}
