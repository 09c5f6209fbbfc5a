#ifndef REWIRE_UNIT_FILTER_H
#define REWIRE_UNIT_FILTER_H

#include "rewire/items_filter.h"

namespace Rewire {

class UnitFilter : public ItemsFilter {
public:
	UnitFilter();
	static UnitFilter getDefaultUnits();
};

}  // namespace Rewire

#endif
