/*
 * Carries a habit id; the constructor always overwrites the invalid-id default.
 */
package gui.events;

import core.natives.Habit;

public class StreakCountUpdatedEvent {
    public String HABIT_ID = Habit.getINVALID_ID();
    public StreakCountUpdatedEvent(String habit_id) {
        HABIT_ID = habit_id;
    }
}
