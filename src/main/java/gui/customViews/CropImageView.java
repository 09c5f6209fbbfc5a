/*
 * Draws an image scaled like centre-crop but with an adjustable crop position. setOffset stores
 * the offsets and switches to matrix scaling. updateMatrix computes the scale and translation, and
 * setFrame reruns it on every layout while the matrix scale type is active.
 */
package gui.customViews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that scales its image to fill the view and crops it, placing the visible window at
 * the given fraction of the overflow (0 = left/top, 1 = right/bottom).
 */
public class CropImageView extends ImageView
{
    /**
     * The default 0.5 on both axes splits the overflow evenly, which centres the image.
     */
    private float mOffsetX = 0.5f;
    private float mOffsetY = 0.5f;

    public CropImageView(Context context)
    {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setOffset(float offsetX, float offsetY)
    {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        setScaleType(ScaleType.MATRIX);
        // Before layout the size is 0 and updateMatrix returns early; setFrame applies the matrix
        // once the view has a size.
        updateMatrix(getWidth(), getHeight());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b)
    {
        boolean changed = super.setFrame(l, t, r, b);
        // Only in matrix mode, so other scale types keep their normal framework behaviour.
        if (getScaleType() == ScaleType.MATRIX)
            updateMatrix(r - l, b - t);
        return changed;
    }

    private void updateMatrix(int viewWidth, int viewHeight)
    {
        Drawable drawable = getDrawable();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0)
            return;

        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();
        if (dWidth <= 0 || dHeight <= 0)
            return;

        // The larger ratio makes the image cover both axes; e.g. a 200x100 view and a 100x100
        // image give scale 2, an image 200x200, dx 0 and dy = (100 - 200) * 0.5 = -50.
        float scale = Math.max((float) viewWidth / dWidth, (float) viewHeight / dHeight);
        // The overflow is zero or negative, so dx and dy only shift the image left or up, by the
        // offset's share of the overflow.
        float dx = (viewWidth - dWidth * scale) * mOffsetX;
        float dy = (viewHeight - dHeight * scale) * mOffsetY;

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
