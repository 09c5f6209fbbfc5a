/*
 * Carries one boolean saying whether categories should be shown, read through getShowCategories.
 */
package gui.events;

public class ShowCategoryClickedEvent {
  private final boolean mShowCategories;

  public ShowCategoryClickedEvent(boolean showCategories) {
    mShowCategories = showCategories;
  }

  public boolean getShowCategories() {
    return mShowCategories;
  }
}
