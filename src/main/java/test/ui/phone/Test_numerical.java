/*
 * Exercises numeric and time-based habits from the list screen. Each test stores a habit with a
 * target count or target time, steps or edits that day's check-in through HabitListHelper, and
 * then reads the weekday cell status or the saved habit back from HabitManager. setUp turns on
 * continuous weeks, arcs and premium. tearDown deletes habits and clears preferences so these
 * settings don't carry over. EditText fields are addressed by index, so the order of fields in the
 * edit dialogs matters.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitItem;
import core.java_layer.habits.HabitManager;
import core.misc.LocalTime;

import gui.activities.HabitListActivity;
import gui.customViews.checkins.STATUS;
import gui.misc.helpers.PreferenceHelper;

import test.misc.CheckinHelper;
import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_numerical extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private Solo mSolo;
	private HabitManager mHabitManager;
	private final static String HABIT_NAME = "Habit";
	private HabitListHelper mHabitListHelper;
	private RobotiumHelper mRobotiumHelper;

	/**
	 * Kept as text so the value can be parsed into a float for setTargetCount and also compared as
	 * a string: Float.toString(3.0f) gives "3.0", matching TARGET_COUNT_NEW.
	 */
	private final static String TARGET_COUNT_OLD = "4.0";
	private final static String TARGET_COUNT_NEW = "3.0";

	public Test_numerical() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		// These preference writes call getActivity, which launches the list before the habit store
		// is cleared and before any test step.
		RobotiumHelper.setIsWeekContinous(getActivity(), true);
		RobotiumHelper.setShowArcs(getActivity(), true);
		mHabitManager = HabitManager.getInstance();
		mHabitManager.deleteAll();
		mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
		mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
		mRobotiumHelper.setPremium(true, getActivity());
	}

	@Override
	protected void tearDown() throws Exception {
		mHabitManager.deleteAll();
		PreferenceHelper.clearPreferences(getActivity());
		mSolo.finishOpenedActivities();
		super.tearDown();
	}

	public void test_checkin_normal_unit() {
		HabitItem habit = new Habit(HABIT_NAME);
		float value = Float.parseFloat(TARGET_COUNT_OLD);
		habit.setTargetCount(value);
		mHabitManager.add(habit);
		PhoneTestHelper.handleLauchScreen(mSolo);
		mRobotiumHelper.sleep(2000);
		// With a target of 4.0, the test expects two increments to give FAIL, a third to give SKIP
		// and a fourth to give DONE. The two decrements then walk back through the same statuses.
		mHabitListHelper.step(0, 2, CheckinHelper.STEP_TYPE.INCREMENT);
		STATUS monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.FAIL, monStatus);
		mHabitListHelper.step(0, 1, CheckinHelper.STEP_TYPE.INCREMENT);
		monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.SKIP, monStatus);
		mHabitListHelper.step(0, 1, CheckinHelper.STEP_TYPE.INCREMENT);
		monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.DONE, monStatus);
		mHabitListHelper.step(0, 1, CheckinHelper.STEP_TYPE.DECREMENT);
		monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.SKIP, monStatus);
		mHabitListHelper.step(0, 1, CheckinHelper.STEP_TYPE.DECREMENT);
		monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.FAIL, monStatus);
		// Calling checkin with a second argument of 2 and then 3 is expected to give the fake
		// variants of FAIL and SKIP rather than the plain ones.
		mHabitListHelper.checkin(0, 2);
		monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.FAKE_FAIL, monStatus);
		mHabitListHelper.checkin(0, 3);
		monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.FAKE_SKIP, monStatus);
	}

	public void test_target_count_edit() {
		PhoneTestHelper.handleLauchScreen(mSolo);
		HabitItem habit = new Habit(HABIT_NAME);
		float value = Float.parseFloat(TARGET_COUNT_OLD);
		habit.setTargetCount(value);
		mHabitManager.add(habit);
		mRobotiumHelper.sleep(2000);
		// Four increments reach the old target of 4. Raising the target to 8.0 below is expected
		// to leave the same day at FAIL.
		mHabitListHelper.step(0, 4, CheckinHelper.STEP_TYPE.INCREMENT);
		// The long click on day 0 brings up the view holding item_count_edit, and the sleep gives
		// it time to appear before getView looks it up.
		mHabitListHelper.longClickOnWeekDay(0);
		mRobotiumHelper.sleep(1000);
		View editBtn = mSolo.getView(R.id.item_count_edit);
		mRobotiumHelper.clickOnView(editBtn);
		mRobotiumHelper.sleep(2000);
		// For a count check-in the test uses index 1 as the target field and index 0, in the next
		// test, as the actual count.
		mSolo.clearEditText(1);
		mSolo.enterText(1, "8.0");
		mRobotiumHelper.clickOnText("Update");
		mRobotiumHelper.sleep(500);
		STATUS monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.FAIL, monStatus);
	}

	public void test_actual_count_edit() {
		HabitItem habit = new Habit(HABIT_NAME);
		float value = Float.parseFloat(TARGET_COUNT_OLD);
		habit.setTargetCount(value);
		mHabitManager.add(habit);
		PhoneTestHelper.handleLauchScreen(mSolo);
		mRobotiumHelper.sleep(2000);
		mHabitListHelper.step(0, 1, CheckinHelper.STEP_TYPE.INCREMENT);
		mHabitListHelper.longClickOnWeekDay(0);
		mRobotiumHelper.sleep(1000);
		View editBtn = mSolo.getView(R.id.item_count_edit);
		mRobotiumHelper.clickOnView(editBtn);
		mRobotiumHelper.sleep(2000);
		mSolo.clearEditText(0);
		// One step plus an actual count of 3.0 against a target of 4.0 is expected to give SKIP,
		// the same status three increments give in the first test.
		mSolo.enterText(0, "3.0");
		mRobotiumHelper.clickOnText("Update");
		mRobotiumHelper.sleep(500);
		STATUS monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.SKIP, monStatus);
	}

	public void test_habit_edit() {
		HabitItem habit = new Habit(HABIT_NAME);
		float value = Float.parseFloat(TARGET_COUNT_OLD);
		habit.setTargetCount(value);
		int habitId = (int) mHabitManager.add(habit);
		PhoneTestHelper.handleLauchScreen(mSolo);
		mRobotiumHelper.sleep(2000);
		mHabitListHelper.clickOnEdit();
		// On the habit edit screen index 2 is the target count. The assertion reads the value back
		// from HabitManager rather than from the screen.
		mSolo.clearEditText(2);
		mSolo.enterText(2, TARGET_COUNT_NEW);
		mRobotiumHelper.sleep(1000);
		mHabitListHelper.clickOnHabitSaveButton();
		mRobotiumHelper.sleep(1000);
		float targetCount = mHabitManager.get(habitId).getTargetCount();
		assertEquals(TARGET_COUNT_NEW, Float.toString(targetCount));
	}
	
	public void test_habit_edit_duration()
	{
		HabitItem habit = new Habit(HABIT_NAME);
		float value = Float.parseFloat(TARGET_COUNT_OLD);
		habit.setTargetCount(value);
		int habitId = (int) mHabitManager.add(habit);
		PhoneTestHelper.handleLauchScreen(mSolo);
		mRobotiumHelper.sleep(2000);
		mHabitListHelper.clickOnEdit();
		mSolo.sleep(1000);
		// Switching the unit spinner to hours exposes hour and minute fields at indices 2 and 3,
		// which receive 4 and 10 from TARGET_TIME.
		final View changeUnitButton = mSolo.getView(R.id.sp_unit);
		mRobotiumHelper.clickOnView(changeUnitButton);
		mRobotiumHelper.clickOnText("hours");
		mSolo.clearEditText(2);
		mSolo.enterText(2, Integer.toString(TARGET_TIME.getHour()));
		mSolo.clearEditText(3);
		mSolo.enterText(3, Integer.toString(TARGET_TIME.getMin()));
		mRobotiumHelper.sleep(1000);
		mHabitListHelper.clickOnHabitSaveButton();
		mRobotiumHelper.sleep(1000);
		HabitItem habitSaved = mHabitManager.get(habitId);
		assertEquals(TARGET_TIME, habitSaved.getTargetCountTime());
	}

	/**
	 * Static constants are initialized with the class, so the duration test above can use
	 * TARGET_TIME even though it is declared later.
	 */
	private final static LocalTime TARGET_TIME = new LocalTime(4, 10);
	private final static LocalTime TARGET_TIME_NEW = new LocalTime(3, 25);

	public void test_target_time_edit() {
		PhoneTestHelper.handleLauchScreen(mSolo);
		HabitItem habit = new Habit(HABIT_NAME);
		habit.setUnitID(4);
		habit.setTargetCountTime(TARGET_TIME);
		mHabitManager.add(habit);
		mRobotiumHelper.sleep(2000);
		// Four steps on a 4:10 target, then target fields 2 and 3 set to 8 and 30, giving 8:30, is
		// expected to leave the day at FAIL.
		mHabitListHelper.step(0, 4, CheckinHelper.STEP_TYPE.INCREMENT);
		mHabitListHelper.longClickOnWeekDay(0);
		mRobotiumHelper.sleep(1000);
		View editBtn = mSolo.getView(R.id.item_count_edit);
		mRobotiumHelper.clickOnView(editBtn);
		mRobotiumHelper.sleep(2000);
		mSolo.clearEditText(2);
		mSolo.enterText(2, Integer.toString((TARGET_TIME.getHour()) * 2));

		mSolo.clearEditText(3);
		mSolo.enterText(3, Integer.toString(30));
		mRobotiumHelper.clickOnText("Update");
		mRobotiumHelper.sleep(500);
		STATUS monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.FAIL, monStatus);
	}

	public void test_actual_time_edit() {
		PhoneTestHelper.handleLauchScreen(mSolo);
		HabitItem habit = new Habit(HABIT_NAME);
		habit.setUnitID(4);
		habit.setTargetCountTime(TARGET_TIME);
		mHabitManager.add(habit);
		mRobotiumHelper.sleep(2000);
		// One step, then actual hour and minute fields 0 and 1 set to 3 and 25. An actual of 3:25
		// against the 4:10 target is expected to give SKIP.
		mHabitListHelper.step(0, 1, CheckinHelper.STEP_TYPE.INCREMENT);
		mHabitListHelper.longClickOnWeekDay(0);
		mRobotiumHelper.sleep(1000);
		View editBtn = mSolo.getView(R.id.item_count_edit);
		mRobotiumHelper.clickOnView(editBtn);
		mRobotiumHelper.sleep(2000);
		mSolo.clearEditText(0);
		mSolo.enterText(0, Integer.toString(TARGET_TIME_NEW.getHour()));
		mSolo.clearEditText(1);
		mSolo.enterText(1, Integer.toString(TARGET_TIME_NEW.getMin()));
		mRobotiumHelper.clickOnText("Update");
		mRobotiumHelper.sleep(500);
		STATUS monStatus = mHabitListHelper.getStatusForWeekDay(0);
		assertEquals(STATUS.SKIP, monStatus);
	}

	public void test_bulk_edit_time_checkin() {
		PhoneTestHelper.handleLauchScreen(mSolo);
		Habit habit = new Habit(HABIT_NAME);
		mHabitManager.add(habit);
		mRobotiumHelper.sleep(2000);
		// Days 0 to 6 are checked in except day 2, so six days hold a check-in. Day 2 is skipped
		// again in the final assertions.
		for (int i = 0; i < 7; i++) {
			if (i != 2) {
				mHabitListHelper.checkin(i, 1);
			}
		}
		// The test treats the long click on day 0 as starting a selection, which the clicks on
		// positions 1 to 6 then extend so that a single edit covers them.
		mHabitListHelper.longClickOnWeekDay(0);
		mRobotiumHelper.sleep(1000);
		for (int i = 1; i < 7; i++) {
			mHabitListHelper.clickOnPosition(i);
		}
		final View editBtn = mSolo.getView(R.id.item_count_edit);
		mRobotiumHelper.clickOnView(editBtn);
		mRobotiumHelper.sleep(2000);
		// The bulk edit switches the check-in unit to hours and sets the target to 8:30: twice the
		// 4 hours of TARGET_TIME, plus 30 minutes.
		changeCheckinunitType(4);
		mSolo.clearEditText(2);
		mSolo.enterText(2, Integer.toString(TARGET_TIME.getHour() * 2));
		mSolo.clearEditText(3);
		mSolo.enterText(3, Integer.toString(30));
		mRobotiumHelper.clickOnText("Update");
		// The five-second wait lets the update for every selected day finish before any status is
		// read.
		mRobotiumHelper.sleep(5000);
		for (int i = 0; i < 7; i++) {
			if (i != 2) {
				STATUS status = mHabitListHelper.getStatusForWeekDay(i);
				assertEquals(STATUS.FAKE_FAIL, status);
			}
		}
	}

	// unitType 1 selects "times", 4 selects "hours"
	private void changeCheckinunitType(int unitType) {
		// The spinner is opened first. Any unitType other than 1 or 4 leaves it open with nothing
		// chosen.
		final View timesButton = mSolo.getView(R.id.sp_unit_checkin_edit);
		mRobotiumHelper.clickOnView(timesButton);
		switch (unitType) {
		case 1:
			mRobotiumHelper.clickOnText("times");
			break;
		case 4:
			mRobotiumHelper.clickOnText("hours");
			break;
		default:
			break;
		}
	}

	public void test_bulk_edit_checkin() {
		PhoneTestHelper.handleLauchScreen(mSolo);
		Habit habit = new Habit(HABIT_NAME);
		mHabitManager.add(habit);
		mRobotiumHelper.sleep(2000);
		for (int i = 0; i < 7; i++) {
			if (i != 2) {
				mHabitListHelper.checkin(i, 1);
			}
		}
		mHabitListHelper.longClickOnWeekDay(0);
		mRobotiumHelper.sleep(1000);
		for (int i = 1; i < 7; i++) {
			mHabitListHelper.clickOnPosition(i);
		}
		View editBtn = mSolo.getView(R.id.item_count_edit);
		mRobotiumHelper.clickOnView(editBtn);
		mRobotiumHelper.sleep(2000);
		mSolo.clearEditText(1);
		// Same flow as the time variant, but the count target field at index 1 is set to 8.0 for
		// all selected days.
		mSolo.enterText(1, "8.0");
		mRobotiumHelper.clickOnText("Update");
		mRobotiumHelper.sleep(5000);
		for (int i = 0; i < 7; i++) {
			if (i != 2) {
				STATUS monStatus = mHabitListHelper.getStatusForWeekDay(i);
				assertEquals(STATUS.FAKE_FAIL, monStatus);
			}
		}
	}
}
