/*
 * Carries one Habit, which is set once and read through getHabit.
 */
package gui.events;

import core.natives.Habit;

public class StreakUpdatedEvent
{
	private final Habit mHabit;

	public StreakUpdatedEvent(Habit habit)
	{
		mHabit = habit;
	}

	public Habit getHabit()
	{
		return mHabit;
	}
}
