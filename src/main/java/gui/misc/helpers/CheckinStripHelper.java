/*
 * Prepares the action strip for one check-in. It fills in the note text, shows or hides the
 * numeric-step and delete buttons based on the habit, and sends every button's clicks to one
 * listener. The listener supplies the check-in and habit, and it also handles the clicks.
 */
package gui.misc.helpers;

import android.view.View;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.natives.Checkin;
import core.natives.Habit;

import gui.adapters.PurchaseData;
import gui.interfaces.CheckinStripClickListener;

public class CheckinStripHelper {

    public static void setUpCheckinStrip(View view, CheckinStripClickListener iListener) {
        View done = view.findViewById(R.id.rl_done);
        View fail = view.findViewById(R.id.rl_fail);
        View skip = view.findViewById(R.id.rl_skip);
        View number = view.findViewById(R.id.rl_step);
        View delete = view.findViewById(R.id.rl_delete);
        View noteView = view.findViewById(R.id.ll_note);

        // With a null check-in the note row keeps its layout visibility and text but still gets
        // the click listener below.
        Checkin checkin = iListener.getCheckin();
        if (checkin != null) {
            // A null or empty note shows the add-a-note prompt, so the row is never blank once it
            // is made visible.
            if (checkin.getNote() != null && !checkin.getNote().isEmpty()) {
                ((TextView) view.findViewById(R.id.tv_checkn_note)).setText(checkin.getNote());
            } else {
                ((TextView) view.findViewById(R.id.tv_checkn_note)).setText("Tap to add a note for this day..");
            }

            noteView.setVisibility(View.VISIBLE);
        }

        Habit habit = iListener.getHabit();
        // Numerical habit with units allowed: the step button is shown. Numerical habit without
        // units: delete is hidden and the step button stays as the layout has it. No habit or not
        // numerical: the step button is hidden.
        if (habit != null && habit.getIsNumerical()) {
            if (PurchaseData.getIsUnitsAllowed()) {
                number.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        } else {
            number.setVisibility(View.GONE);
        }

        // All six views share one listener, so it must tell clicks apart by view id.
        done.setOnClickListener(iListener);
        fail.setOnClickListener(iListener);
        skip.setOnClickListener(iListener);
        number.setOnClickListener(iListener);
        delete.setOnClickListener(iListener);
        noteView.setOnClickListener(iListener);
    }
}
