/*
 * Carries one LineData chart dataset in the public final field mLineDate.
 */
package gui.events;

import com.github.mikephil.charting.data.LineData;

public class LineDataLoadedEvent {
  public final LineData mLineDate;
  public LineDataLoadedEvent(LineData lineData) {
    mLineDate = lineData;
  }
}
