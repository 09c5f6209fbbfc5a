#include "rewire/reason.h"
#include "rewire/reason_data_holder.h"
#include "rewire/reason_filter.h"
#include "rewire/reason_manager.h"
#include "rewire/db_contract.h"

namespace Rewire {

Reason::Reason(const std::string& habitID, const std::string& msg) : mHabitID(habitID), mMsg(msg) {}

std::string Reason::getHabitID() { return mHabitID; }
void Reason::setHabitID(const std::string& habitID) { mHabitID = habitID; }
std::string Reason::getMsg() { return mMsg; }
void Reason::setMsg(const std::string& msg) { mMsg = msg; }

ContentValues Reason::getValues()
{
	ContentValues values;
	values.putString(REASONS_TABLE::HABIT_ID, mHabitID);
	values.putString(REASONS_TABLE::MESSAGE, mMsg);
	return values;
}

ReasonFilter::ReasonFilter() : ItemsFilter(REASONS_TABLE::TABLE_NAME) {}

ReasonFilter ReasonFilter::createForHabit(const std::string& habitID)
{
	ReasonFilter filter;
	filter.WHERE();
	filter.COLUMN(REASONS_TABLE::HABIT_ID);
	filter.EQUALS_ARG(habitID);
	return filter;
}

ReasonDataHolder::ReasonDataHolder(std::vector<Reason*>* reasons, ReasonFilter* filter)
	: DataHolder<Reason, ReasonFilter>(reasons, filter)
{
}

ReasonManager::ReasonManager() : Manager(REASONS_TABLE::TABLE_NAME) {}

ReasonManager* ReasonManager::getInstance()
{
	static ReasonManager* instance = new ReasonManager();
	return instance;
}

Reason* ReasonManager::getFromQuery(SQLite::Statement& query)
{
	Reason* reason = new Reason(query.getText(REASONS_TABLE::HABIT_ID), query.getText(REASONS_TABLE::MESSAGE));
	reason->setID(query.getText(DEFAULTS::_ID));
	return reason;
}

int ReasonManager::deleteAllForHabit(const std::string& habitID)
{
	int rows = getDatabase()->execute("DELETE FROM " + mTableName + " WHERE " + REASONS_TABLE::HABIT_ID + " = ?", {habitID});
	return rows < 0 ? 0 : rows;
}

}  // namespace Rewire
