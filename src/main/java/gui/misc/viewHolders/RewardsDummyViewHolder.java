/*
 * Reward list holder whose pv_bar child must be a PointViewBar; it is marked as not last as soon
 * as the holder is built.
 */
package gui.misc.viewHolders;

import android.view.View;

import com.lorridex.habits.R;

import gui.customViews.rewards.PointViewBar;

public class RewardsDummyViewHolder extends DummyViewHolder {
    public final PointViewBar mPointBar;

    public RewardsDummyViewHolder(View itemView) {
        super(itemView);
        mPointBar = (PointViewBar) itemView.findViewById(R.id.pv_bar);
        mPointBar.setIsLast(false);
    }
}
