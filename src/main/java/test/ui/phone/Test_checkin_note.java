/*
 * Sets up a habit list test case that clears both check-ins and habits through their singleton
 * managers before and after each test, and builds a HabitDetailHelper on the same Solo. tearDown
 * also calls finishOpenedActivities so no screen opened by Robotium stays open into the next test.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

import test.misc.HabitDetailHelper;

public class Test_checkin_note extends ActivityInstrumentationTestCase2<HabitListActivity> {

    private Solo mSolo;
    private CheckinManager mCheckinManager;
    private HabitManager mHabitManager;
    private HabitDetailHelper mHabitDetailHelper;

    public Test_checkin_note() {
        super(HabitListActivity.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mSolo = new Solo(getInstrumentation());
        mCheckinManager = CheckinManager.getInstance();
        mHabitManager = HabitManager.getInstance();
        mCheckinManager.deleteAll();
        mHabitManager.deleteAll();
        mHabitDetailHelper = new HabitDetailHelper(mSolo, getInstrumentation());
    }

    @Override
    protected void tearDown() throws Exception {
        // Check-ins are cleared before habits, the same order as in setUp.
        mCheckinManager.deleteAll();
        mHabitManager.deleteAll();
        mSolo.finishOpenedActivities();
        super.tearDown();
    }
}
