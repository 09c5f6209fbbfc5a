/*
 * Carries one Unit, which is set once and read through getUnit.
 */
package gui.events;

import core.natives.Unit;

public class UnitDeletedEvent
{
	private final Unit mUnit;

	public UnitDeletedEvent(Unit unit)
	{
		mUnit = unit;
	}

	public Unit getUnit()
	{
		return mUnit;
	}
}
