/*
 * Computes the next value when a checkin is advanced one step. increment returns a new quantity
 * chosen by unit type and distance to target. incrementTime moves a LocalTime toward a target
 * time.
 */
package core.misc;

import core.natives.LocalTime;
import core.natives.Unit;
import core.natives.UnitHelper;

public class CheckinIncrementer {

    /**
     * Used to increment checkin quantity automatically
     */

    public static double increment(double current, double target, Unit unit) {
        double incrementValue = 0D;

        // For the times unit, steps are whole counts capped at the target: current 2.5 with target
        // 3 gives a step of 0.5 and returns 3. At or past the target it keeps adding 1, and a
        // target below 1 always steps by 0.5.
        boolean isTimesUnit = unit.getID().equals(Unit.getTIMES().getID());

        if (isTimesUnit) {

            if (current < target && target >= 1) {
                incrementValue = target - current;
                if (incrementValue > 1)
                    incrementValue = 1;
            } else if (target < 1) {
                incrementValue = 0.5;
            } else {
                incrementValue = 1;
            }
        } else {
            if (UnitHelper.IS_DEFAULT(unit.getID())) {
                // Default units only grow while below the target, by a quarter of it; at or past
                // the target the value comes back unchanged.
                if (current < target) {
                    incrementValue = target / 4;
                }
            } else {
                // Other units step by their minimum increment, or else a quarter of the target,
                // capped at the remainder: target 10, current 8 and no minimum give 2.5, capped to
                // 2. Past the target, steps continue uncapped.
                if (current < target) {
                    if (unit.getMinIncrement() > 0) {
                        incrementValue = unit.getMinIncrement();
                    } else {
                        incrementValue = target / 4;
                    }
                    double r = target - current;
                    if (r < incrementValue) {
                        incrementValue = r;
                    }
                } else if (current >= target) {
                    if (unit.getMinIncrement() > 0) {
                        incrementValue = unit.getMinIncrement();
                    } else {
                        incrementValue = target / 4;
                    }
                }
            }
        }


        current += incrementValue;
        return current;
    }

    public static void incrementTime(LocalTime current, LocalTime target) {

        if (current.isBefore(target)) {
            int endMins = target.getTotalMins();

            int startMins = current.getTotalMins();

            int minsToIncrement = 30;
            // Gaps of 20 to 60 minutes step by 30, and 61 to 120 step by 60 when the target hour
            // is 2 or later, else by 30. Under 20 minutes it lands on the target; over 120 it
            // steps by 60. For example, 9:00 to 10:30 gives 90 minutes and a 60-minute step.
            if (startMins < endMins) {
                int diff = (endMins - startMins);
                if (diff <= 60 && diff >= 20) {
                    int hour = target.getHour();
                    if (hour >= 2) {

                    }
                } else if (diff > 60 && diff <= 120) {
                    int hour = target.getHour();
                    if (hour >= 2) {
                        minsToIncrement = 60;
                    }
                } else if (diff <= 120) {
                    minsToIncrement = diff;
                } else {
                    minsToIncrement = 60;
                }

                current.plusMinutes(minsToIncrement);
            } else if (startMins >= endMins) {
                current.plusMinutes(minsToIncrement);
            }

        }
    }
}
