/*
 * Carries one Habit, which is set once and read through getHabit.
 */
package gui.events;

import core.natives.Habit;

public class HabitSelectedEvent
{
	private final Habit mHabit;

	public HabitSelectedEvent(Habit habit)
	{
		mHabit = habit;
	}

	public Habit getHabit()
	{
		return mHabit;
	}
}
