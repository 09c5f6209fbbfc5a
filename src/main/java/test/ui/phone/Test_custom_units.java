/*
 * Prepares habit list tests with premium, continuous weeks and arcs turned on, and holds the
 * habit, unit and checkin manager singletons. setUp writes these settings through RobotiumHelper
 * against the launched activity. tearDown finishes whatever activity is visible, then removes all
 * habits, all units and the preferences.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;
import core.java_layer.unit.UnitManager;

import gui.activities.HabitListActivity;
import gui.misc.helpers.PreferenceHelper;

import test.misc.HabitListHelper;
import test.misc.RobotiumHelper;

public class Test_custom_units extends ActivityInstrumentationTestCase2<HabitListActivity> {

    private static final String MIN_INCREMENT = "2.0";
    private static final String NEW_MIN_INCREMENT = "4.0";
    private static final String UNIT_NAME = "test_unit";
    private static final String NEW_UNIT_NAME = "new_test_unit";
    private static final String HABIT_NAME = "test_habit";

    private HabitManager mHabitManager;
    private UnitManager mUnitManager;
    private CheckinManager mCheckinManager;
    private RobotiumHelper mRobotiumHelper;
    private HabitListHelper mHabitListHelper;
    private Solo mSolo;

    public Test_custom_units() {
        super(HabitListActivity.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        mSolo = new Solo(getInstrumentation());
        mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
        // getActivity() launches HabitListActivity on its first call, so the activity is already
        // running when premium and the week and arc settings are written for it.
        mRobotiumHelper.setPremium(true, getActivity());


        mHabitManager = HabitManager.getInstance();
        mHabitManager.deleteAll();

        mUnitManager = UnitManager.getInstance();
        mCheckinManager = CheckinManager.getInstance();

        RobotiumHelper.setIsWeekContinous(getActivity(), true);
        RobotiumHelper.setShowArcs(getActivity(), true);

        mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());

    }

    @Override
    protected void tearDown() throws Exception {

        // The visible activity is closed first, and only then are habits, units and preferences
        // removed.
        mSolo.getCurrentActivity().finish();
        mHabitManager.deleteAll();
        mUnitManager.deleteAll();
        // Preferences are cleared last, after the data is deleted, so settings from setUp are not
        // left for later test classes.
        PreferenceHelper.clearPreferences(getActivity());
        super.tearDown();
    }



}
