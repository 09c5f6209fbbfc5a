#ifndef REWIRE_HABIT_FILTER_H
#define REWIRE_HABIT_FILTER_H

#include <string>

#include "rewire/items_filter.h"
#include "rewire/local_date.h"

namespace Rewire {

/**
 * Filter of the Habits table (ordered by Order_num). Whether a habit is active on mDate depends
 * on its schedule and check-ins, so mGetOnlyActive / mGetOnlyNotMarked are applied by
 * HabitDataHolder, not in SQL.
 */
class HabitFilter : public ItemsFilter {
public:
	std::string mCategoryID;
	LocalDate mDate;
	bool mGetOnlyNotMarked;
	bool mGetOnlyActive;

	HabitFilter();

	static HabitFilter createForCategoryAll(const std::string& categoryID);
	static HabitFilter createAllHabitsFilter();
	static HabitFilter createActiveOnDayFilter(const LocalDate& date);
	static HabitFilter createNotActiveOnDayFilter(const LocalDate& date);
	static HabitFilter createForCategoryActiveOnDayFilter(const std::string& categoryID, const LocalDate& date);
	/** Kept by the library (the caller does not own it). */
	static HabitFilter* createForCategoryNotMarkedOnDayFilter(const std::string& categoryID, const LocalDate& date);
	static HabitFilter createActiveNotMarkedForDate(const LocalDate& date);
	static HabitFilter createUnArchivedHabitFilter();
	static HabitFilter createArchivedHabitFilter();

#ifndef SWIG
	HabitFilter(const HabitFilter& other) = default;
	HabitFilter& operator=(const HabitFilter& other) = default;
	/** Keep only the habits not active on mDate (createNotActiveOnDayFilter). */
	bool mGetOnlyNotActive;
#endif
};

}  // namespace Rewire

#endif
