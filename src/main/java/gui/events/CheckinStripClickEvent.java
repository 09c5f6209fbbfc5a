/*
 * Carries the clicked View, which is set once and read through getClickedView.
 */
package gui.events;

import android.view.View;

public class CheckinStripClickEvent {
  private final View mView;
  public CheckinStripClickEvent(View view) {
    this.mView = view;
  }

  public View getClickedView() {
    return mView;
  }
}
