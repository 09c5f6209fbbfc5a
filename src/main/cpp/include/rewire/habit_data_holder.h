#ifndef REWIRE_HABIT_DATA_HOLDER_H
#define REWIRE_HABIT_DATA_HOLDER_H

#include <vector>

#include "rewire/data_holder.h"
#include "rewire/habit.h"
#include "rewire/habit_filter.h"

namespace Rewire {

/**
 * Habits of a query. With the filter's mGetOnlyActive only the habits active on its mDate stay
 * (FIXED: the week day is active; FLEXIBLE: fewer check-ins than its days in mDate's
 * week/month/year; REPEATING: HabitHelper::getIsRepeatingHabitActive), with mGetOnlyNotMarked
 * also those not yet marked on mDate. swap/move reorder the positions; getMappedPosition(p) is
 * the row p had when loaded (a stable id for the GUI).
 */
class HabitDataHolder : public DataHolder<Habit, HabitFilter> {
public:
	HabitDataHolder(std::vector<Habit*>* habits, HabitFilter* filter);

	int count();
	/** A copy of the habit at position (caller owns it), or null. */
	Habit* get(int position);
	Habit* getRef(int position);
	void close();
	void swap(int a, int b);
	/** Moves from -> to by adjacent swaps, swapping the habits' Order_num in the database too. */
	void move(int from, int to);
	int getMappedPosition(int position);

#ifndef SWIG
	/** Whether the habit is active on date by its schedule. */
	static bool isActiveOnDate(Habit& habit, const LocalDate& date);
	/** Whether the habit's checkin on date marks it done (DONE, or a numeric target met). */
	static bool isMarkedOnDate(Habit& habit, const LocalDate& date);

private:
	std::vector<int> mMap;
#endif
};

}  // namespace Rewire

#endif
