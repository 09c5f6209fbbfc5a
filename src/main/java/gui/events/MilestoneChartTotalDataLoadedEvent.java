/*
 * Carries the totals bar data as its own type, so subscribers can tell it apart from
 * MilestoneChartDataLoadedEvent.
 */
package gui.events;

import com.github.mikephil.charting.data.BarData;

public class MilestoneChartTotalDataLoadedEvent {
    public final BarData mBarDataTotal;

    public MilestoneChartTotalDataLoadedEvent(final BarData barData) {
        mBarDataTotal = barData;
    }
}
