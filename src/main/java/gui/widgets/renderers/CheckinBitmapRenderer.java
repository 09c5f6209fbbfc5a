package gui.widgets.renderers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.lorridex.habits.R;

/**
 * Draws an offscreen check-in view into a bitmap for a widget's RemoteViews.
 */
public class CheckinBitmapRenderer {

    /**
     * The view is laid out at its layout size, or at R.dimen.week_block_height square when it has
     * none (inflated without a parent). With autoScale the drawing cache is scaled to the display
     * density, as View.buildDrawingCache(true) does. A new bitmap is returned on each call, since
     * the caller reuses one view for every cell.
     */
    public static Bitmap renderCircleCheckinBitmap(View dayView, boolean autoScale) {
        int size = dayView.getResources().getDimensionPixelSize(R.dimen.week_block_height);
        ViewGroup.LayoutParams params = dayView.getLayoutParams();
        int width = params != null && params.width > 0 ? params.width : size;
        int height = params != null && params.height > 0 ? params.height : size;

        dayView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        dayView.layout(0, 0, dayView.getMeasuredWidth(), dayView.getMeasuredHeight());

        dayView.setDrawingCacheEnabled(true);
        dayView.buildDrawingCache(autoScale);
        Bitmap cache = dayView.getDrawingCache(autoScale);
        Bitmap bitmap;
        if (cache != null) {
            bitmap = cache.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            dayView.draw(new Canvas(bitmap));
        }
        dayView.destroyDrawingCache();
        dayView.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
