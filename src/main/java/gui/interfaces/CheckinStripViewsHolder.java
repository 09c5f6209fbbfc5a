/*
 * Holds a checkin strip view through a setter and a getter, and exposes its LinearLayout parent.
 */
package gui.interfaces;

import android.view.View;
import android.widget.LinearLayout;

public interface CheckinStripViewsHolder {

    public void setCheckinStrip(View checkinStrip);
    public View getCheckinStrip();
    public LinearLayout getCheckinStripParent();
}
