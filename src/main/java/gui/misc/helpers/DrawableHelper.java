/*
 * Builds simple coloured graphics: a filled circle drawable for categories and a small
 * solid-colour bitmap.
 */
package gui.misc.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;

public class DrawableHelper {

    public static ShapeDrawable getCategoryDrawable(int color) {

        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // An arc from 0 sweeping 360 degrees fills a full oval inside the drawable's bounds, which
        // is a circle when the bounds are square.
        shapeDrawable.setShape(new ArcShape(0, 360));
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    public static Bitmap getBackground(int color) {
        try {

            // A fixed 50x50 ARGB_8888 bitmap; a colour with alpha keeps its transparency when
            // drawn.
            Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(color);
            return bitmap;
        } catch (Exception e) {
            // Returns null on any exception, so callers must handle a missing bitmap.
            return null;
        }
    }
}
