#ifndef REWIRE_REASON_DATA_HOLDER_H
#define REWIRE_REASON_DATA_HOLDER_H

#include <vector>

#include "rewire/data_holder.h"
#include "rewire/reason.h"
#include "rewire/reason_filter.h"

namespace Rewire {

class ReasonDataHolder : public DataHolder<Reason, ReasonFilter> {
public:
	ReasonDataHolder(std::vector<Reason*>* reasons, ReasonFilter* filter);
};

}  // namespace Rewire

#endif
