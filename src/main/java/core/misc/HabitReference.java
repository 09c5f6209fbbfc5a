/*
 * Abstracts access to a Habit, whether held directly or looked up later.
 */
package core.misc;

import core.natives.Habit;

public interface HabitReference{

    Habit get();
}
