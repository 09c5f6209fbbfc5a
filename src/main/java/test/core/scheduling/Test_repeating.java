/*
 * Fixture for repeating-schedule tests. It keeps the preferences as they are, and tearDown clears
 * both stored habits and check-ins through their singletons.
 */
package test.core.scheduling;

import android.test.AndroidTestCase;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;

public class Test_repeating extends AndroidTestCase {

    private CheckinManager mCheckinManager;
    private HabitManager mHabitManager;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mHabitManager = HabitManager.getInstance();
        mCheckinManager = CheckinManager.getInstance();
        Thread.sleep(500);

    }


    @Override
    protected void tearDown() throws Exception {

        // Habits are removed first and check-ins second, both before the base tearDown.
        mHabitManager.deleteAll();
        mCheckinManager.deleteAll();
        super.tearDown();
    }

}
