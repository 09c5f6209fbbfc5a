/*
 * Lets the user pick a start date and an end date on two DatePickers and hands them to a listener
 * as a two-element list. The caller sets the listener before showing the dialog. On OK each
 * picker's day, month and year are converted to a LocalDate, and the dates are passed on in
 * whatever order the user picked them.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.misc.dates.LocalDateHelper;
import core.natives.LocalDate;

import gui.interfaces.OnDateRangeSelectedListener;

import java.util.ArrayList;

public class DateRangePicker extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = DateRangePicker.class.getName();

    private OnDateRangeSelectedListener mDateRangeSelectedListener;
    private DatePicker dpStartDate;
    private DatePicker dpEndDate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.date_range_picker, null);
        dpStartDate = (DatePicker) view.findViewById(R.id.dp_startDialog);
        dpEndDate = (DatePicker) view.findViewById(R.id.dp_endDialog);


        AlertDialogWrapper.Builder dialog = new AlertDialogWrapper.Builder(getActivity());
        dialog.setView(view);
        dialog.setPositiveButton("Ok", this);
        dialog.setNegativeButton("Cancel", this);

        return dialog.create();
    }

    public void setOnRangePickListener(OnDateRangeSelectedListener rangeSelectedListener) {
        this.mDateRangeSelectedListener = rangeSelectedListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                // DatePicker months are zero-based, so +1 converts them: month 0 (January) is
                // passed as 1. createDate takes its arguments in day, month, year order.
                LocalDate startDate = LocalDateHelper.createDate(dpStartDate.getDayOfMonth(), dpStartDate.getMonth()+1, dpStartDate.getYear());
                LocalDate endDate = LocalDateHelper.createDate(dpEndDate.getDayOfMonth(), dpEndDate.getMonth()+1, dpEndDate.getYear());

                // Index 0 is the start date and index 1 is the end date, and listeners read them
                // by that position.
                ArrayList<LocalDate> dateRange = new ArrayList<>();
                dateRange.add(startDate);
                dateRange.add(endDate);

                // Without a listener the picked range is dropped.
                if (mDateRangeSelectedListener != null) {
                    mDateRangeSelectedListener.OnDateRangeSelected(dateRange);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dismiss();
                break;
        }
    }
}
