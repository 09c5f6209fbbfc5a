/*
 * Callback an adapter uses to report a tap on the habit at a position in its holder.
 */
package gui.fragments;

import core.natives.HabitDataHolder;

public interface HabitSelectedListener {

    void onHabitSelected(HabitDataHolder habits, int position);
}
