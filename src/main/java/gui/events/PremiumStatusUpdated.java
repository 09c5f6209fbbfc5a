/*
 * Carries one premium flag in a public final boolean field.
 */
package gui.events;

public class PremiumStatusUpdated {
  public final boolean isPremium;
  public PremiumStatusUpdated(boolean isPremium) {
    this.isPremium = isPremium;
  }
}
