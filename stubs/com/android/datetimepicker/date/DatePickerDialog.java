// Stand-in for the AOSP datetimepicker's DatePickerDialog (not served): shows the framework's own
// android.app.DatePickerDialog and hands the picked date to the project's listener.
package com.android.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {

    /** Months are 0-based, as in java.util.Calendar. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";

    private OnDateSetListener mCallBack;

    public DatePickerDialog() {
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mCallBack = callBack;
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, monthOfYear);
        args.putInt(KEY_DAY, dayOfMonth);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener is not saved with the fragment: a picker the system recreates (e.g. after a
     * rotation) shows the date but reports it to no one.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (mCallBack != null)
                    mCallBack.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
            }
        }, args.getInt(KEY_YEAR), args.getInt(KEY_MONTH), args.getInt(KEY_DAY));
    }
}
