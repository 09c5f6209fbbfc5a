package gui.customViews;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the soft keyboard up on the PIN screens: enable() shows it when the window gets focus and
 * resizes the window to fit above it, so the confirm button stays visible.
 */
public class KeyboardUtil {
    private final Activity mActivity;

    public KeyboardUtil(Activity activity) {
        mActivity = activity;
    }

    public void enable() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
