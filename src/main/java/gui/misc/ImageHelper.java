/*
 * Each decode takes two passes over the same source. The first pass reads only the image size into
 * the options. calculateInSampleSize turns that size into a power-of-two factor, and the second
 * pass decodes the pixels at that factor. The factor is only right if the first pass has filled
 * outWidth and outHeight, so the order must be kept.
 */
package gui.misc;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes images scaled down by a power of two so that they are at least the requested size but
 * not much larger.
 */
public class ImageHelper
{
    public static Bitmap decodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read and no pixels are allocated, so the null bitmap this call
        // returns is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be cleared, or the second decode would again read only the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Example: a 4000x3000 image with a 500x500 request has halves of 2000x1500. A factor of 1
     * passes and becomes 2 (1000x750, passes), then 4 (500x375, where 375 < 500 stops the loop).
     * The result is 4, which decodes at 1000x750, still at least the requested size.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request in both dimensions keeps a factor of 1, so it is
        // never scaled up.
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
