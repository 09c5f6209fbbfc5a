#include "rewire/local_date.h"

#include <cstdio>
#include <cstdlib>
#include <ctime>

#include "rewire/duration_date.h"
#include "rewire/preference_helper.h"

// Day numbers after H. Hinnant's civil-calendar algorithms (proleptic Gregorian).
int LocalDate::daysFromCivil(int y, int m, int d)
{
	y -= m <= 2;
	const int era = (y >= 0 ? y : y - 399) / 400;
	const unsigned yoe = (unsigned)(y - era * 400);
	const unsigned doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
	const unsigned doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
	return era * 146097 + (int)doe - 719468;
}

void LocalDate::civilFromDays(int z, int& y, int& m, int& d)
{
	z += 719468;
	const int era = (z >= 0 ? z : z - 146096) / 146097;
	const unsigned doe = (unsigned)(z - era * 146097);
	const unsigned yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
	const unsigned doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
	const unsigned mp = (5 * doy + 2) / 153;
	d = (int)(doy - (153 * mp + 2) / 5 + 1);
	m = (int)(mp < 10 ? mp + 3 : mp - 9);
	y = (int)yoe + era * 400 + (m <= 2);
}

int LocalDate::daysInMonth(int y, int m)
{
	static const int days[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	if (m == 2 && ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0))
		return 29;
	return days[(m - 1) % 12];
}

static int floorDiv(int a, int b) { return a >= 0 ? a / b : -((-a + b - 1) / b); }

void LocalDate::set(int y, int m, int d)
{
	mValid = y >= 1 && y <= 9999 && m >= 1 && m <= 12 && d >= 1 && d <= daysInMonth(y, m);
	mYear = mValid ? y : 0;
	mMonth = mValid ? m : 0;
	mDay = mValid ? d : 0;
	mDays = mValid ? daysFromCivil(y, m, d) : 0;
}

LocalDate LocalDate::fromDays(int days)
{
	LocalDate result(false);
	int y, m, d;
	civilFromDays(days, y, m, d);
	result.set(y, m, d);
	return result;
}

LocalDate::LocalDate() : LocalDate(true) {}

LocalDate::LocalDate(const LocalDate& other) = default;

LocalDate::LocalDate(date d) : LocalDate(fromDays(d.days)) {}

LocalDate::LocalDate(int yyyymmdd) { set(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100); }

LocalDate::LocalDate(const std::string& text)
{
	set(0, 0, 0);
	int d, m, y;
	char rest;
	if (text.size() == 8 && text.find_first_not_of("0123456789") == std::string::npos) {
		int n = std::atoi(text.c_str());
		set(n / 10000, n / 100 % 100, n % 100);
	} else if (std::sscanf(text.c_str(), "%d-%d-%d%c", &d, &m, &y, &rest) == 3) {
		set(y, m, d);
	}
}

LocalDate::LocalDate(bool useToday)
{
	set(0, 0, 0);
	if (useToday) {
		std::time_t now = std::time(nullptr);
		std::tm local;
		localtime_r(&now, &local);
		set(local.tm_year + 1900, local.tm_mon + 1, local.tm_mday);
	}
}

LocalDate::LocalDate(short day, short month, short year) { set(year, month, day); }

bool LocalDate::isValid() const { return mValid; }
int LocalDate::getMonth() const { return mMonth; }
int LocalDate::getMonth(date d) const { return LocalDate(d).getMonth(); }
int LocalDate::getYear() const { return mYear; }
int LocalDate::getYear(date d) const { return LocalDate(d).getYear(); }
int LocalDate::getDayOfMonth() const { return mDay; }
int LocalDate::getDayOfYear() const { return mValid ? mDays - daysFromCivil(mYear, 1, 1) + 1 : 0; }

// 1970-01-01 was a Thursday (4).
int LocalDate::getDayOfWeek() const { return mValid ? (int)(((mDays % 7) + 11) % 7) : 0; }

int LocalDate::getWeekOfMonth() const
{
	if (!mValid)
		return 0;
	int firstWeekday = getFirstDateOfMonth().getDayOfWeek();
	return (mDay - 1 + firstWeekday) / 7 + 1;
}

int LocalDate::getWeekNumber() const
{
	if (!mValid)
		return 0;
	// 1970-01-04 was a Sunday; weeks begin on the user's start day (0 = Sunday).
	return floorDiv(mDays - 3 - RewirePreferenceHelper::getWeekStartDay(), 7);
}

bool LocalDate::isAfter(const LocalDate& other) const { return mDays > other.mDays; }
bool LocalDate::isAfter(date other) const { return mDays > other.days; }
bool LocalDate::isBefore(const LocalDate& other) const { return mDays < other.mDays; }
bool LocalDate::isBefore(date other) const { return mDays < other.days; }
bool LocalDate::equals(const LocalDate& other) const { return mValid == other.mValid && mDays == other.mDays; }
bool LocalDate::equals(date other) const { return mDays == other.days; }

int LocalDate::differenceBetween(const LocalDate& other) const
{
	int diff = mDays - other.mDays;
	return diff < 0 ? -diff : diff;
}

DurationDate LocalDate::getDifference(const LocalDate& fromDate, const LocalDate& toDate)
{
	return DurationDate(fromDate.toDate(), toDate.toDate());
}

LocalDate LocalDate::plusMonths(int months) const
{
	if (!mValid)
		return *this;
	int index = mYear * 12 + (mMonth - 1) + months;
	int y = floorDiv(index, 12), m = index - y * 12 + 1;
	int d = mDay < daysInMonth(y, m) ? mDay : daysInMonth(y, m);
	LocalDate result(false);
	result.set(y, m, d);
	return result;
}

LocalDate LocalDate::addDays(int days) const { return mValid ? fromDays(mDays + days) : *this; }
LocalDate LocalDate::minusDays(int days) const { return addDays(-days); }
LocalDate LocalDate::addWeeks(int weeks) const { return addDays(7 * weeks); }
LocalDate LocalDate::minusWeeks(int weeks) const { return addDays(-7 * weeks); }
LocalDate LocalDate::addMonths(int months) const { return plusMonths(months); }
LocalDate LocalDate::minusMonths(int months) const { return plusMonths(-months); }
LocalDate LocalDate::addYears(int years) const { return plusMonths(12 * years); }
LocalDate LocalDate::minusYears(int years) const { return plusMonths(-12 * years); }

LocalDate LocalDate::getFirstDateOfWeek() const { return addDays(-getDayOfWeek()); }
LocalDate LocalDate::getLastDateOfWeek() const { return getFirstDateOfWeek().addDays(6); }
LocalDate LocalDate::getFirstDateOfMonth() const { return mValid ? LocalDate(1, mMonth, mYear) : *this; }
LocalDate LocalDate::getLastDateOfMonth() const
{
	return mValid ? LocalDate((short)daysInMonth(mYear, mMonth), mMonth, mYear) : *this;
}
LocalDate LocalDate::getFirstDateOfYear() const { return mValid ? LocalDate(1, 1, mYear) : *this; }
LocalDate LocalDate::getLastDateOfYear() const { return mValid ? LocalDate(31, 12, mYear) : *this; }

std::string LocalDate::toString() const
{
	if (!mValid)
		return "";
	char buf[16];
	std::snprintf(buf, sizeof buf, "%04d%02d%02d", mYear, mMonth, mDay);
	return buf;
}
