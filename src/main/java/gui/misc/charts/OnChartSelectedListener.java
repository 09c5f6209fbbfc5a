/*
 * Callback that reports which chart was selected, given as an int position.
 */
package gui.misc.charts;

public interface OnChartSelectedListener {
    void onChartSelected(int pos);
}
