package gui.misc;

import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;

/**
 * This class is a holder class which holds the various UI components for displaying
 * a small horizontal bar chart on the HabitList
 */
public class HabitGraphHolder {
    /**
     * Plain mutable holder: a new instance has null views and position 0 until its fields are
     * assigned.
     */
    public Chart chart;                         // The chart which is to be updated
    public TextView tvHabit;                    // Textview which displays the habit name
    public int position;                        // The position of the item in the listView
}
