#ifndef REWIRE_UNIT_DATA_HOLDER_H
#define REWIRE_UNIT_DATA_HOLDER_H

#include <vector>

#include "rewire/data_holder.h"
#include "rewire/unit.h"
#include "rewire/unit_filter.h"

namespace Rewire {

class UnitDataHolder : public DataHolder<Unit, UnitFilter> {
public:
	UnitDataHolder(std::vector<Unit*>* units, UnitFilter* filter);
};

}  // namespace Rewire

#endif
