/*
 * Carries one Unit, which is set once and read through getUnit.
 */
package gui.events;

import core.natives.Unit;

public class UnitUpdatedEvent {
  private final Unit mUnit;

  public UnitUpdatedEvent(Unit unit) {
    mUnit = unit;
  }

  public Unit getUnit() {
    return mUnit;
  }
}
