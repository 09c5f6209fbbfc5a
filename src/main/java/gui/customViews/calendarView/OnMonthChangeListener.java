package gui.customViews.calendarView;

/**
 * Callback that hands listeners the MonthData of a newly shown month.
 */
public interface OnMonthChangeListener {
    public void onMonthChanged(MonthData data);
}
