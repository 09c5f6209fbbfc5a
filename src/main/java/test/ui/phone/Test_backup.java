/*
 * Checks that a backup followed by a restore brings the habit list back to its earlier size. It
 * counts the visible habits, triggers Backup from the menu, deletes both habits through the UI,
 * triggers Restore and compares the counts. Habits are added through HabitManager after the list
 * screen is up, so the test waits before the first count. Both setUp and tearDown empty the habit
 * store.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.view.KeyEvent;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;
import core.misc.Profiler;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_backup extends ActivityInstrumentationTestCase2<HabitListActivity> {
    private Solo mSolo;
    private HabitManager mHabitManager;
    private HabitListHelper mHabitListHelper;
    private RobotiumHelper mRobotiumHelper;

    public Test_backup() {
        super(HabitListActivity.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mSolo = new Solo(getInstrumentation());
        mHabitManager = HabitManager.getInstance();
        mHabitManager.deleteAll();
        mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
        mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
    }

    @Override
    protected void tearDown() throws Exception {
        mHabitManager.deleteAll();
        super.tearDown();
    }

    public void test_backup_to_sd() {
        //Initialization
        PhoneTestHelper.handleLauchScreen(mSolo);
        //Execution
        mSolo.waitForActivity(HabitListActivity.class);
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();

        // Adding after launch relies on the list picking up the change during the following sleep
        // and idle wait.
        for (int i = 0; i < 2; i++) {
            Habit habit = new Habit("Habit " + i);
            mHabitManager.add(habit);
        }

        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();

        //Get actual Habit count
        int OriginalCount = mHabitListHelper.getNumOfHabits();
        Profiler.log("Original Count is " +OriginalCount);

        //Backup to secondary storage
        mSolo.sendKey(KeyEvent.KEYCODE_MENU);
        mRobotiumHelper.sleep(500);
        mSolo.clickOnText("Backup");
        //Wait
        mRobotiumHelper.sleep(5000);

        //Delete habit 0 and 1
        mRobotiumHelper.longClickOnText("Habit 0");
        mRobotiumHelper.sleep(2000);
        mRobotiumHelper.clickOnText("Habit 1");
        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();
        View deleteView = mSolo.getView(R.id.item_delete);
        mRobotiumHelper.clickOnView(deleteView);
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();

        //Restore from secondary storage
        mSolo.sendKey(KeyEvent.KEYCODE_MENU);
        mRobotiumHelper.sleep(500);
        mSolo.clickOnText("Restore");
        mRobotiumHelper.sleep(5000);

        //Get new Habit count
        int NewCount = mHabitListHelper.getNumOfHabits();
        Profiler.log("Original Count is " +NewCount);

        //Check equality
        assertEquals(OriginalCount,NewCount);
    }
}
