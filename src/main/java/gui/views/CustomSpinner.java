/*
 * Spinner that also calls its item-selected listener when the current position is selected again,
 * and records the last two positions passed to setSelection so a caller can step back.
 */
package gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class CustomSpinner extends Spinner {

    int previous_position = 0;
    private int previous_to_previous_position = 0;

    public CustomSpinner(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    @Override
    public void setSelection(int position) {
        boolean unchanged = position == getSelectedItemPosition();
        super.setSelection(position);
        if (unchanged && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position,
                    getItemIdAtPosition(position));
        }

        previous_to_previous_position = previous_position;
        previous_position = position;

    }

    /**
     * If 2 then 5 were set, 5 is current, so this reselects 2, and that call updates the history
     * again.
     */
    public void setPreviousSelectedItem() {
        if(previous_position != getSelectedItemPosition())
            setSelection(previous_position);
        else if(previous_position != previous_to_previous_position)
            setSelection(previous_to_previous_position);
    }
}
