#ifndef REWIRE_TARGET_DATA_HOLDER_H
#define REWIRE_TARGET_DATA_HOLDER_H

#include <string>
#include <vector>

#include "rewire/data_holder.h"
#include "rewire/local_date.h"
#include "rewire/target.h"
#include "rewire/target_filter.h"

namespace Rewire {

class TargetDataHolder : public DataHolder<Target, TargetFilter> {
public:
	TargetDataHolder(std::vector<Target*>* targets, TargetFilter* filter);
	std::string getItemID(int position);
	/** 0 for a position out of range. */
	int getRequiredStreak(int position);
	/** Invalid for a position out of range or an unreached target. */
	LocalDate getReachedDate(int position);
};

}  // namespace Rewire

#endif
