/*
 * Carries an unlocked reward item to EventBus subscribers.
 */
package gui.events;

import core.reward.RewardItem;

public class RewardUnlockedEvent {
    public final RewardItem mRewarditem;

    public RewardUnlockedEvent(final RewardItem rewardItem) {
        mRewarditem = rewardItem;
    }
}
