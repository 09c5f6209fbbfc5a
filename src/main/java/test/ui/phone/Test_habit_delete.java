/*
 * Deletes habits through the list's selection and checks the remaining count through the list
 * helper. Habits are put into the singleton store before the launch step, one title is
 * long-clicked, any others are clicked, then the R.id.item_delete view and the "Yes" text are
 * clicked. setUp empties the store and calls getActivity(), which launches HabitListActivity;
 * tearDown empties the store again.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.test.FlakyTest;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_habit_delete extends ActivityInstrumentationTestCase2<HabitListActivity> {
    private Solo mSolo;
    private HabitListHelper mHabitListHelper;
    private HabitManager mHabitManager;
    private RobotiumHelper mRobotiumHelper;

    public Test_habit_delete() {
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
        // getActivity() launches HabitListActivity on its first call, so the activity is running
        // before each test adds its habits.
        getActivity();
    }

    @Override
    protected void tearDown() throws Exception {
        mHabitManager.deleteAll();
        super.tearDown();
    }

    /**
     * FlakyTest marks the test for the instrumentation runner to rerun if it fails.
     */
    @FlakyTest
    public void test_deleting_multiple_habit() {
        for (int i = 0; i < 3; i++) {
            mHabitManager.add(new Habit("Test_habit " + i));
        }

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();

        // Only the first title gets a long click; the other two get plain clicks after it.
        mRobotiumHelper.longClickOnText("Test_habit 0");
        mRobotiumHelper.clickOnText("Test_habit 1");
        mRobotiumHelper.clickOnText("Test_habit 2");

        // The sleep and idle sync let the screen settle after the clicks before item_delete is
        // looked up.
        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();

        View item_delete = mSolo.getView(R.id.item_delete);
        mRobotiumHelper.clickOnView(item_delete);

        mSolo.sleep(2000);

        // After 2000 ms the "Yes" text is clicked to confirm the deletion.
        mSolo.clickOnText("Yes");
        getInstrumentation().waitForIdleSync();

        // All three habits must be gone, leaving a count of 0.
        assertEquals(0, mHabitListHelper.getNumOfHabits());

    }


    @FlakyTest
    public void test_deleting_single_habit() {
        mHabitManager.add(new Habit("Test_habit"));

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();

        // The baseline is read after launch; with the one stored habit it is 1, so the expected
        // count after deleting is 0.
        int num_of_habbits = mHabitListHelper.getNumOfHabits();

        mRobotiumHelper.longClickOnText("Test_habit");

        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();

        View item_delete = mSolo.getView(R.id.item_delete);
        mRobotiumHelper.clickOnView(item_delete);

        mSolo.sleep(2000);

        mSolo.clickOnText("Yes");
        getInstrumentation().waitForIdleSync();

        assertEquals(mHabitListHelper.getNumOfHabits(), num_of_habbits - 1);
    }
}
