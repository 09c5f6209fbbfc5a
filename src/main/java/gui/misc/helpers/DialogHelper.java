/*
 * Sets a dialog's title text; any failure, such as a missing or wrong-typed title view, is logged
 * and not thrown.
 */
package gui.misc.helpers;

import android.view.View;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.misc.ExceptionLogger;

public class DialogHelper {

    public static void setTitle(View view, String title) {
        try {
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
