package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;
import gui.customViews.checkins.STATUS;

import test.misc.HabitDetailHelper;
import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;
import test.misc.SettingsHelper;

/**
 * Checks that a habit repeating every two days marks the days in between as INACTIVE, both in the
 * detail view and in the list week row.
 */
public class Test_repeating extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private HabitListHelper mHabitListHelper;
	private SettingsHelper mSettingsHelper;
	private Solo mSolo;
	private HabitDetailHelper mHabitDetailHelper;

	public Test_repeating() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
		mSettingsHelper = new SettingsHelper(mSolo, getInstrumentation());
		mHabitDetailHelper = new HabitDetailHelper(mSolo, getInstrumentation());
		HabitManager.getInstance().deleteAll();
	}

	@Override
	protected void tearDown() throws Exception {
		HabitManager.getInstance().deleteAll();
		RobotiumHelper.clearPreferences(getActivity());
		mSolo.getCurrentActivity().finish();
		super.tearDown();
	}

	public void test_repeating_month() {

		// Handle tutorial screen and wait for HabitListActivity to load
		PhoneTestHelper.handleLauchScreen(mSolo);
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();

		// Add repeating habit that repeats every two days
		mHabitListHelper.addRepeatingHabit("Test_Habit", 2, 0);
		mHabitListHelper.sleep(2000);

		// Click on item to enter habit detail screen
		mSolo.clickOnText("Test_Habit");
		mHabitDetailHelper.sleep(5000);
		// The detail view is swiped left before enabled positions are read, so positions refer to
		// the page shown after the swipe.
		mHabitDetailHelper.swipeLeft();
		mHabitDetailHelper.sleep(1000);

		int firstEnabledPostion = mHabitDetailHelper.getFirstEnabledPosition();

		// Check in for the first enabled day and two days after that
		mHabitDetailHelper.checkin(firstEnabledPostion, 1);
		// Checks in again two positions later, the next day due under a two-day repeat.
		mHabitDetailHelper.checkin(firstEnabledPostion + 2, 1);
		mHabitDetailHelper.sleep(2000);

		// Assert status of alternate days
		for (int i = firstEnabledPostion; i < mHabitDetailHelper
				.getLastEnabledPosition(); i++) {
			STATUS status = mHabitDetailHelper.getStatus(i);

			// Parity comes from the offset from firstEnabledPostion, not the absolute index i. The
			// loop bound excludes the last enabled position from the check.
			if ((i - firstEnabledPostion) % 2 != 0) {
				assertTrue(status == STATUS.INACTIVE);
			}
		}
	}

	public void test_repeating_week() {
		// Handle tutorial screen and wait for HabitListActivity to load
		PhoneTestHelper.handleLauchScreen(mSolo);
		mSolo.waitForActivity(HabitListActivity.class, 3000);
		getInstrumentation().waitForIdleSync();

		// Add a repeating habit that repeats checks in every two days
		mHabitListHelper.addRepeatingHabit("Test_Habit", 2, 0);
		mHabitListHelper.sleep(2000);
		mHabitListHelper.takeScreenShot("After_adding_habit");
		// Click on first check box
		mHabitListHelper.checkin(0, 1);
		getInstrumentation().waitForIdleSync();

		// Assert status of alternate days
		for (int i = 0; i < 6; ) {

			STATUS status = mHabitListHelper.getStatusForWeekDay(i);

			// i is incremented before the parity test, so the asserted statuses are at indexes 1,
			// 3 and 5. Index 0, which was checked in, is never asserted.
			if (++i % 2 == 0)
				assertTrue(status == STATUS.INACTIVE);
		}
	}

}
