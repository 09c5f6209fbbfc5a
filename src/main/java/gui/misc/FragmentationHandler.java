package gui.misc;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Incapsulates api calls that are deprecated in order to maintain
 * compatibility between versions.
 */
public class FragmentationHandler {

    //Handles calls to View.setBackgroundDrawable() and View.setBackground().
    public static void setBackground(View view, Drawable drawable){
        // View.setBackground only exists from API 16, so API 15 and below use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void setContentDescription(View view,String description) {
        // On API 15 and below the description is not set at all.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.setContentDescription(description);
        }
    }

    //Handles the call to set activity theme in older version.
    public static Context getThemedContext(Activity context) {
        // On KitKat and below this switches the activity's own theme to Holo Light. The same
        // activity is returned either way.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            //Older versions fall back to the Holo light theme.
            context.setTheme(android.R.style.Theme_Holo_Light);
        }
        return context;
    }
}
