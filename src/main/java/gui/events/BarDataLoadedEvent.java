/*
 * Carries one BarData chart dataset in a public final field.
 */
package gui.events;

import com.github.mikephil.charting.data.BarData;

public class BarDataLoadedEvent {
  public final BarData mBarData;
  public BarDataLoadedEvent(BarData barData) {
    mBarData = barData;
  }
}
