#ifndef REWIRE_REMINDER_DATA_HOLDER_H
#define REWIRE_REMINDER_DATA_HOLDER_H

#include <string>
#include <vector>

#include "rewire/data_holder.h"
#include "rewire/reminder.h"
#include "rewire/reminder_filter.h"

namespace Rewire {

class ReminderDataHolder : public DataHolder<Reminder, ReminderFilter> {
public:
	ReminderDataHolder(std::vector<Reminder*>* reminders, ReminderFilter* filter);
	/** Position of the reminder with this id, or -1. */
	int getIndexOf(const std::string& id);
};

}  // namespace Rewire

#endif
