/*
 * Plain RecyclerView.ViewHolder with no bound views; RewardsDummyViewHolder extends it.
 */
package gui.misc.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DummyViewHolder extends RecyclerView.ViewHolder {
    public DummyViewHolder(View itemView) {
        super(itemView);
    }
}
