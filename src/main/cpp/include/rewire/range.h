#ifndef REWIRE_RANGE_H
#define REWIRE_RANGE_H

#include "rewire/local_date.h"

/** A span of days (a streak run). */
class Range {
public:
	Range();
	Range(const LocalDate& startDate, const LocalDate& endDate);
	LocalDate getStartDate() const;
	LocalDate getEndDate() const;
	/** Ordered by start date. */
	bool isBefore(const Range& other) const;

#ifndef SWIG
private:
	LocalDate mStart, mEnd;
#endif
};

#endif
