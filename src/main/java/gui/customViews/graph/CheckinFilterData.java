/*
 * Fixed date range and habit ID that describe what a chart shows, plus a mutable sort order that
 * starts as CheckinFilter's ascending order.
 */
package gui.customViews.graph;

import core.natives.CheckinFilter;
import core.natives.LocalDate;

public class CheckinFilterData
{

    public final LocalDate mStartDate;
    public final LocalDate mEndDate;
    public final String mHabitID;

    private int sortOrder;

    public CheckinFilterData(LocalDate startDate, LocalDate endDate, String habitID){
        mStartDate= startDate;
        mEndDate= endDate;
        mHabitID= habitID;
        sortOrder= CheckinFilter.getORDER_ASC();
    }

    public void setSortOrder(int order){
        sortOrder= order;
    }

    public int getSortOrder(){
        return sortOrder;
    }
}
