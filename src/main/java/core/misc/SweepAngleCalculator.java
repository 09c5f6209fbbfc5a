/*
 * Turns progress into an arc angle in degrees, capped at 360: a streak of 50 gives 180, and 3 of 4
 * gives 270.
 */
package core.misc;

public class SweepAngleCalculator {


    public static float calculate(float currentStreak) {

        if (currentStreak < 100) {
            return (currentStreak / 100 * 360);
        }

        return 360;
    }

    public static float calculate(float num1, float num2) {

        if (num1 < num2) {
            return (360 * (num1 / num2));
        }

        return 360;
    }
}
