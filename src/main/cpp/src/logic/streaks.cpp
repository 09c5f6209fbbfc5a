#include "rewire/streaks.h"

#include <algorithm>
#include <memory>

#include "rewire/checkin.h"
#include "rewire/checkin_filter.h"
#include "rewire/checkin_manager.h"
#include "rewire/db_contract.h"
#include "rewire/habit.h"
#include "rewire/habit_manager.h"
#include "rewire/preference_helper.h"

namespace Rewire {
namespace Streaks {

namespace {

/** Collects runs: DONE days extend the open run, a break closes it. */
class RunCollector {
public:
	void done(int day)
	{
		if (mOpen.length == 0)
			mOpen.newestDay = day;
		mOpen.oldestDay = day;
		mOpen.length++;
	}

	void brk()
	{
		if (mOpen.length > 0)
			mRuns.push_back(mOpen);
		mOpen = Run{0, 0, 0};
	}

	std::vector<Run> finish()
	{
		brk();
		return mRuns;
	}

private:
	Run mOpen{0, 0, 0};
	std::vector<Run> mRuns;
};

int day(const Checkin* checkin) { return checkin->getDate().getDays(); }

// ---- FIXED: daily habits (7 active days) need consecutive dates; otherwise only NOT_DONE breaks.

bool isDaily(const Habit& habit) { return habit.getActiveDays().size() >= 7; }

int fixedCurrent(const Habit& habit, const std::vector<Checkin*>& list)
{
	if (list[0]->getType() == Checkin::NOT_DONE)
		return 0;
	bool daily = isDaily(habit);
	int streak = list[0]->getType() == Checkin::DONE ? 1 : 0;
	int previous = day(list[0]);
	for (size_t i = 1; i < list.size(); i++) {
		int gap = previous - day(list[i]);
		if ((daily && gap > 1) || list[i]->getType() == Checkin::NOT_DONE)
			break;
		if (list[i]->getType() == Checkin::DONE)
			streak++;
		previous = day(list[i]);
	}
	return streak;
}

std::vector<Run> fixedRuns(const Habit& habit, const std::vector<Checkin*>& list)
{
	bool daily = isDaily(habit);
	RunCollector runs;
	for (size_t i = 0; i < list.size(); i++) {
		if (i > 0 && daily && day(list[i - 1]) - day(list[i]) > 1)
			runs.brk();
		if (list[i]->getType() == Checkin::NOT_DONE)
			runs.brk();
		else if (list[i]->getType() == Checkin::DONE)
			runs.done(day(list[i]));
	}
	return runs.finish();
}

// ---- REPEATING: only checkins a multiple of n days before the latest one count.

bool onCycle(int anchor, int n, const Checkin* checkin, bool isLatest)
{
	if (isLatest)
		return true;
	return n > 0 && (anchor - day(checkin)) % n == 0;
}

int repeatingCurrent(const Habit& habit, const std::vector<Checkin*>& list)
{
	if (list[0]->getType() == Checkin::NOT_DONE)
		return 0;
	int n = habit.getRepeatingDays();
	int anchor = day(list[0]);
	int streak = list[0]->getType() == Checkin::DONE ? 1 : 0;
	for (size_t i = 1; i < list.size(); i++) {
		if (!onCycle(anchor, n, list[i], false))
			continue;
		if (list[i]->getType() == Checkin::NOT_DONE)
			break;
		if (list[i]->getType() == Checkin::DONE)
			streak++;
	}
	return streak;
}

std::vector<Run> repeatingRuns(const Habit& habit, const std::vector<Checkin*>& list)
{
	int n = habit.getRepeatingDays();
	int anchor = day(list[0]);
	RunCollector runs;
	for (size_t i = 0; i < list.size(); i++) {
		if (!onCycle(anchor, n, list[i], i == 0))
			continue;
		if (list[i]->getType() == Checkin::NOT_DONE)
			runs.brk();
		else if (list[i]->getType() == Checkin::DONE)
			runs.done(day(list[i]));
	}
	return runs.finish();
}

// ---- FLEXIBLE: N per week (from the user's week start day), month or year. Periods are walked
// back from the latest checkin's period: that one counts its DONE checkins as they are, an earlier
// one passes when DONE + SKIP reach N and adds its DONE checkins; a failing period breaks.

struct Period {
	int done = 0;
	int skip = 0;
	int newestDone = 0;
	int oldestDone = 0;
};

int periodIndex(const Habit& habit, const LocalDate& date, int weekStart)
{
	if (habit.getPeriod() == Habit::PERIOD_MONTH)
		return date.getYear() * 12 + date.getMonth() - 1;
	if (habit.getPeriod() == Habit::PERIOD_YEAR)
		return date.getYear();
	int first = date.getDays() - (date.getDayOfWeek() - weekStart + 7) % 7;
	return first >= 0 ? first / 7 : -((-first + 6) / 7);
}

/** Periods, index 0 = the latest checkin's, back to the habit's start (or its oldest checkin). */
std::vector<Period> periods(const Habit& habit, const std::vector<Checkin*>& list)
{
	int weekStart = habit.getPeriod() == Habit::PERIOD_WEEK ? RewirePreferenceHelper::getWeekStartDay() : 0;
	int last = periodIndex(habit, list[0]->getDate(), weekStart);
	int first = periodIndex(habit, list.back()->getDate(), weekStart);
	LocalDate start = habit.getStartDate();
	if (start.isValid())
		first = std::min(first, periodIndex(habit, start, weekStart));
	std::vector<Period> result(std::max(1, std::min(last - first + 1, 100000)));
	for (const Checkin* checkin : list) {
		int step = last - periodIndex(habit, checkin->getDate(), weekStart);
		if (step < 0 || step >= (int)result.size())
			continue;
		Period& period = result[step];
		if (checkin->getType() == Checkin::DONE) {
			if (period.done == 0)
				period.newestDone = day(checkin);
			period.oldestDone = day(checkin);
			period.done++;
		} else if (checkin->getType() == Checkin::SKIP) {
			period.skip++;
		}
	}
	return result;
}

int flexibleCurrent(const Habit& habit, const std::vector<Checkin*>& list)
{
	if (list.size() == 1)
		return list[0]->getType() == Checkin::DONE ? 1 : 0;
	std::vector<Period> all = periods(habit, list);
	int streak = all[0].done;
	for (size_t step = 1; step < all.size(); step++) {
		if (all[step].done + all[step].skip < habit.getNumOfDays())
			break;
		streak += all[step].done;
	}
	return streak;
}

std::vector<Run> flexibleRuns(const Habit& habit, const std::vector<Checkin*>& list)
{
	std::vector<Period> all = periods(habit, list);
	std::vector<Run> runs;
	Run open{0, 0, 0};
	for (size_t step = 0; step < all.size(); step++) {
		const Period& period = all[step];
		if (step > 0 && period.done + period.skip < habit.getNumOfDays()) {
			if (open.length > 0)
				runs.push_back(open);
			open = Run{0, 0, 0};
			continue;
		}
		if (period.done == 0)
			continue;
		if (open.length == 0)
			open.newestDay = period.newestDone;
		open.oldestDay = period.oldestDone;
		open.length += period.done;
	}
	if (open.length > 0)
		runs.push_back(open);
	return runs;
}

int current(const Habit& habit, const std::vector<Checkin*>& list)
{
	if (habit.getSchedule() == Habit::SCHEDULE_FLEXIBLE)
		return flexibleCurrent(habit, list);
	if (habit.getSchedule() == Habit::SCHEDULE_REPEATING)
		return repeatingCurrent(habit, list);
	return fixedCurrent(habit, list);
}

}  // namespace

std::vector<Run> runs(const Habit& habit, const std::vector<Checkin*>& checkinsNewestFirst)
{
	if (checkinsNewestFirst.empty())
		return {};
	if (habit.getSchedule() == Habit::SCHEDULE_FLEXIBLE)
		return flexibleRuns(habit, checkinsNewestFirst);
	if (habit.getSchedule() == Habit::SCHEDULE_REPEATING)
		return repeatingRuns(habit, checkinsNewestFirst);
	return fixedRuns(habit, checkinsNewestFirst);
}

std::pair<int, int> compute(const Habit& habit, const std::vector<Checkin*>& checkinsNewestFirst)
{
	if (checkinsNewestFirst.empty())
		return {0, 0};
	int streak = current(habit, checkinsNewestFirst);
	int longest = streak;
	for (const Run& run : runs(habit, checkinsNewestFirst))
		longest = std::max(longest, run.length);
	return {streak, longest};
}

void updateForHabit(const std::string& habitID)
{
	std::unique_ptr<Habit> habit(HabitManager::getInstance()->get(habitID));
	if (!habit)
		return;
	CheckinFilter filter = CheckinFilter::createHabitFilter(habitID);
	std::vector<Checkin*> checkins = CheckinManager::getInstance()->getAll(filter);
	std::pair<int, int> streaks = compute(*habit, checkins);
	for (Checkin* checkin : checkins)
		delete checkin;
	HabitManager::getInstance()->getDatabase()->execute("UPDATE " + HABITS_TABLE::TABLE_NAME + " SET " +
			HABITS_TABLE::CURRENT_STREAK + " = ?, " + HABITS_TABLE::LONGEST_STREAK + " = ? WHERE _id = ?",
			{std::to_string(streaks.first), std::to_string(streaks.second), habitID});
}

}  // namespace Streaks
}  // namespace Rewire
