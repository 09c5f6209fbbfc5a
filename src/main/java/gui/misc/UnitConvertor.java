package gui.misc;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp values to pixels for the given context's display.
 */
public class UnitConvertor {

    public static float getPixels(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
