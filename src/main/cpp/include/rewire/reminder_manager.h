#ifndef REWIRE_REMINDER_MANAGER_H
#define REWIRE_REMINDER_MANAGER_H

#include <string>

#include "rewire/manager.h"
#include "rewire/reminder.h"
#include "rewire/reminder_data_holder.h"
#include "rewire/reminder_filter.h"

namespace Rewire {

/** The REMINDERS table (the alarms themselves are set by the Java side). */
class ReminderManager : public Manager<Reminder, ReminderFilter, ReminderDataHolder> {
public:
	static ReminderManager* getInstance();
	std::string add(Reminder* reminder) override;
	int update(Reminder* reminder) override;
	int deleteItem(const std::string& id) override;
	Reminder* getFromQuery(SQLite::Statement& query) override;
	void deleteAllForHabit(const std::string& habitID);
	/** A request code that is the same for the same time of day (minutes) and habit. */
	int getUniqueID(int totalMins, const std::string& habitID);

private:
	ReminderManager();
};

}  // namespace Rewire

#endif
