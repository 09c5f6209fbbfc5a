/*
 * Casts the reward row's children to their custom types once, at construction. Each id must map to
 * that type, or the cast throws ClassCastException. mParent is the ll_reward_title view, and the
 * overflow icon is kept as a plain View.
 */
package gui.misc.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lorridex.habits.R;

import gui.customViews.rewards.PointView;
import gui.customViews.rewards.PointViewBar;
import gui.customViews.rewards.RewardsTextView;

/**
 * ViewHolder for a reward item.
 */
public class RewardsViewHolder extends RecyclerView.ViewHolder {
    /**
     * The circle, title, description and image fields are not final, so binding code may replace
     * them. The bar, parent and overflow view stay fixed.
     */
    public  PointView mPvCircle;
    public final PointViewBar         mPvBar;
    public final View                 mParent;
    public  RewardsTextView           mTvTitle;
    public  RewardsTextView           mTvDescription;
    public  ImageView                 mIvReward;
    public final View                 mOverFlow;

    public RewardsViewHolder(View itemView) {
        super(itemView);
        mPvCircle = (PointView) itemView.findViewById(R.id.pv_circle);
        mPvBar = (PointViewBar) itemView.findViewById(R.id.pv_bar);
        mParent = itemView.findViewById(R.id.ll_reward_title);
        mTvTitle = (RewardsTextView) itemView.findViewById(R.id.tv_reward_title);
        mTvDescription = (RewardsTextView) itemView.findViewById(R.id.tv_reward_description);
        mIvReward = (ImageView) itemView.findViewById(R.id.iv_reward_image);
        mOverFlow = itemView.findViewById(R.id.iv_overflow_menu);
    }
}
