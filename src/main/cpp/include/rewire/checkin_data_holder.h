#ifndef REWIRE_CHECKIN_DATA_HOLDER_H
#define REWIRE_CHECKIN_DATA_HOLDER_H

#include <vector>

#include "rewire/checkin.h"
#include "rewire/checkin_filter.h"
#include "rewire/data_holder.h"

namespace Rewire {

/** Checkins of a query. The getForDate* results stay owned by the holder. */
class CheckinDataHolder : public DataHolder<Checkin, CheckinFilter> {
public:
	CheckinDataHolder(std::vector<Checkin*>* checkins, CheckinFilter* filter);
	~CheckinDataHolder();

	int getType(int position);
	double getTargetCount(int position);
	double getActualCount(int position);
	/** The checkin dated date, or null. index/count (the caller's position in a window) are a hint only. */
	Checkin* getForDateRef(const LocalDate& date, int index, int count);
	Checkin* getForDateRef(const LocalDate& date);
	/** A copy of getForDateRef's checkin, kept until the holder is deleted. */
	Checkin* getForDateCopy(const LocalDate& date, int index, int count);
	Checkin* getForDateCopy(const LocalDate& date);

#ifndef SWIG
private:
	std::vector<Checkin*> mCopies;
#endif
};

}  // namespace Rewire

#endif
