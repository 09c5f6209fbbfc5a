#ifndef REWIRE_REMINDER_FILTER_H
#define REWIRE_REMINDER_FILTER_H

#include <string>

#include "rewire/items_filter.h"

namespace Rewire {

/** Reminders of a habit, ordered by time. */
class ReminderFilter : public ItemsFilter {
public:
	ReminderFilter();
	static ReminderFilter createReminderFilter(const std::string& habitID);
	/** Only those active on today's week day. */
	static ReminderFilter createReminderFilterForToday(const std::string& habitID);
	/** Only those active on weekday (0 = Sunday .. 6 = Saturday). */
	static ReminderFilter createReminderFilterForWeekday(const std::string& habitID, int weekday);
};

}  // namespace Rewire

#endif
