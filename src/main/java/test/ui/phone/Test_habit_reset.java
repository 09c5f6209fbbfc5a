/*
 * Sets up a phone UI fixture for resetting habits. setUp empties both the habit store and the
 * check-in store before launching HabitListActivity, and tearDown empties both again.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.RobotiumHelper;

public class Test_habit_reset extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private Solo mSolo;
	private HabitManager mHabitManager;
	private CheckinManager mCheckinManager;
	private HabitListHelper mHabitListHelper;
	private RobotiumHelper mRobotiumHelper;

	public Test_habit_reset() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		mHabitManager = HabitManager.getInstance();
		mHabitManager.deleteAll();
		mCheckinManager = CheckinManager.getInstance();
		mCheckinManager.deleteAll();
		mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
		mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
		// The activity is launched last, after both stores are cleared and both helpers exist, so
		// it starts from empty data.
		getActivity();
	}

	@Override
	protected void tearDown() throws Exception {
		mHabitManager.deleteAll();
		mCheckinManager.deleteAll();
		super.tearDown();
	}

}
