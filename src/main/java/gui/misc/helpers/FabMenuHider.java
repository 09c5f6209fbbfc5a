package gui.misc.helpers;

import android.support.v7.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;

/**
 * Hides the floating action menu while a list scrolls down and shows it again when it scrolls up.
 */
public class FabMenuHider extends RecyclerView.OnScrollListener {

    private static final int SCROLL_THRESHOLD = 10;
    private final FloatingActionMenu mFabMenu;

    public FabMenuHider(FloatingActionMenu fabMenu) {
        mFabMenu = fabMenu;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mFabMenu == null)
            return;
        if (dy > SCROLL_THRESHOLD && !mFabMenu.isMenuHidden()) {
            mFabMenu.hideMenu(true);
        } else if (dy < -SCROLL_THRESHOLD && mFabMenu.isMenuHidden()) {
            mFabMenu.showMenu(true);
        }
    }
}
