#ifndef REWIRE_CHECKIN_FILTER_H
#define REWIRE_CHECKIN_FILTER_H

#include <string>

#include "rewire/items_filter.h"
#include "rewire/local_date.h"

namespace Rewire {

/** Filter of the CHECKINS table; order is ItemsFilter::ORDER_ASC or ORDER_DESC (by date). */
class CheckinFilter : public ItemsFilter {
public:
	CheckinFilter();

	/** Checkins of the habit from date1 to date2 (inclusive), newest first. */
	static CheckinFilter createForRange(const LocalDate& date1, const LocalDate& date2, const std::string& habitID);
	static CheckinFilter createForRange(const LocalDate& date1, const LocalDate& date2, const std::string& habitID, int order);
	/** As createForRange, only checkins with a (non-empty) note. */
	static CheckinFilter createForNotes(const LocalDate& date1, const LocalDate& date2, const std::string& habitID, int order);
	static CheckinFilter createFilterForAllCheckins(const std::string& habitID, int order);
	/** All checkins of the habit, newest first. */
	static CheckinFilter createHabitFilter(const std::string& habitID);
	static CheckinFilter createForFirstCheckin(const std::string& habitID);
	static CheckinFilter createFilterForDate(const LocalDate& date, const std::string& habitID);

#ifndef SWIG
	CheckinFilter(const CheckinFilter& other) = default;
#endif
};

}  // namespace Rewire

#endif
