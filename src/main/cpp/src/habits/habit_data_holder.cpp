#include "rewire/habit_data_holder.h"

#include <memory>
#include <utility>

#include "rewire/checkin.h"
#include "rewire/checkin_filter.h"
#include "rewire/checkin_manager.h"
#include "rewire/db_contract.h"
#include "rewire/habit_helper.h"
#include "rewire/habit_manager.h"
#include "rewire/preference_helper.h"

namespace Rewire {

HabitDataHolder::HabitDataHolder(std::vector<Habit*>* habits, HabitFilter* filter)
	: DataHolder<Habit, HabitFilter>(habits, filter)
{
	if (filter && (filter->mGetOnlyActive || filter->mGetOnlyNotActive)) {
		std::vector<Habit*> kept;
		for (Habit* habit : mItems) {
			bool active = isActiveOnDate(*habit, filter->mDate);
			bool keep = filter->mGetOnlyNotActive ? !active
							      : active && !(filter->mGetOnlyNotMarked && isMarkedOnDate(*habit, filter->mDate));
			if (keep)
				kept.push_back(habit);
			else
				delete habit;
		}
		mItems.swap(kept);
	}
	for (size_t i = 0; i < mItems.size(); i++)
		mMap.push_back((int)i);
}

int HabitDataHolder::count() { return DataHolder<Habit, HabitFilter>::count(); }

Habit* HabitDataHolder::get(int position)
{
	Habit* habit = getRef(position);
	return habit ? new Habit(*habit) : nullptr;
}

Habit* HabitDataHolder::getRef(int position) { return DataHolder<Habit, HabitFilter>::getRef(position); }

void HabitDataHolder::close()
{
	DataHolder<Habit, HabitFilter>::close();
	mMap.clear();
}

void HabitDataHolder::swap(int a, int b)
{
	if (mClosed || a < 0 || b < 0 || a >= (int)mItems.size() || b >= (int)mItems.size())
		return;
	std::swap(mItems[a], mItems[b]);
	std::swap(mMap[a], mMap[b]);
}

void HabitDataHolder::move(int from, int to)
{
	if (mClosed || from < 0 || to < 0 || from >= (int)mItems.size() || to >= (int)mItems.size())
		return;
	auto db = appDatabase();
	auto guard = db->lock();
	int step = from < to ? 1 : -1;
	for (int i = from; i != to; i += step) {
		Habit* a = mItems[i];
		Habit* b = mItems[i + step];
		int orderA = a->getOrderNum();
		a->setOrderNum(b->getOrderNum());
		b->setOrderNum(orderA);
		const std::string sql = "UPDATE " + HABITS_TABLE::TABLE_NAME + " SET " + HABITS_TABLE::ORDER_NUM + " = ? WHERE _id = ?";
		db->execute(sql, {std::to_string(a->getOrderNum()), a->getID()});
		db->execute(sql, {std::to_string(b->getOrderNum()), b->getID()});
		swap(i, i + step);
	}
}

int HabitDataHolder::getMappedPosition(int position)
{
	return position >= 0 && position < (int)mMap.size() ? mMap[position] : position;
}

bool HabitDataHolder::isActiveOnDate(Habit& habit, const LocalDate& date)
{
	if (habit.getSchedule() == Habit::SCHEDULE_FLEXIBLE) {
		LocalDate first, last;
		if (habit.getPeriod() == Habit::PERIOD_MONTH) {
			first = date.getFirstDateOfMonth();
			last = date.getLastDateOfMonth();
		} else if (habit.getPeriod() == Habit::PERIOD_YEAR) {
			first = date.getFirstDateOfYear();
			last = date.getLastDateOfYear();
		} else {
			int start = RewirePreferenceHelper::getWeekStartDay();
			first = date.minusDays((date.getDayOfWeek() - start + 7) % 7);
			last = first.addDays(6);
		}
		CheckinFilter filter = CheckinFilter::createForRange(first, last, habit.getID());
		return CheckinManager::getInstance()->getCount(&filter) < habit.getNumOfDays();
	}
	if (habit.getSchedule() == Habit::SCHEDULE_REPEATING)
		return HabitHelper::getIsRepeatingHabitActive(habit.getID(), habit.getRepeatingDays(), date);
	return habit.getIsDayActive(date.getDayOfWeek());
}

bool HabitDataHolder::isMarkedOnDate(Habit& habit, const LocalDate& date)
{
	std::unique_ptr<Checkin> checkin(CheckinManager::getInstance()->findForDate(habit.getID(), date));
	if (!checkin)
		return false;
	int type = checkin->getType();
	if (type == Checkin::DONE)
		return true;
	if (type == Checkin::NOT_DONE || type == Checkin::SKIP)
		return checkin->getActualCount() == 0 || checkin->getActualCount() >= checkin->getTargetCount();
	return false;
}

}  // namespace Rewire
