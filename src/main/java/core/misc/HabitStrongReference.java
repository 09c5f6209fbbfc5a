/*
 * Holds a Habit directly and returns the same instance from every get call.
 */
package core.misc;

import core.natives.Habit;

public class HabitStrongReference implements HabitReference {

    private final Habit mHabit;

    public HabitStrongReference(Habit habit) {
        mHabit = habit;
    }

    @Override
    public Habit get() {
        return mHabit;
    }
}
