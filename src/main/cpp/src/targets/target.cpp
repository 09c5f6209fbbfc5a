#include <memory>

#include "rewire/target.h"
#include "rewire/target_data_holder.h"
#include "rewire/target_filter.h"
#include "rewire/target_manager.h"
#include "rewire/checkin.h"
#include "rewire/checkin_filter.h"
#include "rewire/checkin_manager.h"
#include "rewire/db_contract.h"
#include "rewire/habit.h"
#include "rewire/habit_manager.h"
#include "rewire/java_callbacks.h"
#include "rewire/streaks.h"

namespace Rewire {

// ---- Target ----

Target::Target(const std::string& habitID, int requiredStreak)
	: mHabitID(habitID), mRequiredStreak(requiredStreak), mCurrentStreak(0), mHasReached(false), mReachedDate(false)
{
}

void Target::setHabit(const std::string& habitID) { mHabitID = habitID; }
std::string Target::getHabitID() { return mHabitID; }
void Target::setRequiredStreak(int streak) { mRequiredStreak = streak; }
int Target::getRequiredStreak() { return mRequiredStreak; }
void Target::setHasReached(bool reached) { mHasReached = reached; }
bool Target::getHasReached() { return mHasReached; }
void Target::setReachedDate(const LocalDate& date) { mReachedDate = date; }
LocalDate Target::getReachedDate() { return mReachedDate; }
void Target::setCurrentStreak(int streak) { mCurrentStreak = streak; }
int Target::getCurrentStreak() { return mCurrentStreak; }
void Target::setRewardTitle(const std::string& title) { mRewardTitle = title; }
std::string Target::getRewardTitle() { return mRewardTitle; }
void Target::setRewardDescription(const std::string& description) { mRewardDescription = description; }
std::string Target::getRewardDescription() { return mRewardDescription; }
void Target::setRewardImage(const std::string& image) { mRewardImage = image; }
std::string Target::getRewardImage() { return mRewardImage; }

ContentValues Target::getValues()
{
	ContentValues values;
	values.putString(TARGET_TABLE::HABIT_ID, mHabitID);
	values.putInt(TARGET_TABLE::REQUIRED_STREAK, mRequiredStreak);
	values.putInt(TARGET_TABLE::CURRENT_STREAK, mCurrentStreak);
	values.putString(TARGET_TABLE::REWARD_TITLE, mRewardTitle);
	values.putString(TARGET_TABLE::REWARD_DESCRIPTION, mRewardDescription);
	values.putString(TARGET_TABLE::REWARD_IMAGE, mRewardImage);
	values.putBool(TARGET_TABLE::HAS_REACHED, mHasReached);
	values.putString(TARGET_TABLE::REACHED_DATE, mReachedDate.isValid() ? mReachedDate.toString() : "");
	return values;
}

// ---- TargetFilter ----

TargetFilter::TargetFilter() : ItemsFilter(TARGET_TABLE::TABLE_NAME) {}

TargetFilter TargetFilter::getAllTargets(const std::string& habitID)
{
	TargetFilter filter;
	filter.WHERE();
	filter.COLUMN(TARGET_TABLE::HABIT_ID);
	filter.EQUALS_ARG(habitID);
	filter.ORDER_BY(TARGET_TABLE::REQUIRED_STREAK, ORDER_ASC);
	return filter;
}

/** The habit's targets with has_reached = reached, ordered by required streak, the first only. */
static TargetFilter firstTargetReached(const std::string& habitID, const char* reached, int order)
{
	TargetFilter filter;
	filter.WHERE();
	filter.COLUMN(TARGET_TABLE::HABIT_ID);
	filter.EQUALS_ARG(habitID);
	filter.AND();
	filter.COLUMN(TARGET_TABLE::HAS_REACHED);
	filter.EQUALS(reached);
	filter.ORDER_BY(TARGET_TABLE::REQUIRED_STREAK, order);
	filter.LIMIT(1);
	return filter;
}

TargetFilter TargetFilter::getLatestReachedTarget(const std::string& habitID)
{
	return firstTargetReached(habitID, "1", ORDER_DESC);
}

TargetFilter TargetFilter::getCurrentTarget(const std::string& habitID)
{
	return firstTargetReached(habitID, "0", ORDER_ASC);
}

// ---- TargetDataHolder ----

TargetDataHolder::TargetDataHolder(std::vector<Target*>* targets, TargetFilter* filter)
	: DataHolder<Target, TargetFilter>(targets, filter)
{
}

std::string TargetDataHolder::getItemID(int position) { return DataHolder::getItemID(position); }

int TargetDataHolder::getRequiredStreak(int position)
{
	Target* target = getRef(position);
	return target ? target->getRequiredStreak() : 0;
}

LocalDate TargetDataHolder::getReachedDate(int position)
{
	Target* target = getRef(position);
	return target ? target->getReachedDate() : LocalDate(false);
}

// ---- TargetManager ----

TargetManager::TargetManager() : Manager(TARGET_TABLE::TABLE_NAME) {}

TargetManager* TargetManager::getInstance()
{
	static TargetManager* instance = new TargetManager();
	return instance;
}

Target* TargetManager::getFromQuery(SQLite::Statement& query)
{
	Target* target = new Target(query.getText(TARGET_TABLE::HABIT_ID), query.getInt(TARGET_TABLE::REQUIRED_STREAK));
	target->setID(query.getText(DEFAULTS::_ID));
	target->setCurrentStreak(query.getInt(TARGET_TABLE::CURRENT_STREAK));
	target->setRewardTitle(query.getText(TARGET_TABLE::REWARD_TITLE));
	target->setRewardDescription(query.getText(TARGET_TABLE::REWARD_DESCRIPTION));
	target->setRewardImage(query.getText(TARGET_TABLE::REWARD_IMAGE));
	target->setHasReached(query.getInt(TARGET_TABLE::HAS_REACHED) != 0);
	target->setReachedDate(LocalDate(query.getText(TARGET_TABLE::REACHED_DATE)));
	return target;
}

void TargetManager::deleteAllForHabit(const std::string& habitID)
{
	getDatabase()->execute("DELETE FROM " + mTableName + " WHERE " + TARGET_TABLE::HABIT_ID + " = ?", {habitID});
}

Target* TargetManager::getCurrentTarget(const std::string& habitID)
{
	TargetFilter filter = TargetFilter::getCurrentTarget(habitID);
	return getOne(filter.getQuery(), filter.getArgs());
}

ContentValues TargetManager::getCurrentTargetData(const std::string& habitID)
{
	std::unique_ptr<Target> target(getCurrentTarget(habitID));
	ContentValues values;
	values.putInt(TARGET_TABLE::REQUIRED_STREAK, target ? target->getRequiredStreak() : 0);
	values.putInt(TARGET_TABLE::CURRENT_STREAK, target ? target->getCurrentStreak() : 0);
	return values;
}

void TargetManager::updateState(int schedule, Checkin* checkin)
{
	if (!checkin)
		return;
	std::string habitID = checkin->getHabitID();
	std::unique_ptr<Target> target(getCurrentTarget(habitID));
	std::unique_ptr<Habit> habit(HabitManager::getInstance()->get(habitID));
	if (!target || !habit)
		return;
	habit->setSchedule(schedule);

	// Days counted toward an earlier target do not count again: start the day after the latest
	// reached target, else at the first checkin; end at the last checkin.
	CheckinManager* checkins = CheckinManager::getInstance();
	TargetFilter reachedFilter = TargetFilter::getLatestReachedTarget(habitID);
	std::unique_ptr<Target> reached(getOne(reachedFilter.getQuery(), reachedFilter.getArgs()));
	LocalDate start = checkin->getDate();
	if (reached && reached->getReachedDate().isValid()) {
		start = reached->getReachedDate().addDays(1);
	} else if (Checkin* first = checkins->getFirstCheckin(habitID)) {
		start = first->getDate();
	}
	Checkin* last = checkins->getLastCheckin(habitID);
	LocalDate end = last ? last->getDate() : checkin->getDate();

	CheckinFilter window = CheckinFilter::createForRange(start, end, habitID, ItemsFilter::ORDER_DESC);
	std::vector<Checkin*> windowCheckins = checkins->getAll(window);
	int current = Streaks::compute(*habit, windowCheckins).first;
	for (Checkin* item : windowCheckins)
		delete item;

	int required = target->getRequiredStreak();
	target->setCurrentStreak(current);
	bool reachedNow = current >= required;
	if (reachedNow) {
		target->setHasReached(true);
		target->setReachedDate(checkin->getDate());
	}
	update(target.get());

	if (reachedNow)
		JavaCallbacks::onTargetReached(target->getID());
	else
		JavaCallbacks::onTargetProgressUpdate(current, required);
}

}  // namespace Rewire
