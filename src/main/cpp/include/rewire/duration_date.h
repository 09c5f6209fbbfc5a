#ifndef REWIRE_DURATION_DATE_H
#define REWIRE_DURATION_DATE_H

#include "rewire/local_date.h"

/** Years, months and days from one date to a later one (swapped if given backwards). */
class DurationDate {
public:
	DurationDate();
	DurationDate(const DurationDate& other);
	DurationDate(date from, date to);
	void Calculate(date from, date to);
	int getYears();
	int getMonths();
	int getDays();
	bool isZero();

#ifndef SWIG
private:
	int mYears, mMonths, mDays;
#endif
};

#endif
