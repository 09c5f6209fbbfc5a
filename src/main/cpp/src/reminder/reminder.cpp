#include <algorithm>
#include <functional>
#include <sstream>

#include "rewire/reminder.h"
#include "rewire/reminder_data_holder.h"
#include "rewire/reminder_filter.h"
#include "rewire/reminder_manager.h"
#include "rewire/db_contract.h"
#include "rewire/local_date.h"

namespace Rewire {

// ---- Reminder ----

const std::string Reminder::REMINDER_ID = "REMINDER_ID";
const std::string Reminder::RESET_REMINDER = "RESET_REMINDERS";

Reminder::Reminder(const std::string& habitID, const LocalTime& time)
	: mHabitID(habitID), mTime(time), mActiveDays({0, 1, 2, 3, 4, 5, 6})
{
}

std::string Reminder::getHabitID() { return mHabitID; }
void Reminder::setHabitID(const std::string& habitID) { mHabitID = habitID; }
LocalTime Reminder::getTime() { return mTime; }
void Reminder::setTime(const LocalTime& time) { mTime = time; }
std::vector<int> Reminder::getActiveDays() { return mActiveDays; }
void Reminder::setActiveDays(const std::vector<int>& days) { mActiveDays = days; }

bool Reminder::getIsDayActive(int day)
{
	return std::find(mActiveDays.begin(), mActiveDays.end(), day) != mActiveDays.end();
}

std::string Reminder::getScheduleString()
{
	static const char* NAMES[] = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	std::string text;
	int count = 0;
	for (int day = 0; day < 7; ++day) {
		if (!getIsDayActive(day))
			continue;
		text += (count++ ? ", " : "") + std::string(NAMES[day]);
	}
	if (count == 7)
		return "Every day";
	return count ? text : "Never";
}

ContentValues Reminder::getValues()
{
	std::string days;
	for (size_t i = 0; i < mActiveDays.size(); ++i)
		days += (i ? "," : "") + std::to_string(mActiveDays[i]);
	ContentValues values;
	values.putString(REMINDERS_TABLE::HABIT_ID, mHabitID);
	values.putInt(REMINDERS_TABLE::TIME, mTime.getTotalMins());
	values.putString(REMINDERS_TABLE::ACTIVE_DAYS, days);
	return values;
}

// ---- ReminderFilter ----

ReminderFilter::ReminderFilter() : ItemsFilter(REMINDERS_TABLE::TABLE_NAME) {}

ReminderFilter ReminderFilter::createReminderFilter(const std::string& habitID)
{
	ReminderFilter filter;
	filter.WHERE();
	filter.COLUMN(REMINDERS_TABLE::HABIT_ID);
	filter.EQUALS_ARG(habitID);
	filter.ORDER_BY(REMINDERS_TABLE::TIME, ORDER_ASC);
	return filter;
}

ReminderFilter ReminderFilter::createReminderFilterForToday(const std::string& habitID)
{
	return createReminderFilterForWeekday(habitID, LocalDate().getDayOfWeek());
}

ReminderFilter ReminderFilter::createReminderFilterForWeekday(const std::string& habitID, int weekday)
{
	ReminderFilter filter;
	filter.WHERE();
	filter.COLUMN(REMINDERS_TABLE::HABIT_ID);
	filter.EQUALS_ARG(habitID);
	filter.AND();
	// Whole list entries only: ",1,3," contains ",1," but not ",13,".
	filter.RAW_SQL("(',' || " + REMINDERS_TABLE::ACTIVE_DAYS + " || ',')");
	filter.LIKE_ARG("%," + std::to_string(weekday) + ",%");
	filter.ORDER_BY(REMINDERS_TABLE::TIME, ORDER_ASC);
	return filter;
}

// ---- ReminderDataHolder ----

ReminderDataHolder::ReminderDataHolder(std::vector<Reminder*>* reminders, ReminderFilter* filter)
	: DataHolder<Reminder, ReminderFilter>(reminders, filter)
{
}

int ReminderDataHolder::getIndexOf(const std::string& id)
{
	for (int i = 0; i < count(); ++i)
		if (mItems[i]->getID() == id)
			return i;
	return -1;
}

// ---- ReminderManager ----

ReminderManager::ReminderManager() : Manager(REMINDERS_TABLE::TABLE_NAME) {}

ReminderManager* ReminderManager::getInstance()
{
	static ReminderManager* instance = new ReminderManager();
	return instance;
}

std::string ReminderManager::add(Reminder* reminder) { return Manager::add(reminder); }
int ReminderManager::update(Reminder* reminder) { return Manager::update(reminder); }
int ReminderManager::deleteItem(const std::string& id) { return Manager::deleteItem(id); }

Reminder* ReminderManager::getFromQuery(SQLite::Statement& query)
{
	Reminder* reminder = new Reminder(query.getText(REMINDERS_TABLE::HABIT_ID),
			LocalTime::fromMin(query.getInt(REMINDERS_TABLE::TIME)));
	reminder->setID(query.getText(DEFAULTS::_ID));
	std::vector<int> days;
	std::stringstream text(query.getText(REMINDERS_TABLE::ACTIVE_DAYS));
	std::string day;
	while (std::getline(text, day, ','))
		if (!day.empty())
			days.push_back(std::atoi(day.c_str()));
	reminder->setActiveDays(days);
	return reminder;
}

void ReminderManager::deleteAllForHabit(const std::string& habitID)
{
	getDatabase()->execute("DELETE FROM " + mTableName + " WHERE " + REMINDERS_TABLE::HABIT_ID + " = ?", {habitID});
}

int ReminderManager::getUniqueID(int totalMins, const std::string& habitID)
{
	// habit * minutes-per-day + minute: distinct for every (habit, time) while ids stay below ~1.4M.
	long long habit;
	try {
		habit = std::stoll(habitID);
	} catch (const std::exception&) {
		habit = (long long)(std::hash<std::string>()(habitID) % 1000000);
	}
	return (int)((habit * 1440 + totalMins) % 2147483647LL);
}

}  // namespace Rewire
