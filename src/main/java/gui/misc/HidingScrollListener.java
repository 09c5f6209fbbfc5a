package gui.misc;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide once the list has scrolled down by more than the threshold and onShow once it has
 * scrolled up by more than the threshold.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener
{
    private static final int HIDE_THRESHOLD = 20;
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        int threshold = getHideThreshold();
        if (mScrolledDistance > threshold && mControlsVisible)
        {
            onHide();
            mControlsVisible = false;
            mScrolledDistance = 0;
        }
        else if (mScrolledDistance < -threshold && !mControlsVisible)
        {
            onShow();
            mControlsVisible = true;
            mScrolledDistance = 0;
        }

        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0))
        {
            mScrolledDistance += dy;
        }
    }

    protected int getHideThreshold()
    {
        return HIDE_THRESHOLD;
    }

    public abstract void onHide();

    public abstract void onShow();
}
