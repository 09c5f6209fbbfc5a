#ifndef REWIRE_STREAKS_H
#define REWIRE_STREAKS_H

#include <string>
#include <utility>
#include <vector>

namespace Rewire {

class Habit;
class Checkin;

namespace Streaks {

/**
 * Streaks of a habit by its schedule (fixed, flexible N per week/month/year with the user's week
 * start day, repeating every n days), from its checkins ordered newest first (date DESC).
 * Returns {current streak, longest streak}. Pass only the checkins of a date window to count the
 * streak within that window (the target update does so).
 */
std::pair<int, int> compute(const Habit& habit, const std::vector<Checkin*>& checkinsNewestFirst);

/**
 * Recomputes the streaks of the stored habit from all its checkins and writes Current_streak and
 * Longest_streak. Called by CheckinManager after each checkin write.
 */
void updateForHabit(const std::string& habitID);

#ifndef SWIG
/** One run of a streak: its oldest and newest DONE day and its length. */
struct Run {
	int oldestDay;  // LocalDate::getDays()
	int newestDay;
	int length;
};

/** Every run of the checkins (newest first) by the habit's schedule, newest run first. */
std::vector<Run> runs(const Habit& habit, const std::vector<Checkin*>& checkinsNewestFirst);
#endif

}  // namespace Streaks
}  // namespace Rewire

#endif
