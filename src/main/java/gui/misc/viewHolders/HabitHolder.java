/*
 * Abstract base for habit holders, taking drag support from the advrecyclerview draggable holder.
 */
package gui.misc.viewHolders;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public abstract class HabitHolder extends AbstractDraggableItemViewHolder {
    public HabitHolder(View itemView) {
        super(itemView);
    }
}
