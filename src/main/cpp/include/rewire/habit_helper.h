#ifndef REWIRE_HABIT_HELPER_H
#define REWIRE_HABIT_HELPER_H

#include <string>

#include "rewire/database.h"
#include "rewire/habit.h"
#include "rewire/local_date.h"

namespace Rewire {

class HabitHelper {
public:
	HabitHelper() {}
	/**
	 * A repeating habit is active on date when it has no check-in yet, repeatingDays is 0, date is
	 * its first check-in's date, or date is a multiple of repeatingDays days after it.
	 */
	static bool getIsRepeatingHabitActive(const std::string& habitID, int repeatingDays, const LocalDate& date);
	/** The habit's schedule column (0 if unknown). */
	static int getHabitSchedule(const std::string& habitID, Applib::Databases::Database* db);
	/** Display text such as "Every day", "Mon, Wed, Fri", "3 times a week", "Every 2 days". */
	static std::string getScheduleString(Habit* habit);
};

}  // namespace Rewire

#endif
