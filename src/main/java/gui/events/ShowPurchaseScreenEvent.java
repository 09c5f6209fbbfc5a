package gui.events;

/**
 * No fields, so receivers act only on the type being posted.
 */
public class ShowPurchaseScreenEvent {
  //empty implementation
}
