/*
 * Checks that a habit renamed through the list's edit action shows its new name after saving. The
 * habit is stored before getActivity, so the list activity opens with it already present. setUp
 * and tearDown each call deleteAll so the store holds only what the test adds.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitAddActivity;
import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_habit_edit extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private Solo mSolo;
	private HabitManager mHabitManager;
	private HabitListHelper mHabitListHelper;
	private RobotiumHelper mRobotiumHelper;

	public Test_habit_edit() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		mHabitManager = HabitManager.getInstance();
		mHabitManager.deleteAll();
		mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
		mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
	}

	@Override
	protected void tearDown() throws Exception {
		mSolo.getCurrentActivity().finish();
		mHabitManager.deleteAll();
		super.tearDown();
	}

	public void test_habit_edit() {
		Habit habit1 = new Habit("Test_habit");
		mHabitManager.add(habit1);
		getActivity();
		PhoneTestHelper.handleLauchScreen(mSolo);
		mSolo.waitForActivity(HabitListActivity.class, 3000);
		getInstrumentation().waitForIdleSync();
		mHabitListHelper.clickOnEdit();
		mSolo.waitForActivity(HabitAddActivity.class, 3000);
		mSolo.clearEditText(0);
		mSolo.enterText(0, "New habit");
		// Saving goes through clickOnAddHabitButton. The sleep and idle sync after it let the list
		// redraw before searchText looks for the new name.
		mHabitListHelper.clickOnAddHabitButton();

		mSolo.sleep(2000);
		getInstrumentation().waitForIdleSync();
		assertTrue(mSolo.searchText("New habit"));

	}

}
