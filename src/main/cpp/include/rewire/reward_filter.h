#ifndef REWIRE_REWARD_FILTER_H
#define REWIRE_REWARD_FILTER_H

#include "rewire/items_filter.h"

namespace Rewire {

class RewardFilter : public ItemsFilter {
public:
	RewardFilter();
	/** All rewards by required points. */
	static RewardFilter createForAllByCurrentPoints();
	/** The rewards that need exactly points, by id. */
	static RewardFilter createForCurrentPoints(int points);
};

}  // namespace Rewire

#endif
