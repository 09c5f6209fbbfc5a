/*
 * Checks that turning on the compact view setting still holds after the habit list activity is
 * closed. setUp empties the singleton habit store and builds the helpers around one shared Solo.
 * The test then adds a habit, checks in, toggles the setting, finishes the activity and expects
 * the list helper to report compact view. tearDown wipes habits and preferences so the next run
 * starts again from the non-compact state that the first assertion requires.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;
import test.misc.SettingsHelper;

public class Test_compact extends ActivityInstrumentationTestCase2<HabitListActivity> {

    private Solo mSolo;
    private HabitListHelper mHabitListHelper;
    private RobotiumHelper mRobotiumHelper;
    private HabitManager mHabitManager;
    private SettingsHelper mSettingsHelper;

    public Test_compact() {
        super(HabitListActivity.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        mSolo = new Solo(getInstrumentation());
        mHabitManager = HabitManager.getInstance();

        // HabitManager is a singleton, so habits from earlier tests in the same process stay in
        // the store unless it is emptied here.
        mHabitManager.deleteAll();

        mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
        mSettingsHelper = new SettingsHelper(mSolo, getInstrumentation());
        mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());

    }

    @Override
    protected void tearDown() throws Exception {
        HabitManager.getInstance().deleteAll();
        RobotiumHelper.clearPreferences(getActivity());
        super.tearDown();
    }

    public void test_compact_circle() {

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class);

        mRobotiumHelper.sleep(1000);

        Habit habit = new Habit("Test");
        mHabitManager.add(habit);

        mRobotiumHelper.sleep(2000);

        mHabitListHelper.checkin(0, 1);

        // Precondition: the list starts non-compact; the test toggles the setting only after
        // confirming this.
        assertFalse(mHabitListHelper.getIsCompactView());
        mSettingsHelper.clickOnCompactView();

        // The activity is finished and the test waits 2000 ms before the check, so the assertion
        // sees the setting after the screen where it was toggled is gone.
        mSolo.getCurrentActivity().finish();

        mSolo.sleep(2000);


        assertTrue(mHabitListHelper.getIsCompactView());
    }

}
