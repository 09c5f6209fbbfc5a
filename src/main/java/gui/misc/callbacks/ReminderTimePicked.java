/*
 * Holds the habit given at construction for the callback of a time picker dialog.
 */
package gui.misc.callbacks;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;

import core.natives.Habit;

public class ReminderTimePicked implements TimePickerDialog.OnTimeSetListener {

    private final Habit mHabit;

    public ReminderTimePicked(Habit h) {
        mHabit = h;
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {

    }
}
