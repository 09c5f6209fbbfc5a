#include "rewire/checkin_manager.h"

#include <memory>
#include <set>

#include "rewire/db_contract.h"
#include "rewire/habit.h"
#include "rewire/kept.h"
#include "rewire/reward_manager.h"
#include "rewire/streaks.h"
#include "rewire/target_manager.h"

namespace Rewire {

namespace {

Kept<Checkin>& keptCheckins()
{
	static Kept<Checkin> kept;
	return kept;
}

}  // namespace

CheckinManager::CheckinManager() : Manager<Checkin, CheckinFilter, CheckinDataHolder>(CHECKINS_TABLE::TABLE_NAME) {}

CheckinManager* CheckinManager::getInstance()
{
	static CheckinManager* instance = new CheckinManager();
	return instance;
}

void CheckinManager::afterWrite(Checkin* checkin)
{
	std::string habitID = checkin->getHabitID();
	auto db = getDatabase();
	int schedule = (int)db->queryInt64("SELECT " + HABITS_TABLE::SCHEDULE + " FROM " + HABITS_TABLE::TABLE_NAME +
			" WHERE _id = ?", {habitID}, 0);
	if (schedule == 0)
		return;
	Streaks::updateForHabit(habitID);
	TargetManager::getInstance()->updateState(schedule, checkin);
	RewardManager::updateState();
}

std::string CheckinManager::add(Checkin* checkin)
{
	if (!checkin)
		return Item::INVALID_ID;
	std::string id = Manager<Checkin, CheckinFilter, CheckinDataHolder>::add(checkin);
	if (id != Item::INVALID_ID)
		afterWrite(checkin);
	return id;
}

int CheckinManager::update(Checkin* checkin)
{
	if (!checkin)
		return 0;
	int rows = Manager<Checkin, CheckinFilter, CheckinDataHolder>::update(checkin);
	afterWrite(checkin);
	return rows;
}

int CheckinManager::deleteItem(const std::string& id)
{
	std::unique_ptr<Checkin> checkin(get(id));
	if (!checkin)
		return 0;
	int rows = Manager<Checkin, CheckinFilter, CheckinDataHolder>::deleteItem(id);
	afterWrite(checkin.get());
	return rows;
}

int CheckinManager::deleteItems(CheckinFilter* filter)
{
	std::set<std::string> habits;
	{
		auto db = getDatabase();
		auto guard = db->lock();
		try {
			auto stmt = db->prepare(filter ? "SELECT DISTINCT " + CHECKINS_TABLE::HABIT_ID + " FROM (" + filter->getQuery() + ")"
						       : "SELECT DISTINCT " + CHECKINS_TABLE::HABIT_ID + " FROM " + CHECKINS_TABLE::TABLE_NAME);
			if (filter)
				stmt->bindAll(filter->getArgs());
			while (stmt->executeStep())
				habits.insert(stmt->getText(0));
		} catch (const std::exception&) {
		}
	}
	int rows = Manager<Checkin, CheckinFilter, CheckinDataHolder>::deleteItems(filter);
	for (const std::string& habitID : habits)
		Streaks::updateForHabit(habitID);
	if (!habits.empty())
		RewardManager::updateState();
	return rows;
}

Checkin* CheckinManager::getFromQuery(SQLite::Statement& query)
{
	Checkin* checkin = new Checkin(LocalDate(query.getText(CHECKINS_TABLE::DATE)), query.getText(CHECKINS_TABLE::HABIT_ID));
	checkin->setID(query.getText(DEFAULTS::_ID));
	checkin->setNote(query.getText(CHECKINS_TABLE::NOTE));
	checkin->setUnitID(query.getText(CHECKINS_TABLE::UNIT_TYPE, Item::INVALID_ID));
	checkin->setTargetCount(query.getDouble(CHECKINS_TABLE::TARGET_COUNT));
	checkin->setActualCount(query.getDouble(CHECKINS_TABLE::ACTUAL_COUNT));
	checkin->setType(query.getInt(CHECKINS_TABLE::TYPE, Checkin::DONE));
	return checkin;
}

std::vector<Checkin*> CheckinManager::getAll(CheckinFilter& filter) { return query(filter.getQuery(), filter.getArgs()); }

Checkin* CheckinManager::findForDate(const std::string& habitID, const LocalDate& date)
{
	CheckinFilter filter = CheckinFilter::createFilterForDate(date, habitID);
	return getOne(filter.getQuery(), filter.getArgs());
}

Checkin* CheckinManager::findFirst(const std::string& habitID)
{
	CheckinFilter filter = CheckinFilter::createForFirstCheckin(habitID);
	return getOne(filter.getQuery(), filter.getArgs());
}

Checkin* CheckinManager::findLast(const std::string& habitID)
{
	CheckinFilter filter = CheckinFilter::createHabitFilter(habitID);
	filter.LIMIT(1);
	return getOne(filter.getQuery(), filter.getArgs());
}

Checkin* CheckinManager::getTodaysCheckin(const std::string& habitID) { return getForDate(habitID, LocalDate()); }

Checkin* CheckinManager::getForDate(const std::string& habitID, const LocalDate& date)
{
	return keptCheckins().keep(findForDate(habitID, date));
}

Checkin* CheckinManager::getFirstCheckin(const std::string& habitID) { return keptCheckins().keep(findFirst(habitID)); }

Checkin* CheckinManager::getLastCheckin(const std::string& habitID) { return keptCheckins().keep(findLast(habitID)); }

ContentValues CheckinManager::getCountForTypes(const std::string& habitID, const LocalDate& start, const LocalDate& end)
{
	ContentValues counts;
	for (int type : {Checkin::NOT_DONE, Checkin::DONE, Checkin::SKIP, Checkin::STEP})
		counts.putInt(std::to_string(type), 0);
	auto db = getDatabase();
	auto guard = db->lock();
	try {
		auto stmt = db->prepare("SELECT " + CHECKINS_TABLE::TYPE + ", COUNT(*) FROM " + CHECKINS_TABLE::TABLE_NAME +
				" WHERE " + CHECKINS_TABLE::HABIT_ID + " = ? AND " + CHECKINS_TABLE::DATE + " >= ? AND " +
				CHECKINS_TABLE::DATE + " <= ? GROUP BY " + CHECKINS_TABLE::TYPE);
		stmt->bindAll({habitID, start.toString(), end.toString()});
		while (stmt->executeStep())
			counts.putInt(std::to_string(stmt->getInt(0)), stmt->getInt(1));
	} catch (const std::exception&) {
	}
	return counts;
}

int CheckinManager::getAllDoneCheckins()
{
	return (int)getDatabase()->queryInt64("SELECT COUNT(*) FROM " + CHECKINS_TABLE::TABLE_NAME + " WHERE " +
			CHECKINS_TABLE::TYPE + " = ?", {std::to_string(Checkin::DONE)}, 0);
}

}  // namespace Rewire
