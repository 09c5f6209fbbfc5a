/*
 * Base RecyclerView adapter for the habit lists: it shows a habit data holder as rows followed by
 * one trailing footer, and it supports drag reordering. Every read, swap or move of the holder is
 * done while synchronized on the ListDataHolder singleton, so a swap from another thread cannot
 * interleave with counting, ID lookup or a move. Subclasses supply view creation and binding and
 * rely on getItemViewType marking the last position as the footer.
 */
package gui.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.badoo.mobile.util.WeakHandler;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import core.misc.HabitWeakReference;
import core.natives.HabitDataHolder;
import core.natives.Item;

import gui.misc.ListDataHolder;
import gui.misc.viewHolders.HabitHolder;

public abstract class HabitAdapter extends RecyclerView.Adapter<HabitHolder> implements DraggableItemAdapter<HabitHolder> {

    public final static int NORMAL_VIEW = 1;
    public static final int FOOTER = 2;
    private HabitDataHolder mDataHolder;

    private StaggeredGridLayoutManager mLayoutManager;
    private WeakHandler mHandler;

    public HabitAdapter(final HabitDataHolder dataHolder) {
        mDataHolder = dataHolder;
        // Stable IDs come from getItemId, which maps each data row to the holder's mapped position
        // and gives the footer the invalid-ID hash.
        setHasStableIds(true);
        mHandler = new WeakHandler();
    }

    public void setLayoutManager(StaggeredGridLayoutManager layoutManager){
        mLayoutManager = layoutManager;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always follows the data rows; for example, with 3 habits the count is 4 and
        // position 3 is the footer.
        if (position == getItemCount() - 1) {
            return FOOTER;
        }

        return NORMAL_VIEW;
    }

    @Override
    public int getItemCount() {
        synchronized (ListDataHolder.getInstance()) {
            // A null or closed holder yields zero rows, not even a footer.
            if(mDataHolder == null || mDataHolder.isClosed())
                return 0;
            else
                return mDataHolder.count() + 1;
        }
    }

    public HabitWeakReference getItem(int index) {
        synchronized (ListDataHolder.getInstance()) {
            // Returns a weak-reference wrapper for the index rather than the habit itself, so
            // callers must check its get() for null.
            return new HabitWeakReference(mDataHolder, index);
        }
    }

    @Override
    public long getItemId(int position) {
        synchronized (ListDataHolder.getInstance()) {
            // The footer position and any index past the data fall back to the invalid-ID hash, so
            // such positions never reach the holder.
            if (mDataHolder == null || mDataHolder.isClosed()|| position >= getItemCount() -1) {
                return Item.getINVALID_ID().hashCode();
            } else {
                return mDataHolder.getMappedPosition(position);
            }
        }
    }

    /**
     * No change notification is sent here, so the list shows the new data only after a notify call
     * follows.
     */
    public void swapData(HabitDataHolder habitDataHolder){
        synchronized (ListDataHolder.getInstance()) {
            mDataHolder = habitDataHolder;
        }
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(HabitHolder habitHolder, int i) {
        return null;
    }

    @Override
    public boolean onCheckCanStartDrag(HabitHolder holder, int position, int x, int y) {

        StaggeredGridLayoutManager layoutManager = mLayoutManager;

        return true;
    }

    @Override
    public void onMoveItem(final int fromPosition, final int toPosition) {
        synchronized (ListDataHolder.getInstance()) {
            // Moves that touch the footer, or that arrive with no open holder, are ignored, so the
            // footer stays last. The holder is reordered first and the RecyclerView notified
            // second, both under the same lock.
            if(mDataHolder == null || mDataHolder.isClosed()|| fromPosition >= getItemCount() -1 || toPosition >= getItemCount() -1) {
                return;
            }

            mDataHolder.move(fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

}
