/*
 * Carries one Unit, which is set once and read through getUnit.
 */
package gui.events;

import core.natives.Unit;

public class UnitSelectedEvent
{
	private final Unit mUnit;

	public UnitSelectedEvent(Unit unit)
	{
		mUnit = unit;
	}

	public Unit getUnit()
	{
		return mUnit;
	}
}
