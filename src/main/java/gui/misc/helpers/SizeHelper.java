/*
 * Estimates layout sizes from the bounds of a capital "T" drawn at text size 18 in sans-serif,
 * scaled by a number of days.
 */
package gui.misc.helpers;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Helper Class for getting sizes.
 */
public class SizeHelper {

    /**
     * One letter height per day: if "T" measures 13 px tall, 7 days give 91.
     */
    public static int getHeight(int days) {
        return (getHeight() * days);
    }

    public static int getWidth(int days) {
        return (getWidth() * days);
    }

    /**
     * getTextBounds gives the tight box around the glyph, not the full line height.
     */
    static int getHeight() {
        Paint textPaint = new Paint();
        textPaint.setTextSize(18 * 1);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        Rect r = new Rect();
        String text;

        text = "T";
        textPaint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    static int getWidth() {
        Paint textPaint = new Paint();
        textPaint.setTextSize(18 * 1);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        Rect r = new Rect();
        String text;

        text = "T";
        textPaint.getTextBounds(text, 0, text.length(), r);
        return r.width();
    }
}
