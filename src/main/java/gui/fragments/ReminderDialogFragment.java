/*
 * Dialog with an on/off switch and a 24-hour time picker, preset to two minutes from now. When Ok
 * is pressed, it hands the chosen hour, minute and switch state to an OnReminderSetListener.
 * Changing the time in the picker switches the reminder on, and the listener is called on a new
 * background thread rather than the UI thread.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.natives.LocalTime;

import gui.interfaces.OnReminderSetListener;

public class ReminderDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {

    private Switch mReminderStatusSwitch;
    private TimePicker mTimePicker;
    /**
     * Optional. When it is null, Ok does nothing.
     */
    private OnReminderSetListener mReminderSetListener;
    private int mHabitID;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(getActivity());
        builder.setTitle("Select Reminder Time");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.fragment_remider_dialog_layout,
                null);
        builder.setView(root);

        mReminderStatusSwitch = (Switch) root
                .findViewById(R.id.sw_reminder_status);
        mTimePicker = (TimePicker) root.findViewById(R.id.tp_reminder_time);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(this);

        LocalTime time = new LocalTime().plusMinutes(2);
        mTimePicker.setHour(time.getHour());
        mTimePicker.setMinute(time.getMin());

        builder.setPositiveButton("Ok", this);
        builder.setNegativeButton("Cancel", this);

        return builder.create();
    }

    public void setOnReminderSetListener(OnReminderSetListener listener) {
        this.mReminderSetListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Clearing focus commits a value still being typed into the picker before it is read.
            mTimePicker.clearFocus();
            final int hour = mTimePicker.getCurrentHour();
            final int min = mTimePicker.getCurrentMinute();
            final boolean isActive = mReminderStatusSwitch.isChecked();
            if (mReminderSetListener != null) {
                // The values are captured in final locals first, so the listener gets them without
                // reading the views from its background thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mReminderSetListener.onReminderSet(hour, min, isActive);
                    }
                }).start();
            }
        }
    }

    public void setHabitID(int habitID) {
        this.mHabitID = habitID;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Picking a time implies the reminder should be on, so the switch is turned on if it is
        // off.
        if (!mReminderStatusSwitch.isChecked()) {
            mReminderStatusSwitch.setChecked(true);
        }
    }
}
