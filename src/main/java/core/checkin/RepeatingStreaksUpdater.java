package core.checkin;

import core.habits.HabitManager;
import core.natives.LocalDate;

import java.util.List;

/**
 * Streaks for habits that repeat every N days. Checkins are read newest first, and each older one
 * is checked against the date of the latest checkin, not the one before it.
 */
public class RepeatingStreaksUpdater implements StreaksUpdater {

    private final CheckinManager mCheckinManager;
    private final CheckinFilter mFilter;
    private final int mHabitID;

    public RepeatingStreaksUpdater(int habitID, CheckinFilter filter) {
        mCheckinManager = CheckinManager.getInstance();

        if (filter == null) {
            mFilter = CheckinFilter.createHabitFilter(habitID);
        } else {
            mFilter = filter;
        }
        mHabitID = habitID;
    }

    @Override
    public int getCurrentStreak() {
        // Get the list of checkins for the habit ID from database in descending order according to date.
        List<CheckinItem> checkins = mCheckinManager.getAll(mFilter);
        int streak = 0;     // set current streak as 0.
        if (!checkins.isEmpty()) {
            // The most recent checkin is handled first.
            Checkin checkin = (Checkin) checkins.get(0);
            // The latest checkin seeds the streak: DONE gives 1, SKIP gives 0, and NOT_DONE ends
            // it at 0.
            if (checkin.getType() == Checkin.DONE) {
                streak++;
            } else if (checkin.getType() == Checkin.SKIP) {
                // Skipping doesn't break a streak, but it doesn't increase it either. So we don't modify streak
            } else if (checkin.getType() == Checkin.NOT_DONE) {
                return 0;
            }

            int repeatingDays = HabitManager.getRepeatingDays(mHabitID);
            LocalDate firstDate = checkin.getDate();

            for (int i = 1; i < checkins.size(); i++) { // first element has already been used
                Checkin current_checkin = (Checkin) checkins.get(i);
                LocalDate currentDate = current_checkin.getDate();

                // Only dates a multiple of the repeat interval away from the latest checkin count
                boolean isDateValid;

                // Off-cycle checkins are passed over without breaking the streak. Example: with a
                // 3-day repeat and the latest checkin on the 20th, checkins on the 17th and 14th
                // count and one on the 18th is ignored. A repeat of 0 counts no older checkin, so
                // the streak is at most 1.
                if (repeatingDays != 0) {
                    long diff = firstDate.differenceBetween(currentDate);
                    isDateValid = (diff % repeatingDays) == 0;
                } else {
                    isDateValid = false;
                }

                if (current_checkin.getType() == Checkin.DONE && isDateValid)
                    streak++;
                else if (current_checkin.getType() == Checkin.NOT_DONE && isDateValid)
                    return streak; // No point in digging further since our streak is broken
                else if (current_checkin.getType() == Checkin.SKIP && isDateValid) {
                    // Skipping doesn't break a streak, but it doesn't increase it either. So we don't modify streak
                }
            }
        }
        return streak;
    }

    @Override
    public int getLongestStreak() {
        // A filter for a checkin
        CheckinFilter filter = CheckinFilter.createFilterForAllCheckins(mHabitID, Checkin.DONE);
        // Get the list of checkins for a filter in descending order according to date
        List<CheckinItem> checkins = mCheckinManager.getAll(filter);

        int streak = 0;         // set the current streak as 0
        int longestStreak = 0;  // set the longest streak as 0.

        if (!checkins.isEmpty()) {
            // The most recent checkin is handled first.
            CheckinItem tmp = checkins.get(0);
            if (tmp.getType() == Checkin.DONE) {
                streak++;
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

            int repeatingDays = HabitManager.getRepeatingDays(mHabitID);
            LocalDate firstDate = tmp.getDate();

            for (int i = 1; i < checkins.size(); i++) { // first element has already been used
                CheckinItem current_checkin = checkins.get(i);
                LocalDate currentDate = current_checkin.getDate();
                // Only dates a multiple of the repeat interval away from the latest checkin count
                boolean isDateValid;

                if (repeatingDays != 0) {
                    long diff = firstDate.differenceBetween(currentDate);
                    isDateValid = (diff % repeatingDays) == 0;
                } else {
                    isDateValid = false;
                }

                if (current_checkin.getType() == Checkin.DONE && isDateValid) {
                    streak++;
                    if (streak > longestStreak)
                        longestStreak = streak;
                } else if (current_checkin.getType() == Checkin.NOT_DONE && isDateValid) {
                    // Only an on-cycle NOT_DONE resets the run; an off-cycle one is ignored. A
                    // leading SKIP leaves the longest streak at 0 until a later on-cycle DONE
                    // raises it.
                    streak = 0;
                } else if (current_checkin.getType() == Checkin.SKIP && isDateValid) {
                    // Do nothing
                }
            }
        }
        return longestStreak;
    }
}
