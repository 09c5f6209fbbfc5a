#include "rewire/duration_date.h"
#include "rewire/duration_time.h"

DurationDate::DurationDate() : mYears(0), mMonths(0), mDays(0) {}
DurationDate::DurationDate(const DurationDate& other) = default;
DurationDate::DurationDate(date from, date to) : DurationDate() { Calculate(from, to); }

void DurationDate::Calculate(date from, date to)
{
	if (from.days > to.days)
		std::swap(from, to);
	LocalDate a(from), b(to);
	int months = (b.getYear() - a.getYear()) * 12 + b.getMonth() - a.getMonth();
	if (b.getDayOfMonth() < a.getDayOfMonth())
		--months;
	LocalDate anchor = a.addMonths(months);
	mYears = months / 12;
	mMonths = months % 12;
	mDays = b.getDays() - anchor.getDays();
}

int DurationDate::getYears() { return mYears; }
int DurationDate::getMonths() { return mMonths; }
int DurationDate::getDays() { return mDays; }
bool DurationDate::isZero() { return mYears == 0 && mMonths == 0 && mDays == 0; }

DurationTime::DurationTime() : mHours(0), mMinutes(0), mSeconds(0) {}
DurationTime::DurationTime(int hours, int minutes) : DurationTime() { Calculate(hours * 3600 + minutes * 60); }
DurationTime::DurationTime(int seconds) : DurationTime() { Calculate(seconds); }

void DurationTime::Calculate(int seconds)
{
	if (seconds < 0)
		seconds = -seconds;
	mHours = seconds / 3600;
	mMinutes = seconds / 60 % 60;
	mSeconds = seconds % 60;
}

int DurationTime::getHours() { return mHours; }
int DurationTime::getMinutes() { return mMinutes; }
int DurationTime::getSeconds() { return mSeconds; }
bool DurationTime::isZero() { return mHours == 0 && mMinutes == 0 && mSeconds == 0; }
