/*
 * Checks that a note can be attached to a checked-in day in the habit list's week view. The test
 * stores one habit, handles the launch screen, takes the last enabled day position as today,
 * checks that day in, and long-clicks it to reach the add-note item. It then enters the note,
 * confirms it, and asks HabitListHelper whether the note marker shows for that day. Check-ins and
 * habits are cleared around each test.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_checkin_note_week extends ActivityInstrumentationTestCase2<HabitListActivity> {

    private Solo mSolo;
    private CheckinManager mCheckinManager;
    private HabitManager mHabitManager;
    private RobotiumHelper mRobotiumHelper;

    public Test_checkin_note_week() {
        super(HabitListActivity.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mSolo = new Solo(getInstrumentation());
        mCheckinManager = CheckinManager.getInstance();
        mHabitManager = HabitManager.getInstance();
        mCheckinManager.deleteAll();
        mHabitManager.deleteAll();
        mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
    }

    @Override
    protected void tearDown() throws Exception {
        mCheckinManager.deleteAll();
        mHabitManager.deleteAll();
        mSolo.finishOpenedActivities();
        super.tearDown();
    }

    public void test_checkin_note_week_add_normal() {
        //Initialization
        mHabitManager.add(new Habit("Test Habit"));

        //Launch Screen
        PhoneTestHelper.handleLauchScreen(mSolo);
        HabitListHelper helper = new HabitListHelper(mSolo,getInstrumentation());
        mSolo.waitForActivity(HabitListActivity.class);
        getInstrumentation().waitForIdleSync();
        // The position comes from the helper, so the test follows whichever day cell is the last
        // enabled one on the current device date.
        int today = helper.getLastEnabledPosition();

        //Set Note
        helper.checkin(today,1);
        helper.longClickOnWeekDay(today);
        mSolo.sleep(500);
        getInstrumentation().waitForIdleSync();
        View addView = mSolo.getView(R.id.item_add_note);
        mRobotiumHelper.clickOnView(addView);
        mSolo.sleep(500);
        getInstrumentation().waitForIdleSync();
        // Index 0 is the first EditText shown, in the note dialog opened by item_add_note.
        mSolo.enterText(0,"Note");
        mSolo.clickOnText("Ok");
        getInstrumentation().waitForIdleSync();

        assertTrue(helper.isNotePresent(today));
    }
}
