package core.checkin;

/**
 * Interface for calculating streaks. The way a streak is calculated depends on the habit type. In
 * some cases streaks don't have to be calculated, in which case the StreakUpdater can be a dummy
 * class returning zero.
 */
public interface StreaksUpdater {
    /**
     * Returns current streak.
     *
     * @return  current streak
     */
    int getCurrentStreak();

    /**
     * Returns longest streak.
     *
     * @return longest streak
     */
    int getLongestStreak();
}
