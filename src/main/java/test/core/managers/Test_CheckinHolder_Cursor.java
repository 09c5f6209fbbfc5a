/*
 * Fetches the habit and check-in manager singletons before each test and deletes all habits and
 * check-ins after each one.
 */
package test.core.managers;

import android.test.AndroidTestCase;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;

public class Test_CheckinHolder_Cursor extends AndroidTestCase {

    private HabitManager mHabitManager;
    private CheckinManager mCheckinManager;


    protected void setUp() throws Exception {
        super.setUp();

        mHabitManager = HabitManager.getInstance();
        mCheckinManager = CheckinManager.getInstance();

    }

    @Override
    protected void tearDown() throws Exception {
        mHabitManager.deleteAll();
        mCheckinManager.deleteAll();
        super.tearDown();
    }


}
