package gui.misc.helpers;

import android.support.v7.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;

/**
 * Hides the floating action button while the list scrolls down and shows it again when it
 * scrolls up.
 */
public class FabHider extends RecyclerView.OnScrollListener
{
    private final FloatingActionButton mFab;

    public FabHider(FloatingActionButton fab)
    {
        mFab = fab;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        if (mFab == null)
            return;

        if (dy > 0 && !mFab.isHidden())
        {
            mFab.hide(true);
        }
        else if (dy < 0 && mFab.isHidden())
        {
            mFab.show(true);
        }
    }
}
