#include "rewire/range.h"

Range::Range() : mStart(false), mEnd(false) {}
Range::Range(const LocalDate& startDate, const LocalDate& endDate) : mStart(startDate), mEnd(endDate) {}
LocalDate Range::getStartDate() const { return mStart; }
LocalDate Range::getEndDate() const { return mEnd; }
bool Range::isBefore(const Range& other) const { return mStart.isBefore(other.mStart); }
