/*
 * Carries one BarData dataset in the public final field mBarDataTotal.
 */
package gui.events;

import com.github.mikephil.charting.data.BarData;

public class TotalsDataLoadedEvent {
  public final BarData mBarDataTotal;

  public TotalsDataLoadedEvent(BarData barDataTotal) {
    mBarDataTotal = barDataTotal;
  }
}
