/*
 * Drives the habit list screen through Robotium to check three ways of archiving a habit: the
 * long-click action bar, the archived switch in the edit dialog, and the drawer's Archived filter.
 * Each test seeds two habits through the HabitManager singleton, reads the visible count with
 * HabitListHelper, performs the UI action, and asserts the count moved by exactly one. setUp and
 * tearDown both empty the habit store, so every test starts and ends with no leftover habits.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.view.View;
import android.widget.Switch;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;
import core.misc.Profiler;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_archive extends ActivityInstrumentationTestCase2<HabitListActivity> {

    private Solo mSolo;
    private HabitManager mHabitManager;
    private HabitListHelper mHabitListHelper;
    private RobotiumHelper mRobotiumHelper;

    public Test_archive() {
        super(HabitListActivity.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mSolo = new Solo(getInstrumentation());
        mHabitManager = HabitManager.getInstance();
        // Clearing here makes the seeded "Habit 0" and "Habit 1" the only habits, so habits left
        // by earlier tests cannot disturb the count differences below.
        mHabitManager.deleteAll();
        //Instantiating Helper
        mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
        mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
    }

    @Override
    protected void tearDown() throws Exception {
        mHabitManager.deleteAll();
        super.tearDown();
    }

    public void test_archive_action_bar() {
        //Initialization
        for (int i = 0; i < 2; i++) {
            Habit habit = new Habit("Habit " + i);
            mHabitManager.add(habit);
        }

        //Launch Screen
        PhoneTestHelper.handleLauchScreen(mSolo);

        //Execution
        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();
        //Get actual Habit count
        int OriginalCount = mHabitListHelper.getNumOfHabits();
        Profiler.log("Original Count is " + OriginalCount);

        //Archive habit
        mRobotiumHelper.longClickOnText("Habit 0");
        // The sleep lets the long click take effect before item_archive is looked up;
        // waitForIdleSync then waits for the main thread to go idle.
        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();
        View viewDelete = mSolo.getView(R.id.item_archive);
        mRobotiumHelper.clickOnView(viewDelete);
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();

        //Get new habit count
        int NewCount = mHabitListHelper.getNumOfHabits();
        Profiler.log("New Count is " + NewCount);
        //Check
        assertEquals(1, OriginalCount - NewCount);
    }

    public void test_archive_habit_add_dialog() {
        //Initialization
        for (int i = 0; i < 2; i++) {
            Habit habit = new Habit("Habit " + i);
            mHabitManager.add(habit);
        }

        //Launch Screen
        PhoneTestHelper.handleLauchScreen(mSolo);

        //Execution
        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();
        //Get actual Habit count
        int OriginalCount = mHabitListHelper.getNumOfHabits();
        Profiler.log("Original Count is " + OriginalCount);

        //Edit habit and mark it archived
        mHabitListHelper.clickOnEdit();
        getInstrumentation().waitForIdleSync();

        Switch swArchived = (Switch) mSolo.getView(R.id.sw_archived);
        assertFalse(swArchived.isChecked());
        mSolo.clickOnView(swArchived);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.clickOnHabitSaveButton();

        getInstrumentation().waitForIdleSync();
        // Waiting after the save gives the list time to drop the archived habit before it is
        // recounted.
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();

        //Get new habit count
        int NewCount = mHabitListHelper.getNumOfHabits();
        Profiler.log("New Count is " + NewCount);
        //Check
        assertEquals(1, OriginalCount - NewCount);
    }

    public void test_archive_navigation_drawer() {
        //Initialization
        for (int i = 0; i < 2; i++) {
            Habit habit = new Habit("Habit " + i);
            mHabitManager.add(habit);
        }
        //Launch Screen
        PhoneTestHelper.handleLauchScreen(mSolo);

        //Execution
        mSolo.waitForActivity(HabitListActivity.class);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.openDrawer();
        mSolo.clickOnText("Archived");
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.closeDrawer();
        mSolo.sleep(2000);

        //Get actual archived Habit count
        int OriginalCount = mHabitListHelper.getNumOfHabits();
        Profiler.log("Original Archived Count is " + OriginalCount);

        //Check out of archive tab and archive a habit
        mHabitListHelper.openDrawer();
        mSolo.clickOnText("All");
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.closeDrawer();
        mSolo.sleep(2000);

        //Archive habit
        mRobotiumHelper.longClickOnText("Habit 0");
        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();
        View viewDelete = mSolo.getView(R.id.item_archive);
        mRobotiumHelper.clickOnView(viewDelete);
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();

        //Check the Archived Type
        mHabitListHelper.openDrawer();
        mSolo.clickOnText("Archived");
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.closeDrawer();
        mSolo.sleep(2000);

        //Get new archived habit count
        int NewCount = mHabitListHelper.getNumOfHabits();
        Profiler.log("New Count is " + NewCount);
        //Check
        assertEquals(1, NewCount - OriginalCount);
    }
}
