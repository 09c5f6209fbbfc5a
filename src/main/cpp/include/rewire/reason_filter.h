#ifndef REWIRE_REASON_FILTER_H
#define REWIRE_REASON_FILTER_H

#include <string>

#include "rewire/items_filter.h"

namespace Rewire {

class ReasonFilter : public ItemsFilter {
public:
	ReasonFilter();
	static ReasonFilter createForHabit(const std::string& habitID);
};

}  // namespace Rewire

#endif
