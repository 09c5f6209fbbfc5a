/*
 * UI test that changing the week start day in settings shifts the habit list's week. setUp wipes
 * habits and clears preferences, so the week starts from its default. The test then adds one habit
 * and opens Settings from the menu. It turns on continuous week view and picks a start day two
 * days from today. Back on the list, a fresh HabitListHelper reads the first and seventh dates of
 * the shown week. tearDown clears habits and preferences again.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.test.FlakyTest;

import com.robotium.solo.Solo;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;
import core.natives.LocalDate;

import gui.activities.HabitListActivity;
import gui.activities.HabitSettingsActivity;
import gui.misc.helpers.PreferenceHelper;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_week_start_day extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private Solo mSolo;
	private HabitListHelper mHabitListHelper;
	private HabitManager mHabitManager;
	private PhoneTestHelper mPhoneTestHelper;
	private RobotiumHelper mRobotiumHelper;

	public Test_week_start_day() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		mHabitManager = HabitManager.getInstance();
		mHabitManager.deleteAll();

		mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
		PreferenceHelper.clearPreferences(getActivity());

		mPhoneTestHelper = new PhoneTestHelper(mSolo);
		mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
	}

	@Override
	protected void tearDown() throws Exception {
		mHabitManager.deleteAll();
		RobotiumHelper.clearPreferences(getActivity());
		super.tearDown();
	}

	@FlakyTest
	public void test_week_start_day() {

		// Add a habit
		mHabitManager.add(new Habit("Habit 1"));

		// Test the initial state
		mPhoneTestHelper.handleTutorialScreen();
		mSolo.waitForActivity(HabitListActivity.class, 3000);
		getInstrumentation().waitForIdleSync();

		// Press menu button
		mSolo.sendKey(Solo.MENU);
		mSolo.sleep(500);
		getInstrumentation().waitForIdleSync();

		// Click on settings
		mRobotiumHelper.clickOnText("Settings");
		mSolo.waitForActivity(HabitSettingsActivity.class, 3000);

		// Take screenshot before changing day
		mHabitListHelper.takeScreenShot("On_opening_settings");

		mSolo.sleep(500);
		getInstrumentation().waitForIdleSync();

		// Click on continuous view
		mRobotiumHelper.clickOnText("Continuous Week View");
		mRobotiumHelper.clickOnText("Select week start day");

		// Select any day
		LocalDate date = new LocalDate().addDays(2);
		int dayOfWeek = date.getDayOfWeek();

		mSolo.clickInList(dayOfWeek, 0);
		mHabitListHelper.takeScreenShot("On_day_selected");

		mSolo.sleep(500);
		getInstrumentation().waitForIdleSync();
		// Finishing the settings activity returns to the habit list, which must redraw its week
		// with the new start day before the dates are read.
		mSolo.getCurrentActivity().finish();
		getInstrumentation().waitForIdleSync();

		// Check that layout is updated
		HabitListHelper hf = new HabitListHelper(mSolo, getInstrumentation());
		LocalDate firstDateInWeek = hf.getDateInWeek(1);
		// The first shown date must fall on the chosen weekday, and the seventh on the weekday
		// before it. For example, choosing Wednesday gives a week running Wednesday through
		// Tuesday.
		assertEquals(date.getDayOfWeek(), firstDateInWeek.getDayOfWeek());

		LocalDate seventhDateInWeek = hf.getDateInWeek(7);
		assertEquals(date.minusDays(1).getDayOfWeek(),
				seventhDateInWeek.getDayOfWeek());

	}

}
