/*
 * Marker event with no fields and an empty constructor.
 */
package gui.events;

public class UnitAllDeletedEvent {
  public UnitAllDeletedEvent() {
    //empty
  }
}
