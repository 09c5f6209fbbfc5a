/*
 * Contract for a chart that is filled either from an already loaded CheckinDataHolder or by
 * loading its own data from a filter, and that exposes its root view.
 */
package gui.customViews.graph;

import android.view.View;

import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;

public interface ChartView
{
    void init(CheckinDataHolder checkinDataHolder, CheckinFilter checkinFilter, CheckinFilterData checkinFilterData);
    void init(CheckinFilter checkinFilter, CheckinFilterData checkinFilterData);
    View getView();
}
