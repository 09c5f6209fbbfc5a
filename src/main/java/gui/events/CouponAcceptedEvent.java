package gui.events;

/**
 * No payload, so receivers react only to the event type.
 */
public class CouponAcceptedEvent {
  //empty implementation
}
