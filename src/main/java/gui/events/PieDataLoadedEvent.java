/*
 * Carries a PieData dataset together with a core.natives ContentValues, both as public final
 * fields.
 */
package gui.events;

import com.github.mikephil.charting.data.PieData;

import core.natives.ContentValues;

public class PieDataLoadedEvent {
  public final PieData mPieData;
  public final ContentValues mValues;
  public PieDataLoadedEvent(PieData pieData, ContentValues values) {
    mPieData = pieData;
    mValues = values;
  }
}
