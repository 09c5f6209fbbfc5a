/*
 * Carries one Habit, which is set once and read through getHabit.
 */
package gui.events;

import core.natives.Habit;

public class StreaksUpdatedEvent
{
	private final Habit mHabit;

	public StreaksUpdatedEvent(Habit habit)
	{
		mHabit = habit;
	}

	public Habit getHabit()
	{
		return mHabit;
	}
}
