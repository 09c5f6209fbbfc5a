package core.checkin;

import core.habits.HabitManager;
import core.natives.LocalDate;

import java.util.List;

/**
 * Streaks for habits with fixed active days. Both methods read checkins newest first, so the first
 * element is the latest checkin and every later element is older.
 */
public class FixedStreaksUpdater implements StreaksUpdater {

    private CheckinManager mCheckinManager;
    private CheckinFilter mFilter;
    private final int mHabitID;

    public FixedStreaksUpdater(int habitID, CheckinFilter filter) {
        mCheckinManager = CheckinManager.getInstance();

        // A null filter falls back to every checkin of this habit. A given filter replaces it, so
        // the current streak counts only what that filter returns.
        if (filter == null) {
            // If no filter is given, just use all available checkins for this habit
            mFilter = CheckinFilter.createHabitFilter(habitID);
        } else {
            mFilter = filter;
        }
        mHabitID = habitID;
    }

    /**
     * Returns the current streak of the current habit by going through each checkin and counting the done checkins until the streak is broken.
     *
     * @return currentStreak
     */
    @Override
    public int getCurrentStreak() {
        // Get the list of checkins for the habit ID from database in descending order according to date.
        List<CheckinItem> checkins = mCheckinManager.getAll(mFilter);
        int streak = 0;     // set current streak as 0.
        if (!checkins.isEmpty()) {
            // The most recent checkin is handled first.
            Checkin checkin = (Checkin) checkins.get(0);
            // The latest checkin seeds the streak: DONE gives 1, SKIP gives 0, and NOT_DONE ends
            // the count at 0. An empty list also gives 0.
            if (checkin.getType() == Checkin.DONE) {
                streak++;
            } else if (checkin.getType() == Checkin.SKIP) {
                // Skipping doesn't break a streak, but it doesn't increase it either. So we don't modify streak
            } else if (checkin.getType() == Checkin.NOT_DONE) {
                return 0;
            }


            /*
             * Get the days that are set in the active days for this habit. If all the active days are set in
             * the activeDays then it is a daily habit; and should be treated differently.
             */
            String[] active_days = HabitManager.getInstance().getActiveDays(mHabitID);

            // Neither branch runs for more than seven active days, so in that case only the latest
            // checkin counts.
            if (active_days.length == 7) { // meaning its a daily habit
                LocalDate previousDate = checkin.getDate();

                for (int i = 1; i < checkins.size(); i++) { // first element has already been used
                    Checkin current_checkin = (Checkin) checkins.get(i);
                    LocalDate currentDate = current_checkin.getDate();
                    // The same day or the day before counts as consecutive; anything else is a gap
                    boolean isDateValid = false;
                    // Accepting the same date lets several checkins on one day each add to the
                    // streak instead of breaking it.
                    if (currentDate.equals(previousDate.minusDays(1)) ||
                            currentDate.equals(previousDate)) {
                        isDateValid = true;
                    }
                    if (current_checkin.getType() == Checkin.DONE && isDateValid)
                        streak++;
                    else if (current_checkin.getType() == Checkin.NOT_DONE || !isDateValid)
                        return streak; // No point in digging further since our streak is broken
                    else if (current_checkin.getType() == Checkin.SKIP && isDateValid) {
                        // Skipping doesn't break a streak, but it doesn't increase it either. So we don't modify streak
                    }
                    // This also moves on after a SKIP, so a skipped day still links the chain.
                    // Example: DONE on the 10th, SKIP on the 9th and DONE on the 8th give a streak
                    // of 2.
                    previousDate = currentDate;
                }
            } else if (active_days.length < 7) {
                // Dates aren't compared here, so only a NOT_DONE ends the streak, however far
                // apart the checkins are.
                for (int i = 1; i < checkins.size(); i++) {
                    Checkin current_checkin = (Checkin) checkins.get(i);
                    if (current_checkin.getType() == Checkin.DONE) {
                        streak++;
                    } else if (current_checkin.getType() == Checkin.SKIP) {
                        // Skipping doesn't break or increase a streak, so do nothing
                    } else if (current_checkin.getType() == Checkin.NOT_DONE) {
                        return streak; // No point in looking back
                    }
                }
            }
        }
        return streak;
    }

    /**
     * Returns the longest streak for a habit by calculating all the streaks for all the checkins and returning the longest one.
     *
     * @return longestStreak;
     */
    @Override
    public int getLongestStreak() {
        // A filter for a checkin
        CheckinFilter filter = CheckinFilter.createFilterForAllCheckins(mHabitID, Checkin.DONE);
        // Get the list of checkins for a filter in descendant order according to date
        List<CheckinItem> checkins = mCheckinManager.getAll(filter);

        int streak = 0;         // set the current streak as 0
        int longestStreak = 0;  // set the longest streak as 0.

        if (!checkins.isEmpty()) {
            // The most recent checkin is handled first.
            CheckinItem tmp = checkins.get(0);
            if (tmp.getType() == Checkin.DONE) {
                streak++;
                // A leading SKIP leaves both counters at 0, so this check only matters after a
                // DONE.
                if (streak > longestStreak) {
                    longestStreak = streak;
                }
            } else if (tmp.getType() == Checkin.SKIP) {
                if (streak > longestStreak) {
                    longestStreak = streak;
                }
            } else if (tmp.getType() == Checkin.NOT_DONE) {
                // Do nothing
            }

            /*
             * If all the days are set in the active days, it is a daily habit and dates must be consecutive.
             */
            String[] active_days = HabitManager.getInstance().getActiveDays(mHabitID);

            if (active_days.length == 7) { // meaning its a daily habit
                LocalDate previousDate = tmp.getDate();

                for (int i = 1; i < checkins.size(); i++) { // the first element is already used
                    CheckinItem current_checkin = checkins.get(i);
                    LocalDate currentDate = current_checkin.getDate();
                    // The same day or the day before counts as consecutive; anything else is a gap
                    boolean isDateValid = false;
                    if (currentDate.equals(previousDate.minusDays(1)) ||
                            currentDate.equals(previousDate)) {
                        isDateValid = true;
                    }
                    // A DONE after a gap starts a new streak of 1, and any other checkin after a
                    // gap starts it at 0. A SKIP on a consecutive date changes nothing.
                    if (current_checkin.getType() == Checkin.DONE && isDateValid) {
                        streak++;
                        if (streak > longestStreak) {
                            longestStreak = streak;
                        }
                    } else if (current_checkin.getType() == Checkin.NOT_DONE) {
                        // NOT_DONE resets to 0 whatever its date.
                        streak = 0;
                    } else if (current_checkin.getType() != Checkin.SKIP || !isDateValid) {
                        // A gap in the dates starts a new streak from this checkin
                        streak = current_checkin.getType() == Checkin.DONE ? 1 : 0;
                        if (streak > longestStreak) {
                            longestStreak = streak;
                        }
                    }
                    previousDate = currentDate;
                }
            } else if (active_days.length < 7) {
                for (int i = 1; i < checkins.size(); i++) {
                    CheckinItem current_checkin = (Checkin) checkins.get(i);
                    if (current_checkin.getType() == Checkin.DONE) {
                        streak++;
                        if (streak > longestStreak) {
                            longestStreak = streak;
                        }
                    } else if (current_checkin.getType() == Checkin.SKIP) {
                        // do nothing
                    } else if (current_checkin.getType() == Checkin.NOT_DONE) {
                        // No dates are checked here: only NOT_DONE ends a run, and a SKIP neither
                        // adds to it nor ends it.
                        streak = 0;
                    }
                }
            }
        }
        return longestStreak;
    }
}
