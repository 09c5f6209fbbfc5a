package gui.interfaces;

import core.natives.Habit;

/**
 * Stores a Habits streaks as they will be processed.
 */
public interface StreaksUpdater {

    /**
     * Stores the streaks of the given habit.
     */
    void setStreaks(Habit habit);
}
