/*
 * Fixture for current-week scheduling tests. setUp pauses half a second, takes the shared
 * CheckinManager and HabitManager singletons and wipes the app preferences. tearDown deletes every
 * habit through the manager.
 */
package test.core.scheduling;

import android.test.AndroidTestCase;

import core.application.HabbitsApp;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;

import gui.misc.helpers.PreferenceHelper;

public class Test_Current_Week extends AndroidTestCase {


    private HabitManager mHabitManager;
    private CheckinManager mCheckinManager;

    public Test_Current_Week() {

    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        Thread.sleep(500);
        mCheckinManager = CheckinManager.getInstance();
        mHabitManager = HabitManager.getInstance();
        PreferenceHelper.clearPreferences(HabbitsApp.getContext());

    }

    @Override
    protected void tearDown() throws Exception {
        // Habits are deleted before super.tearDown() so the singleton's stored habits do not leak
        // into the next test.
        mHabitManager.deleteAll();
        super.tearDown();
    }

}
