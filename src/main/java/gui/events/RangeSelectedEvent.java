/*
 * Carries the selected item as a String, read through getItem.
 */
package gui.events;

public class RangeSelectedEvent {
  private final String mItem;

  public RangeSelectedEvent(String item) {
    mItem = item;
  }

  public String getItem() {
    return mItem;
  }
}
