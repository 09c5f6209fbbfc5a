/*
 * Keeps a holder and a position instead of the reward itself and looks the reward up only when
 * asked, returning null when the holder is missing or closed.
 */
package core.misc;

import core.natives.Reward;
import core.natives.RewardDataHolder;

public class RewardWeakReference {

    private final RewardDataHolder mRewardDataHolder;
    private final int mPosition;

    public RewardWeakReference(RewardDataHolder rewardDataHolder, int position) {
        mRewardDataHolder = rewardDataHolder;
        mPosition = position;
    }

    public Reward get() {
        if(mRewardDataHolder!=null && !mRewardDataHolder.isClosed()) {
            return mRewardDataHolder.getRef(mPosition);
        }
        return null;
    }


}
