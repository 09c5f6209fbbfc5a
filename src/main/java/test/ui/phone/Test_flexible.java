/*
 * Checks that the days between two check-ins of a flexible habit show as INACTIVE, once in the
 * detail screen and once in the list row's week. Each test runs the launch step, adds the habit
 * through the list helper with arguments 2 and 0, checks in at two positions and reads the status
 * of every cell in between. setUp and tearDown empty the singleton habit store, and tearDown also
 * clears preferences and finishes the current activity.
 */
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

public class Test_flexible extends ActivityInstrumentationTestCase2<HabitListActivity> {


    private Solo mSolo;
    private HabitListHelper mHabitListHelper;
    private SettingsHelper mSettingsHelper;
    private HabitDetailHelper mHabitDetailHelper;


    public Test_flexible() {
        super(HabitListActivity.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mSolo = new Solo(getInstrumentation());
        mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
        mSettingsHelper = new SettingsHelper(mSolo,getInstrumentation());
        mHabitDetailHelper = new HabitDetailHelper(mSolo,getInstrumentation());

        // The store is emptied after the helpers are built and before any test launches the list.
        HabitManager.getInstance().deleteAll();


    }

    @Override
    protected void tearDown() throws Exception {

        HabitManager.getInstance().deleteAll();
        RobotiumHelper.clearPreferences(getActivity());
        mSolo.getCurrentActivity().finish();
        super.tearDown();
    }


    
    public void test_flexible_month() {

       PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();

        mHabitListHelper.addFlexibleHabit("Test_Habit" ,2 , 0);

        mHabitListHelper.sleep(2000);

        String name = "Test_Habit";
        mSolo.clickOnText(name);

        mHabitDetailHelper.sleep(4000);

        // The swipe and the fixed sleeps around it give the detail screen time to settle before
        // the enabled positions are read from it.
        mHabitDetailHelper.swipeLeft();

        mHabitDetailHelper.sleep(1000);

        int first_enabled_position = mHabitDetailHelper.getFirstEnabledPosition();
        // Check-ins go at the first enabled position and at two before the last enabled one, so
        // the cells between them are the ones expected to stay inactive.
        mHabitDetailHelper.checkin(first_enabled_position , 1);
        mHabitDetailHelper.checkin(mHabitDetailHelper.getLastEnabledPosition()-2 , 1);

        mHabitDetailHelper.sleep(2000);

        // The upper bound is last-3, so for first = 5 and last = 30 the loop checks 6 through 26;
        // cell 27, next to the second check-in at 28, is not checked.
        for(int i = first_enabled_position + 1 ; i < mHabitDetailHelper.getLastEnabledPosition()-3; i++){
            STATUS status = mHabitDetailHelper.getStatus(i);
            assertEquals(STATUS.INACTIVE , status);
        }

    }

    public void test_flexible_week() {

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();

        mHabitListHelper.addFlexibleHabit("Test_Habit" ,2 , 0);

        mHabitListHelper.sleep(2000);

        mHabitListHelper.checkin(0,1);
        // Waiting for idle between the two taps lets the first check-in finish before the second.
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.checkin(6,1);

        mHabitListHelper.sleep(1000);

        // Week days 1 to 5 lie between the check-ins on days 0 and 6, and every one of them must
        // be INACTIVE.
        for(int i = 1 ; i < 6; i++){
            STATUS status = mHabitListHelper.getStatusForWeekDay(i);
            assertEquals(STATUS.INACTIVE , status);
        }
    }


}
