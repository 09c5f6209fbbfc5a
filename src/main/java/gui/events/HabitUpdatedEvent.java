/*
 * Carries one Habit in the public final field mUpdatedHabit.
 */
package gui.events;

import core.natives.Habit;

public class HabitUpdatedEvent {
  public final Habit mUpdatedHabit;
  public HabitUpdatedEvent(Habit updatedHabit) {
    mUpdatedHabit = updatedHabit;
  }
}
