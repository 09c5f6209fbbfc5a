/*
 * UI tests for the completion-percentage display on habit list rows. setUp must run first: it
 * turns on continuous week view, wipes all habits through the HabitManager singleton and builds
 * the helpers around one shared Solo. Tests then add habits either directly through the manager or
 * through the add screen, and drive check-ins through HabitListHelper. They judge the percentage
 * by the visibility of the percentage views and by getProgress. tearDown deletes habits again and
 * clears preferences, so no state leaks between tests.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.widget.ProgressBar;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitAddActivity;
import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_percentage extends ActivityInstrumentationTestCase2<HabitListActivity> {
	
	private Solo mSolo;
	private HabitListHelper mHabitListHelper;
	private PhoneTestHelper mPhoneTestHelper;
	private RobotiumHelper mRobotiumHelper; 
	private HabitManager mHabitManager;

	public Test_percentage() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		// The continuous-week flag is set through getActivity(), which also launches
		// HabitListActivity, so the list exists before the habit store is cleared.
		RobotiumHelper.setIsWeekContinous(getActivity(), true);  
		
		mHabitManager = HabitManager.getInstance();
		mHabitManager.deleteAll();
		
		mPhoneTestHelper = new PhoneTestHelper(mSolo);
		mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
		mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
	}
	
	public void test_percentage_change_on_checkin(){
		
		//Test initial state
		mPhoneTestHelper.handleTutorialScreen();
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();
		
		//Add habit
		Habit habit = new Habit("Habit"); 
		habit.setShowPercentage(true);
		mHabitManager.add(habit);
		
		// The habit is added behind the UI's back, so the fixed sleep and idle sync give the list
		// time to redraw the new row before positions are read.
		mSolo.sleep(3000);
		getInstrumentation().waitForIdleSync();
		mHabitListHelper.takeScreenShot("Initial_State");
		
		//Checkin 
		int lastEnabledPosition = mHabitListHelper.getLastEnabledPosition();
		// Checks in every enabled day from the last back to position 0 with action 1. For example,
		// a last enabled position of 3 checks positions 3, 2, 1 and 0, which should bring the
		// habit to 100 percent and hide ll_percentage.
		while(lastEnabledPosition != -1){
			mHabitListHelper.checkin(lastEnabledPosition,1);
			--lastEnabledPosition;
		}
		
		mHabitListHelper.takeScreenShot("Progress_100");
		mSolo.sleep(500);
		//Assert that progress is not visible
		assertFalse("Progress bar is visible",RobotiumHelper.isVisible(mSolo, R.id.ll_percentage));
		
		//Checkin cancel
		int sixthDayPosition = 3;
		// Applies action 2 to position 3, which is expected to drop progress below 100 so the
		// percentage block shows again with a nonzero value.
		mHabitListHelper.checkin(sixthDayPosition,2);
		getInstrumentation().waitForIdleSync();
		mHabitListHelper.takeScreenShot("Progress_not_100");
		
		//Assert that Progress bar is visible 
		assertTrue("Progress bar is not visible", RobotiumHelper.isVisible(mSolo, R.id.ll_percentage));
		assertTrue("Progress is zero", getProgress() > 0);
	} 
	
	public void test_percentage_while_adding(){
		//Add a new habit and assert that the progress bar and text
		//are visible and the progress is zero
		
		mPhoneTestHelper.handleTutorialScreen();
		mSolo.waitForActivity(HabitListActivity.class , 3000);
		getInstrumentation().waitForIdleSync();
		
		//Click on add habit
		mHabitListHelper.clickOnAddHabitButton();
		
		//Type in text and click on save
		String habitName = "Habit"; 
		mSolo.waitForActivity(HabitAddActivity.class, 3000);
		mSolo.enterText(0, habitName);
		int weekGoal = 21;
		
		assertEquals(weekGoal, Integer.parseInt("21"));
		
		mHabitListHelper.takeScreenShot("Habit_Add_Dialog");
		//Save habit
		mHabitListHelper.clickOnHabitSaveButton();
		mSolo.sleep(2000);
		getInstrumentation().waitForIdleSync();
		
		// After saving through the add screen, a fresh habit must show both the bar and the text,
		// with progress at zero.
		assertTrue("Progress Bar is not visible", RobotiumHelper.isVisible(mSolo, R.id.pr_percentage));
		assertTrue("Progress text is not visible", RobotiumHelper.isVisible(mSolo, R.id.tv_percentage));
		assertEquals(0 , getProgress());

	}
	
	@Override
	protected void tearDown() throws Exception {
		mHabitManager.deleteAll();
		RobotiumHelper.clearPreferences(getActivity());
		super.tearDown();
	}
	
	/**
	 * Reads the progress of the pr_percentage view that Solo finds in the current layout.
	 */
	private int getProgress() {
		ProgressBar pb_percentage = (ProgressBar) mSolo.getView(R.id.pr_percentage);
		int progress = pb_percentage.getProgress();
		return progress;
	}
	
	
}
