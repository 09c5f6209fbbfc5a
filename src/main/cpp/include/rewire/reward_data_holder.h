#ifndef REWIRE_REWARD_DATA_HOLDER_H
#define REWIRE_REWARD_DATA_HOLDER_H

#include <vector>

#include "rewire/data_holder.h"
#include "rewire/reward.h"
#include "rewire/reward_filter.h"

namespace Rewire {

class RewardDataHolder : public DataHolder<Reward, RewardFilter> {
public:
	RewardDataHolder(std::vector<Reward*>* rewards, RewardFilter* filter);
};

}  // namespace Rewire

#endif
