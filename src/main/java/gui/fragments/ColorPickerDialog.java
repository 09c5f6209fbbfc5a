/*
 * Wraps a color wheel with saturation and value bars in an AlertDialog and reports the chosen
 * color to a single listener. The caller sets the starting color and the listener before showing
 * it. onCreateDialog uses the starting color as both the current and the old center color, so the
 * two can be compared. OK passes the wheel's color to the listener; Cancel only dismisses.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.lorridex.habits.R;

public class ColorPickerDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = "ColorPickerDialog";

    private ColorPicker.OnColorSelectedListener mListener;
    private ColorPicker mColorPicker;
    /**
     * Stays 0, which is fully transparent black, if setColor is never called.
     */
    private int mPreviousColor;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_color_picker_layout, null);
        mColorPicker = (ColorPicker) view.findViewById(R.id.picker);
        SaturationBar saturationBar = (SaturationBar) view.findViewById(R.id.saturationbar);
        ValueBar valueBar = (ValueBar) view.findViewById(R.id.valuebar);

        // Linking the bars makes the wheel's reported color include their saturation and value.
        mColorPicker.addSaturationBar(saturationBar);
        mColorPicker.addValueBar(valueBar);

        mColorPicker.setColor(mPreviousColor);
        mColorPicker.setOldCenterColor(mPreviousColor);

        builder.setView(view);


        builder.setPositiveButton("Ok", this);
        builder.setNegativeButton("Cancel", this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // With no listener, OK only closes the dialog.
                if (mListener != null) {
                    mListener.onColorSelected(mColorPicker.getColor());
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dismiss();
                break;
        }
    }

    /**
     * This field and the listener are plain fields that are not saved in instance state, so after
     * recreation the start color is 0 and the listener is null.
     */
    public void setColor(int color) {
        this.mPreviousColor = color;
    }

    public void setOnColorSelectedListener(ColorPicker.OnColorSelectedListener listener) {
        mListener = listener;
    }
}
