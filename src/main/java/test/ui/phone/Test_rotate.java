package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;
import gui.customViews.checkins.STATUS;

import test.misc.HabitDetailHelper;
import test.misc.HabitListHelper;
import test.misc.NotesListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

/**
 * Checks that a check-in, the habit list and the notes list survive rotating to landscape.
 */
public class Test_rotate extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private HabitManager mHabitMananger;
	private Solo mSolo;
	private HabitListHelper mHabitListHelper;
	private HabitDetailHelper mHabitDetailHelper;
	private NotesListHelper mNoteListHelper;
	private RobotiumHelper mRobotiumHelper;

	public Test_rotate() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		mHabitMananger = HabitManager.getInstance();
		// Delete all habit
		mHabitMananger.deleteAll();

		mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
		mHabitDetailHelper = new HabitDetailHelper(mSolo, getInstrumentation());
		mNoteListHelper = new NotesListHelper(mSolo);
        mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
	}

	@Override
	protected void tearDown() throws Exception {
		mHabitMananger.deleteAll();
		// Finishes every opened activity, including the detail or notes screen reached by
		// navigation and the list beneath it.
		mSolo.finishOpenedActivities();
		super.tearDown();
	}

	public void test_rotate_on_habit_detail() {
		// Handle tutorial screen and wait for HabitListActivity to load
		PhoneTestHelper.handleLauchScreen(mSolo);
		Habit habit = new Habit("Test");
		mHabitMananger.add(habit);
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();

		mSolo.sleep(2000);

		// Checkin
		int lastEnabledPosition = mHabitListHelper.getLastEnabledPosition();
		// A single check-in with count 1 is expected to show as STATUS.FAIL at the matching detail
		// position after rotation.
		mHabitListHelper.checkin(lastEnabledPosition, 1);

		mRobotiumHelper.sleep(1000);
		// Click on it to open Habit Detail
		mRobotiumHelper.clickOnText("Test");
		mRobotiumHelper.sleep(5000);
		// Rotate
		mSolo.setActivityOrientation(Solo.LANDSCAPE);
		getInstrumentation().waitForIdleSync();
		mSolo.sleep(500);

		// Test that checkin still stands
		int detailLastEnabledPosition = mHabitDetailHelper
				.getLastEnabledPosition();
		STATUS status = mHabitDetailHelper.getStatus(detailLastEnabledPosition);
		assertEquals(STATUS.FAIL, status);

	}

	public void test_rotate_on_habit_list() {

		PhoneTestHelper.handleLauchScreen(mSolo);

		// Add habits
		for (int i = 0; i < 2; i++) {
			String habitName = "Test " + i;
			Habit habit = new Habit(habitName);
			mHabitMananger.add(habit);
		}

		// Wait for HabitListActivity to load
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();
        mSolo.sleep(2000);

		// Rotate
		mSolo.setActivityOrientation(Solo.LANDSCAPE);
		getInstrumentation().waitForIdleSync();
		mSolo.sleep(500);

		// Assert that habits are there
		assertEquals(2, mHabitListHelper.getNumOfHabits());
	}

	public void test_rotate_on_note() {
		// Handle tutorial screen and wait for HabitListActivity to load
		PhoneTestHelper.handleLauchScreen(mSolo);
		Habit habit = new Habit("Test");
		mHabitMananger.add(habit);
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();

        mSolo.sleep(2000);

		// Click checkin
		int lastEnabledPosition = mHabitListHelper.getLastEnabledPosition();
		mHabitListHelper.checkin(lastEnabledPosition, 1);

		// Click on habit
		mRobotiumHelper.sleep(1000);
		mRobotiumHelper.clickOnText("Test");

		// Add a note
		int detailLastEnabledPosition = mHabitDetailHelper
				.getLastEnabledPosition();
		mHabitDetailHelper.addNote("Note", detailLastEnabledPosition);

		// Click on note
		View notesView = mSolo.getView(R.id.item_notes_list);
		// The notes list is opened before rotating, so the count is read from the rotated notes
		// screen.
		mRobotiumHelper.clickOnView(notesView);
		mRobotiumHelper.sleep(2000);

		// Rotate
		mSolo.setActivityOrientation(Solo.LANDSCAPE);
		mRobotiumHelper.sleep(1000);

		// Assert that there is one note item
		assertEquals(1, mNoteListHelper.getNumOfItems());
	}

}
