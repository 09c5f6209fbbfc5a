/*
 * Checks that LocalTime turns hour 24, minute 0 into minutes since midnight, after setUp clears
 * all habits.
 */
package test.core;

import android.test.AndroidTestCase;

import core.misc.LocalTime;
import core.natives.HabitManager;

public class Test_local_time extends AndroidTestCase {

    /**
     * Called before each test is executed
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // clear out previous test data
        HabitManager.getInstance().deleteAll();


    }

    public void test_get_min() {

        // The expected 1440 is 24 × 60, so hour 24 must count as a full day rather than wrap to 0.
        LocalTime midnight = new LocalTime(24, 0);
        int minutesSinceMidnight = midnight.toMins();


        assertEquals(1440, minutesSinceMidnight);


    }
}
