/*
 * Computes the next step of a checkin count. increment returns a new float for numeric units and
 * chooses the step size by unit ID. incrementTime instead changes the actual LocalTime in place
 * and chooses a step of minutes from the gap to the target.
 */
package core.checkin;

import core.misc.LocalTime;
import core.unit.Unit;
import core.unit.UnitItem;

public class CheckinIncrementer {

	public CheckinIncrementer() {}

	public static float increment(float zeActualCount, float zeTargetCount, UnitItem unitItem) {
		float increment = 0f;
		// For unit ID 1, the step is 1 until the target, and the last step is cut to what remains.
		// A target below 1 gives a step of 0.5, and at or past the target the step is 1. For
		// example, actual 2.5 and target 3 give a step of 0.5, so the result is 3.
		if(unitItem.getID() == 1) {
			if(zeActualCount < zeTargetCount && zeTargetCount >= 1f) {
				if(zeTargetCount - zeActualCount > 1f) increment = 1f;
				else increment = (zeTargetCount - zeActualCount);
			}
			else if(zeTargetCount < 1f) increment = 0.5f;
			else if(zeActualCount >= zeTargetCount) increment = 1f;
		}
		else if(Unit.isDefault(unitItem.getID())) {
			// Steps a quarter of the target while below it and 0 once it is reached; target 8,
			// actual 0 returns 2.
			if(zeActualCount < zeTargetCount) increment = zeTargetCount / 4;
			else if(zeActualCount >= zeTargetCount) increment = 0;
		}
		else {
			if(zeActualCount < zeTargetCount) {
				// Uses the unit's minimum increment when positive, otherwise a quarter of the
				// target. Below the target the step is cut to the remaining gap: target 10,
				// minimum 3, actual 9 returns 10.
				if(unitItem.getMinIncrement() > 0) increment = unitItem.getMinIncrement();
				else increment = zeTargetCount / 4;
				if(zeTargetCount - zeActualCount < increment) increment = (zeTargetCount - zeActualCount);
			}
			else if(zeActualCount >= zeTargetCount){
				if(unitItem.getMinIncrement() > 0) increment = unitItem.getMinIncrement();
				else increment = zeTargetCount / 4;
			}
		}
		return zeActualCount + increment;
	}

	/**
	 * Does nothing unless the actual time is before the target; otherwise it changes
	 * zeActualCountTime itself.
	 */
	public static void incrementTime(LocalTime zeActualCountTime, LocalTime zeTargetCountTime) {
		if(zeActualCountTime.isBefore(zeTargetCountTime)) {
			int increment;
			int zeTargetCountTimeInt = zeTargetCountTime.toMins(), zeActualCountTimeInt = zeActualCountTime.toMins();
			if(zeActualCountTimeInt < zeTargetCountTimeInt) {
				// A gap of 20–60 minutes steps 30. A gap of 61–120 steps 60 if the target hour is
				// at least 2, else 30. A larger gap steps 60, and a gap under 20 steps exactly the
				// gap. For example, actual 0 with target 90 minutes has a gap of 90 and target
				// hour 1, so the step is 30.
				if(zeTargetCountTimeInt - zeActualCountTimeInt <= 60 && zeTargetCountTimeInt - zeActualCountTimeInt >= 20) {
					if(zeTargetCountTime.getHour() >= 1) increment = 30;
					else increment = 30;
				}
				else if(zeTargetCountTimeInt - zeActualCountTimeInt > 60 && zeTargetCountTimeInt - zeActualCountTimeInt <= 120) {
					if(zeTargetCountTime.getHour() >= 2) increment = 60;
					else increment = 30;
				}
				else if(zeTargetCountTimeInt - zeActualCountTimeInt > 120) increment = 60;
				else increment = zeTargetCountTimeInt - zeActualCountTimeInt;
				zeActualCountTime.plusMin(increment);
			}
			else if(zeActualCountTimeInt >= zeTargetCountTimeInt) {
				increment = 30;
				zeActualCountTime.plusMin(increment);
			}
		}
	}
}
