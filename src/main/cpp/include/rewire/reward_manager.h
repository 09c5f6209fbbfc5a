#ifndef REWIRE_REWARD_MANAGER_H
#define REWIRE_REWARD_MANAGER_H

#include "rewire/manager.h"
#include "rewire/reward.h"
#include "rewire/reward_filter.h"
#include "rewire/reward_data_holder.h"

namespace Rewire {

/**
 * Rewards bought with points; the points are the number of DONE checkins of all habits.
 */
class RewardManager : public Manager<Reward, RewardFilter, RewardDataHolder>
{
public:
	RewardManager();

	static RewardManager* getInstance();

	Reward* getFromQuery(SQLite::Statement& query) override;

	/**
	 * Runs after every checkin write: when the DONE count equals a reward's required points, calls
	 * JavaCallbacks::onRewardUnlocked(id) for the first such reward (by id).
	 */
	static void updateState();
};

}  // namespace Rewire

#endif
