#include "rewire/checkin_filter.h"

#include "rewire/db_contract.h"

namespace Rewire {

namespace {

CheckinFilter ofHabit(const std::string& habitID)
{
	CheckinFilter filter;
	filter.WHERE();
	filter.COLUMN(CHECKINS_TABLE::HABIT_ID);
	filter.EQUALS_ARG(habitID);
	return filter;
}

CheckinFilter inRange(const LocalDate& date1, const LocalDate& date2, const std::string& habitID)
{
	CheckinFilter filter = ofHabit(habitID);
	filter.AND();
	filter.COLUMN(CHECKINS_TABLE::DATE);
	filter.GREATER_THAN_OR_EQUALS_ARG(date1.toString());
	filter.AND();
	filter.COLUMN(CHECKINS_TABLE::DATE);
	filter.LESS_THAN_OR_EQUALS_ARG(date2.toString());
	return filter;
}

CheckinFilter ordered(CheckinFilter filter, int order)
{
	filter.ORDER_BY(CHECKINS_TABLE::DATE, order);
	return filter;
}

}  // namespace

CheckinFilter::CheckinFilter() : ItemsFilter(CHECKINS_TABLE::TABLE_NAME) {}

CheckinFilter CheckinFilter::createForRange(const LocalDate& date1, const LocalDate& date2, const std::string& habitID)
{
	return createForRange(date1, date2, habitID, ORDER_DESC);
}

CheckinFilter CheckinFilter::createForRange(const LocalDate& date1, const LocalDate& date2, const std::string& habitID,
		int order)
{
	return ordered(inRange(date1, date2, habitID), order);
}

CheckinFilter CheckinFilter::createForNotes(const LocalDate& date1, const LocalDate& date2, const std::string& habitID,
		int order)
{
	CheckinFilter filter = inRange(date1, date2, habitID);
	filter.AND();
	filter.COLUMN(CHECKINS_TABLE::NOTE);
	filter.IS_NOT_NULL();
	filter.AND();
	filter.COLUMN(CHECKINS_TABLE::NOTE);
	filter.NOT_EQUALS_ARG("");
	return ordered(filter, order);
}

CheckinFilter CheckinFilter::createFilterForAllCheckins(const std::string& habitID, int order)
{
	return ordered(ofHabit(habitID), order);
}

CheckinFilter CheckinFilter::createHabitFilter(const std::string& habitID)
{
	return ordered(ofHabit(habitID), ORDER_DESC);
}

CheckinFilter CheckinFilter::createForFirstCheckin(const std::string& habitID)
{
	CheckinFilter filter = ordered(ofHabit(habitID), ORDER_ASC);
	filter.LIMIT(1);
	return filter;
}

CheckinFilter CheckinFilter::createFilterForDate(const LocalDate& date, const std::string& habitID)
{
	return createForRange(date, date, habitID);
}

}  // namespace Rewire
