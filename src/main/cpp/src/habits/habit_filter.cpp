#include "rewire/habit_filter.h"

#include "rewire/db_contract.h"
#include "rewire/kept.h"
#include "rewire/manager.h"

namespace Rewire {

namespace {

/** "Today" for today, else the date's text. */
std::string dayName(const LocalDate& date)
{
	return date.equals(LocalDate()) ? "Today" : date.toString();
}

std::string categoryName(const std::string& categoryID)
{
	return appDatabase()->queryString("SELECT " + CATEGORY_TABLE::CATEGORY_NAME + " FROM " + CATEGORY_TABLE::TABLE_NAME +
			" WHERE _id = ?", {categoryID}, "");
}

HabitFilter orderedByNumber(HabitFilter filter)
{
	filter.ORDER_BY(HABITS_TABLE::ORDER_NUM, ItemsFilter::ORDER_ASC);
	return filter;
}

HabitFilter unarchived()
{
	HabitFilter filter;
	filter.WHERE();
	filter.COLUMN(HABITS_TABLE::ARCHIVED);
	filter.EQUALS_ARG("0");
	return filter;
}

HabitFilter unarchivedOfCategory(const std::string& categoryID)
{
	HabitFilter filter = unarchived();
	filter.AND();
	filter.COLUMN(HABITS_TABLE::CATEGORY);
	filter.EQUALS_ARG(categoryID);
	filter.mCategoryID = categoryID;
	return filter;
}

HabitFilter activeOn(HabitFilter filter, const LocalDate& date)
{
	filter.mGetOnlyActive = true;
	filter.mDate = date;
	return orderedByNumber(filter);
}

}  // namespace

HabitFilter::HabitFilter()
	: ItemsFilter(HABITS_TABLE::TABLE_NAME), mDate(), mGetOnlyNotMarked(false), mGetOnlyActive(false),
	  mGetOnlyNotActive(false)
{
}

HabitFilter HabitFilter::createForCategoryAll(const std::string& categoryID)
{
	HabitFilter filter;
	filter.WHERE();
	filter.COLUMN(HABITS_TABLE::CATEGORY);
	filter.EQUALS_ARG(categoryID);
	filter.mCategoryID = categoryID;
	filter.setName(categoryName(categoryID));
	return orderedByNumber(filter);
}

HabitFilter HabitFilter::createAllHabitsFilter()
{
	HabitFilter filter;
	filter.setName("All");
	return orderedByNumber(filter);
}

HabitFilter HabitFilter::createActiveOnDayFilter(const LocalDate& date)
{
	HabitFilter filter = activeOn(unarchived(), date);
	filter.setName(dayName(date));
	return filter;
}

HabitFilter HabitFilter::createNotActiveOnDayFilter(const LocalDate& date)
{
	HabitFilter filter = orderedByNumber(unarchived());
	filter.mDate = date;
	filter.mGetOnlyNotActive = true;
	filter.setName("Not active on : " + date.toString());
	return filter;
}

HabitFilter HabitFilter::createForCategoryActiveOnDayFilter(const std::string& categoryID, const LocalDate& date)
{
	HabitFilter filter = activeOn(unarchivedOfCategory(categoryID), date);
	filter.setName(categoryName(categoryID));
	return filter;
}

HabitFilter* HabitFilter::createForCategoryNotMarkedOnDayFilter(const std::string& categoryID, const LocalDate& date)
{
	static Kept<HabitFilter, 64> kept;
	HabitFilter filter = createForCategoryActiveOnDayFilter(categoryID, date);
	filter.mGetOnlyNotMarked = true;
	return kept.keep(new HabitFilter(filter));
}

HabitFilter HabitFilter::createActiveNotMarkedForDate(const LocalDate& date)
{
	HabitFilter filter = createActiveOnDayFilter(date);
	filter.mGetOnlyNotMarked = true;
	return filter;
}

HabitFilter HabitFilter::createUnArchivedHabitFilter()
{
	HabitFilter filter = orderedByNumber(unarchived());
	filter.setName("All");
	return filter;
}

HabitFilter HabitFilter::createArchivedHabitFilter()
{
	HabitFilter filter;
	filter.WHERE();
	filter.COLUMN(HABITS_TABLE::ARCHIVED);
	filter.EQUALS_ARG("1");
	filter.setName("Archived");
	return orderedByNumber(filter);
}

}  // namespace Rewire
