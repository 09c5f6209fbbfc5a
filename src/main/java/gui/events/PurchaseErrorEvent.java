/*
 * Carries an error string in a public final field.
 */
package gui.events;

public class PurchaseErrorEvent {
  public final String error;

  public PurchaseErrorEvent(String error) {
    this.error = error;
  }
}
