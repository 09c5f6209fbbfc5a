/*
 * Builds a time picker dialog with 24-hour mode off, preset to the device's current hour and
 * minute, and reports the chosen time to the given listener.
 */
package gui.fragments;

import com.android.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class TimePickerDialogFragment extends TimePickerDialog {
    public final static String TAG = "TimePickerDialogFragment";

    public static TimePickerDialog newInstance(OnTimeSetListener listener) {
        Calendar now = Calendar.getInstance();
        return TimePickerDialog.newInstance(listener, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
    }

}
