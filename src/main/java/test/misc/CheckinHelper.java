/*
 * Shared contract for UI helpers that act on a check-in cell by position. The integer codes are
 * passed to checkin and to Constants.labelToClick.
 */
package test.misc;

import android.view.View;

public interface CheckinHelper {

    int DONE = 1;
    int FAIL = 2;
    int SKIP = 3;
    int STEP = 4;
    int DELETE = 5;

    View getView(int position);

    void checkin(int position, int checkinType);

    void step(int position, int val, STEP_TYPE stepType);

    enum STEP_TYPE {INCREMENT, DECREMENT}
}
