/*
 * Exercises editing from the habit detail screen on a phone: a habit is stored through
 * HabitManager, opened from the list, opened again from its detail screen into HabitAddActivity,
 * renamed and saved. setUp empties the habit store before launching the list activity. tearDown
 * empties it again so no test sees habits left by another.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitAddActivity;
import gui.activities.HabitDetailActivity;
import gui.activities.HabitListActivity;

import test.misc.HabitDetailHelper;
import test.misc.PhoneTestHelper;

public class Test_habit_detail_edit extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private Solo mSolo;
	private HabitManager mHabitManager;
	private HabitDetailHelper mHabitDetailHelper;
	private PhoneTestHelper mPhoneTestHelper;

	public Test_habit_detail_edit() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		mHabitManager = HabitManager.getInstance();
		mHabitManager.deleteAll();
		getActivity();
		mPhoneTestHelper=new PhoneTestHelper(mSolo);
		mHabitDetailHelper = new HabitDetailHelper(mSolo, getInstrumentation());
	}

	@Override
	protected void tearDown() throws Exception {
		mSolo.getCurrentActivity().finish();
		mHabitManager.deleteAll();
		super.tearDown();
	}


	public void test_habit_edit() {
		Habit habit = new Habit("Habit1");
		mHabitManager.add(habit);
		mPhoneTestHelper.handleTutorialScreen();
		mSolo.waitForActivity(HabitListActivity.class, 3000);
		getInstrumentation().waitForIdleSync();
		mSolo.clickOnText("Habit1");
		mSolo.waitForActivity(HabitDetailActivity.class, 3000);
		getInstrumentation().waitForIdleSync();
		mSolo.sleep(2000);
		// The second click on the same name happens on the detail screen. The wait, idle sync and
		// two-second sleep before it give that screen time to draw the name.
		mSolo.clickOnText("Habit1");
		mSolo.waitForActivity(HabitAddActivity.class, 3000);
		getInstrumentation().waitForIdleSync();
		// Index 0 is the first EditText on the edit screen, which the test treats as the name
		// field, so it is cleared before the new name is typed.
		mSolo.clearEditText(0);
		mSolo.enterText(0, "New Habit");
		mHabitDetailHelper.clickOnSaveButton();
		mSolo.sleep(1000);
		getInstrumentation().waitForIdleSync();
		assertTrue(mSolo.searchText("New Habit"));
	}
}
