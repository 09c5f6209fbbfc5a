#ifndef REWIRE_TARGET_FILTER_H
#define REWIRE_TARGET_FILTER_H

#include <string>

#include "rewire/items_filter.h"

namespace Rewire {

class TargetFilter : public ItemsFilter {
public:
	TargetFilter();
	/** The habit's targets by required streak. */
	static TargetFilter getAllTargets(const std::string& habitID);
	/** The reached target with the highest required streak. */
	static TargetFilter getLatestReachedTarget(const std::string& habitID);
	/** The unreached target with the lowest required streak. */
	static TargetFilter getCurrentTarget(const std::string& habitID);
};

}  // namespace Rewire

#endif
