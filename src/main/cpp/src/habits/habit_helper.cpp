#include "rewire/habit_helper.h"

#include <memory>

#include "rewire/checkin_manager.h"
#include "rewire/db_contract.h"

namespace Rewire {

bool HabitHelper::getIsRepeatingHabitActive(const std::string& habitID, int repeatingDays, const LocalDate& date)
{
	std::unique_ptr<Checkin> first(CheckinManager::getInstance()->findFirst(habitID));
	if (!first || repeatingDays == 0 || date.equals(first->getDate()))
		return true;
	int days = date.differenceBetween(first->getDate());
	return days > 0 && days % repeatingDays == 0;
}

int HabitHelper::getHabitSchedule(const std::string& habitID, Applib::Databases::Database* db)
{
	if (!db)
		return 0;
	return (int)db->queryInt64("SELECT " + HABITS_TABLE::SCHEDULE + " FROM " + HABITS_TABLE::TABLE_NAME + " WHERE _id = ?",
			{habitID}, 0);
}

std::string HabitHelper::getScheduleString(Habit* habit)
{
	static const char* const dayNames[] = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	if (!habit)
		return "";
	if (habit->getSchedule() == Habit::SCHEDULE_FLEXIBLE) {
		int days = habit->getNumOfDays();
		std::string period = habit->getPeriod() == Habit::PERIOD_MONTH ? "month"
				     : habit->getPeriod() == Habit::PERIOD_YEAR ? "year" : "week";
		return std::to_string(days) + (days == 1 ? " time a " : " times a ") + period;
	}
	if (habit->getSchedule() == Habit::SCHEDULE_REPEATING) {
		int days = habit->getRepeatingDays();
		return days <= 1 ? "Every day" : "Every " + std::to_string(days) + " days";
	}
	std::vector<int> active = habit->getActiveDays();
	if (active.size() == 7)
		return "Every day";
	std::string text;
	for (int day : active)
		text += (text.empty() ? "" : ", ") + std::string(dayNames[day]);
	return text;
}

}  // namespace Rewire
