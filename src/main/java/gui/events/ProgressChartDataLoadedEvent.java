/*
 * Carries chart data of any BarLineScatterCandleBubbleData subtype T, exposed both as a public
 * field and through getData.
 */
package gui.events;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;

public class ProgressChartDataLoadedEvent<T extends BarLineScatterCandleBubbleData> {

  public final T mData;

  public ProgressChartDataLoadedEvent(T data) {
    mData = data;
  }

  public T getData() {
    return mData;
  }
}
