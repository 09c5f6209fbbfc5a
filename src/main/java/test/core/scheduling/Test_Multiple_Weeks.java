/*
 * Fixture for multi-week scheduling tests. It uses the same singletons and preference wipe as the
 * current-week fixture, but sleeps 500 ms after the wipe rather than before fetching the managers.
 */
package test.core.scheduling;

import android.test.AndroidTestCase;

import core.application.HabbitsApp;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;

import gui.misc.helpers.PreferenceHelper;

public class Test_Multiple_Weeks extends AndroidTestCase {
    private HabitManager mHabitManager;
    private CheckinManager mCheckinManager;

    public Test_Multiple_Weeks() {

    }

    @Override
    protected void setUp() throws Exception {

        super.setUp();
        mCheckinManager = CheckinManager.getInstance();
        mHabitManager = HabitManager.getInstance();
        PreferenceHelper.clearPreferences(HabbitsApp.getContext());
        Thread.sleep(500);
    }

    @Override
    protected void tearDown() throws Exception {
        // Runs before super.tearDown() so each test starts without habits left behind by the
        // previous one.
        mHabitManager.deleteAll();
        super.tearDown();
    }

}
