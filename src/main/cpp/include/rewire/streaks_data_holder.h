#ifndef REWIRE_STREAKS_DATA_HOLDER_H
#define REWIRE_STREAKS_DATA_HOLDER_H

#include <utility>
#include <vector>

#include "rewire/range.h"

/** Streak runs (date range + length), e.g. a habit's best streaks. */
class StreaksDataHolder {
public:
	StreaksDataHolder();
	void add(const Range& range, int streak);
	int count();
	/** The length of the run with this range (same start and end), or 0. */
	int getStreak(const Range& range);
	std::vector<Range> getRanges();
	int getLongestStreak();
	Range getLongestStreakRange();
	int getShortestStreak();
	Range getShortestStreakRange();

#ifndef SWIG
private:
	std::vector<std::pair<Range, int> > mStreaks;
#endif
};

#endif
