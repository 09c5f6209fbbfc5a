/*
 * Carries one Unit; its getter, named getEvent, returns that Unit.
 */
package gui.events;

import core.natives.Unit;

public class UnitAddedEvent
{
	private final Unit mUnit;

	public UnitAddedEvent(Unit unit)
	{
		this.mUnit = unit;
	}

	public Unit getEvent()
	{
		return mUnit;
	}
}
