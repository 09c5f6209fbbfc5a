#include "rewire/habit_manager.h"

#include <algorithm>
#include <memory>

#include "rewire/checkin.h"
#include "rewire/checkin_filter.h"
#include "rewire/checkin_manager.h"
#include "rewire/db_contract.h"
#include "rewire/kept.h"
#include "rewire/streaks.h"

namespace Rewire {

namespace {

/** Tables whose rows belong to a habit: {table, habit id column}. */
const std::vector<std::pair<std::string, std::string> >& habitChildren()
{
	static const std::vector<std::pair<std::string, std::string> > children = {
		{REMINDERS_TABLE::TABLE_NAME, REMINDERS_TABLE::HABIT_ID},
		{CHECKINS_TABLE::TABLE_NAME, CHECKINS_TABLE::HABIT_ID},
		{REASONS_TABLE::TABLE_NAME, REASONS_TABLE::HABIT_ID},
		{TARGET_TABLE::TABLE_NAME, TARGET_TABLE::HABIT_ID},
	};
	return children;
}

}  // namespace

HabitManager::HabitManager() : Manager<Habit, HabitFilter, HabitDataHolder>(HABITS_TABLE::TABLE_NAME) {}

HabitManager* HabitManager::getInstance()
{
	static HabitManager* instance = new HabitManager();
	return instance;
}

std::string HabitManager::add(Habit* habit)
{
	if (!habit)
		return Item::INVALID_ID;
	auto db = getDatabase();
	auto guard = db->lock();
	habit->setOrderNum(getHighestOrderNum() + 1);
	updateScheduleState(habit);
	return Manager<Habit, HabitFilter, HabitDataHolder>::add(habit);
}

int HabitManager::update(Habit* habit)
{
	if (!habit)
		return 0;
	auto db = getDatabase();
	auto guard = db->lock();
	updateScheduleState(habit);
	int rows = Manager<Habit, HabitFilter, HabitDataHolder>::update(habit);
	db->execute("UPDATE " + CHECKINS_TABLE::TABLE_NAME + " SET " + CHECKINS_TABLE::TARGET_COUNT + " = ?, " +
			CHECKINS_TABLE::UNIT_TYPE + " = ? WHERE " + CHECKINS_TABLE::HABIT_ID + " = ? AND " +
			CHECKINS_TABLE::DATE + " = ?",
			{std::to_string(habit->getTargetCount()), habit->getUnitID(), habit->getID(), LocalDate().toString()});
	// The schedule may have changed, and the stored streaks must not be the caller's old copy.
	Streaks::updateForHabit(habit->getID());
	return rows;
}

Habit* HabitManager::getFromQuery(SQLite::Statement& query)
{
	Habit* habit = new Habit(query.getText(HABITS_TABLE::HABIT_NAME));
	habit->setID(query.getText(DEFAULTS::_ID));
	habit->setDescription(query.getText(HABITS_TABLE::DESCRIPTION));
	habit->setCategoryID(query.getText(HABITS_TABLE::CATEGORY));
	habit->setUnitID(query.getText(HABITS_TABLE::UNIT, Item::INVALID_ID));
	habit->setTargetCount(query.getDouble(HABITS_TABLE::TARGET_COUNT));
	habit->setSchedule(query.getInt(HABITS_TABLE::SCHEDULE, Habit::SCHEDULE_FIXED));
	std::vector<int> activeDays = Habit::parseActiveDays(query.getText(HABITS_TABLE::ACTIVE_DAYS));
	if (!activeDays.empty())
		habit->setActiveDays(activeDays);
	habit->setFlexibleScheduleData(query.getInt(HABITS_TABLE::PERIOD, Habit::PERIOD_WEEK), query.getInt(HABITS_TABLE::DAYS));
	habit->setRepeatingDays(query.getInt(HABITS_TABLE::REPEATING_COUNT));
	std::string start = query.getText(HABITS_TABLE::START_DATE);
	if (!start.empty())
		habit->setStartDate(LocalDate(start));
	habit->setIsArchived(query.getInt(HABITS_TABLE::ARCHIVED) != 0);
	habit->setOrderNum(query.getInt(HABITS_TABLE::ORDER_NUM));
	habit->setLongestStreak(query.getInt(HABITS_TABLE::LONGEST_STREAK));
	habit->setCurrentStreak(query.getInt(HABITS_TABLE::CURRENT_STREAK));
	return habit;
}

int HabitManager::deleteItem(const std::string& id)
{
	auto db = getDatabase();
	auto guard = db->lock();
	for (const auto& child : habitChildren())
		db->execute("DELETE FROM " + child.first + " WHERE " + child.second + " = ?", {id});
	return Manager<Habit, HabitFilter, HabitDataHolder>::deleteItem(id);
}

void HabitManager::deleteAll()
{
	auto db = getDatabase();
	auto guard = db->lock();
	for (const auto& child : habitChildren())
		db->execute("DELETE FROM " + child.first);
	Manager<Habit, HabitFilter, HabitDataHolder>::deleteAll();
}

std::vector<int> HabitManager::getActiveDays(const std::string& habitID)
{
	return Habit::parseActiveDays(getValueString(habitID, HABITS_TABLE::ACTIVE_DAYS, ""));
}

ContentValues* HabitManager::getNumberOfDaysAndPeriod(const std::string& habitID)
{
	static Kept<ContentValues, 64> kept;
	ContentValues* values = new ContentValues();
	std::unique_ptr<Habit> habit(get(habitID));
	if (habit) {
		values->putInt(HABITS_TABLE::DAYS, habit->getNumOfDays());
		values->putInt(HABITS_TABLE::PERIOD, habit->getPeriod());
	}
	return kept.keep(values);
}

int HabitManager::getRepeatingDays(const std::string& habitID)
{
	return getValueInt(habitID, HABITS_TABLE::REPEATING_COUNT, 0);
}

LocalTime HabitManager::getTargetCountTime(const std::string& habitID)
{
	return LocalTime::fromMin((int)getValueDouble(habitID, HABITS_TABLE::TARGET_COUNT, 0));
}

void HabitManager::updateScheduleState(Habit* habit)
{
	if (habit && habit->getSchedule() == Habit::SCHEDULE_REPEATING && habit->getRepeatingDays() <= 0)
		habit->setSchedule(Habit::SCHEDULE_FIXED);
}

StreaksDataHolder* HabitManager::getBestStreaks(const std::string& habitID)
{
	static Kept<StreaksDataHolder, 64> kept;
	StreaksDataHolder* holder = new StreaksDataHolder();
	std::unique_ptr<Habit> habit(get(habitID));
	if (habit) {
		CheckinFilter filter = CheckinFilter::createHabitFilter(habitID);
		std::vector<Checkin*> checkins = CheckinManager::getInstance()->getAll(filter);
		std::vector<Streaks::Run> runs = Streaks::runs(*habit, checkins);
		for (Checkin* checkin : checkins)
			delete checkin;
		std::stable_sort(runs.begin(), runs.end(),
				[](const Streaks::Run& a, const Streaks::Run& b) { return a.length > b.length; });
		for (size_t i = 0; i < runs.size() && i < 5; i++)
			holder->add(Range(LocalDate::fromDays(runs[i].oldestDay), LocalDate::fromDays(runs[i].newestDay)),
					runs[i].length);
	}
	return kept.keep(holder);
}

long long HabitManager::getCountArchived()
{
	return getDatabase()->queryInt64("SELECT COUNT(*) FROM " + HABITS_TABLE::TABLE_NAME + " WHERE " +
			HABITS_TABLE::ARCHIVED + " = 1", {}, 0);
}

long long HabitManager::getUncheckedCount()
{
	HabitFilter filter = HabitFilter::createActiveNotMarkedForDate(LocalDate());
	std::unique_ptr<HabitDataHolder> holder(getAllinDataHolder(&filter));
	return holder ? holder->count() : 0;
}

LocalDate* HabitManager::getHabitStartDate(const std::string& habitID)
{
	static Kept<LocalDate, 256> kept;
	std::unique_ptr<Habit> habit(get(habitID));
	return habit ? kept.keep(new LocalDate(habit->getStartDate())) : nullptr;
}

int HabitManager::getHighestOrderNum()
{
	return (int)getDatabase()->queryInt64("SELECT MAX(" + HABITS_TABLE::ORDER_NUM + ") FROM " + HABITS_TABLE::TABLE_NAME,
			{}, 0);
}

}  // namespace Rewire
