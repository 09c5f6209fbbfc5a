#ifndef REWIRE_HABIT_MANAGER_H
#define REWIRE_HABIT_MANAGER_H

#include <string>
#include <vector>

#include "rewire/habit.h"
#include "rewire/habit_data_holder.h"
#include "rewire/habit_filter.h"
#include "rewire/local_time.h"
#include "rewire/manager.h"
#include "rewire/streaks_data_holder.h"

namespace Rewire {

/** The Habits table. Results marked "kept" stay owned by the manager. */
class HabitManager : public Manager<Habit, HabitFilter, HabitDataHolder> {
public:
	/** Gives the habit the next order number; a REPEATING habit without repeating days is FIXED. */
	std::string add(Habit* habit) override;
	/** Also gives today's check-ins of the habit its target count and unit. */
	int update(Habit* habit) override;
	/** A new habit from the row (caller owns it). */
	Habit* getFromQuery(SQLite::Statement& query) override;
	/** Also deletes the habit's reminders, check-ins, reasons and targets. */
	int deleteItem(const std::string& id) override;
	/** Also deletes all reminders, check-ins, reasons and targets. */
	void deleteAll() override;

	std::vector<int> getActiveDays(const std::string& habitID);
	/** {"days": n, "period": p}, empty when there is no such habit. Kept. */
	ContentValues* getNumberOfDaysAndPeriod(const std::string& habitID);
	int getRepeatingDays(const std::string& habitID);
	LocalTime getTargetCountTime(const std::string& habitID);
	/** A REPEATING habit without repeating days becomes FIXED. */
	void updateScheduleState(Habit* habit);
	/** The habit's longest runs (at most 5), longest first. Kept. */
	StreaksDataHolder* getBestStreaks(const std::string& habitID);
	static HabitManager* getInstance();
	long long getCountArchived();
	/** Habits active and not yet marked today. */
	long long getUncheckedCount();
	/** Kept; null when there is no such habit. */
	LocalDate* getHabitStartDate(const std::string& habitID);
	/** The highest Order_num, 0 without habits. */
	int getHighestOrderNum();

private:
	HabitManager();
};

}  // namespace Rewire

#endif
