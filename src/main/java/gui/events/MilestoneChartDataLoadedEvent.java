/*
 * Carries bar chart data to EventBus subscribers once the milestone chart data has loaded.
 */
package gui.events;

import com.github.mikephil.charting.data.BarData;

public class MilestoneChartDataLoadedEvent {
    public final BarData mBarData;

    public MilestoneChartDataLoadedEvent(final BarData barData) {
        mBarData = barData;
    }
}
