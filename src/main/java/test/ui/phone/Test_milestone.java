/*
 * Robotium instrumentation tests for the milestone tab of the habit add/edit dialog, opened from
 * the habit list activity. They check that a milestone's summary is shown and that the main tab's
 * count field is locked to the milestone target. Some tests open the dialog for a stored habit and
 * some for a new one; two also rotate to landscape and repeat the checks. Other tests write
 * milestones straight through MilestoneManager while the dialog stays open and assert that the
 * open dialog's views follow. setUp binds the driver, helpers and managers to the launched
 * activity, and tearDown empties habits and milestones so the next test starts from empty storage.
 */
package test.ui.phone;

import android.support.v4.view.ViewPager;
import android.test.ActivityInstrumentationTestCase2;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.habits.Habit;
import core.habits.HabitManager;
import core.milestones.Milestone;
import core.milestones.MilestoneItem;
import core.milestones.MilestoneManager;
import core.misc.LocalTime;
import core.unit.UnitCache;

import gui.activities.HabitListActivity;
import gui.misc.Action;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_milestone extends ActivityInstrumentationTestCase2<HabitListActivity> {

    public Test_milestone() {
        super(HabitListActivity.class);
    }

    private Solo mSolo;
    private HabitManager mHabitManager;
    private MilestoneManager mMilestoneManager;
    private RobotiumHelper mRobotiumHelper;
    private HabitListHelper mHabitListHelper;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // Built first because both helpers below take this driver.
        mSolo = new Solo(getInstrumentation());
        mHabitListHelper = new HabitListHelper(mSolo ,getInstrumentation());
        mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
        // getActivity() launches the activity under test if it is not running yet, so the managers
        // are tied to that live activity.
        mHabitManager = new HabitManager(getActivity());
        mMilestoneManager = new MilestoneManager(getActivity());
    }

    @Override
    protected void tearDown() throws Exception {
        // Two tests leave the activity in landscape; portrait is restored and given time to settle
        // before storage is cleared and the next test begins.
        mSolo.setActivityOrientation(Solo.PORTRAIT);
        mSolo.sleep(2000);
        mHabitManager.deleteAll(null);
        mMilestoneManager.deleteAll(null);
        super.tearDown();
    }

    public void test_milestone_add_rotate_existing_habit(){
        // Check if the first screen contains tutorial is present or not. Fixes the screen accordingly
        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        // Wait for the HabitList to load
        getInstrumentation().waitForIdleSync();
        // The habit is inserted through the manager instead of the UI, and the sleep gives the
        // list time to show it before it is long-clicked.
        mHabitManager.add(new Habit("Test_habit"));
        getInstrumentation().waitForIdleSync();
        mSolo.sleep(2000);
        // A long click selects the habit so that the EDIT action bar item opens the dialog for it.
        mRobotiumHelper.longClickOnText("Test_habit");
        mRobotiumHelper.clickOnActionBarItem(Action.EDIT);
        mSolo.sleep(1000);
        ViewPager viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_add_dialog);

        //GO to Milestone Tab
        mSolo.scrollViewToSide(viewPager, Solo.RIGHT);
        mSolo.sleep(4000);
        // Opens the dialog for a new milestone on the second pager page.
        View ivAddMilestone = mSolo.getView(R.id.iv_add);
        mSolo.clickOnView(ivAddMilestone);
        mSolo.sleep(1000);
        // Edit text indices follow the dialog's field order: 2 becomes the days, 5.0 the target
        // count and 9 the reward. This matches the summary "2 days  /  5.0 times" and the reward
        // "9 points" searched for below.
        mSolo.enterText(0, "2");
        mSolo.sleep(500);
        mSolo.enterText(1, "5.0");
        mSolo.sleep(500);
        mSolo.enterText(2, "9");
        mSolo.sleep(1000);
        mRobotiumHelper.clickOnText("Ok");
        mSolo.sleep(2000);
        // The second argument limits the search to visible views, and the double spaces around the
        // slash must match the row text exactly.
        boolean title = mSolo.searchText("2 days  /  5.0 times", true);
        assertTrue(title);
        boolean reward = mSolo.searchText("9 points");
        assertTrue(reward);

        // go to main tab
        mSolo.scrollViewToSide(viewPager, Solo.LEFT);
        mSolo.sleep(4000);
        EditText etUnit = (EditText) mSolo.getView(R.id.et_times);
        EditText etMin = (EditText) mSolo.getView(R.id.et_min);
        TextView tvUnit = (TextView) mSolo.getView(R.id.sp_unit);
        // With a milestone present, the count field stays visible but is disabled and copies the
        // milestone target 5.0. The minute field is hidden and the unit label reads "times".
        assertEquals(View.VISIBLE, etUnit.getVisibility());
        assertFalse(etUnit.isEnabled());
        assertEquals("5.0", etUnit.getText().toString().trim());
        assertEquals(View.GONE, etMin.getVisibility());
        assertEquals("times", tvUnit.getText().toString().trim());

        // Rotate to landscape
        mSolo.setActivityOrientation(Solo.LANDSCAPE);
        // Wait for rotation to complete
        mSolo.sleep(8000);

        // Check the data once more
        viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_add_dialog);
        //GO to Milestone Tab
        mSolo.scrollViewToSide(viewPager, Solo.RIGHT);
        // The pager is looked up again after rotation and is not reused, because the reference
        // taken before may belong to the view hierarchy from before the turn.
        mSolo.sleep(4000);

        // Repeating the same checks in landscape shows that the milestone and the locked count
        // field outlived the configuration change.
        title = mSolo.searchText("2 days  /  5.0 times", true);
        assertTrue(title);
        reward = mSolo.searchText("9 points");
        assertTrue(reward);

        // go to main tab
        mSolo.scrollViewToSide(viewPager, Solo.LEFT);
        mSolo.sleep(4000);
        etUnit = (EditText) mSolo.getView(R.id.et_times);
        etMin = (EditText) mSolo.getView(R.id.et_min);
        tvUnit = (TextView) mSolo.getView(R.id.sp_unit);
        assertEquals(View.VISIBLE, etUnit.getVisibility());
        assertFalse(etUnit.isEnabled());
        assertEquals("5.0", etUnit.getText().toString().trim());
        assertEquals(View.GONE, etMin.getVisibility());
        assertEquals("times", tvUnit.getText().toString().trim());
    }

    //  test add milestone
    public void test_milestone_add_and_rotate_new_habit(){
        // Check if the first screen contains tutorial is present or not. Fixes the screen accordingly
        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        // The ADD action opens the dialog for a habit not yet in storage, so the milestone entered
        // below belongs only to the dialog's state.
        mRobotiumHelper.clickOnActionBarItem(Action.ADD);
        mSolo.sleep(1000);
        ViewPager viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_add_dialog);

        //GO to Milestone Tab
        mSolo.scrollViewToSide(viewPager, Solo.RIGHT);
        mSolo.sleep(4000);
        View ivAddMilestone = mSolo.getView(R.id.iv_add);
        mSolo.clickOnView(ivAddMilestone);

        mSolo.sleep(1000);
        mSolo.enterText(0, "2");
        mSolo.sleep(500);
        mSolo.enterText(1, "5.0");
        mSolo.sleep(500);
        mSolo.enterText(2, "9");
        mSolo.sleep(1000);
        mRobotiumHelper.clickOnText("Ok");
        mSolo.sleep(2000);
        boolean title = mSolo.searchText("2 days  /  5.0 times", true);
        assertTrue(title);
        boolean reward = mSolo.searchText("9 points");
        assertTrue(reward);

        // go to main tab
        mSolo.scrollViewToSide(viewPager, Solo.LEFT);
        mSolo.sleep(4000);
        EditText etUnit = (EditText) mSolo.getView(R.id.et_times);
        EditText etMin = (EditText) mSolo.getView(R.id.et_min);
        TextView tvUnit = (TextView) mSolo.getView(R.id.sp_unit);
        assertEquals(View.VISIBLE, etUnit.getVisibility());
        assertFalse(etUnit.isEnabled());
        assertEquals("5.0", etUnit.getText().toString().trim());
        assertEquals(View.GONE, etMin.getVisibility());
        assertEquals("times", tvUnit.getText().toString().trim());

        // Rotate to landscape
        mSolo.setActivityOrientation(Solo.LANDSCAPE);
        // Wait for rotation to complete
        mSolo.sleep(8000);

        // Check the data once more
        viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_add_dialog);
        //GO to Milestone Tab
        mSolo.scrollViewToSide(viewPager, Solo.RIGHT);
        mSolo.sleep(4000);

        title = mSolo.searchText("2 days  /  5.0 times", true);
        assertTrue(title);
        reward = mSolo.searchText("9 points");
        assertTrue(reward);

        // go to main tab
        mSolo.scrollViewToSide(viewPager, Solo.LEFT);
        mSolo.sleep(4000);
        etUnit = (EditText) mSolo.getView(R.id.et_times);
        etMin = (EditText) mSolo.getView(R.id.et_min);
        tvUnit = (TextView) mSolo.getView(R.id.sp_unit);
        assertEquals(View.VISIBLE, etUnit.getVisibility());
        assertFalse(etUnit.isEnabled());
        // As in the existing-habit test, the rotation must keep 5.0 in the disabled count field
        // even though nothing has been saved.
        assertEquals("5.0", etUnit.getText().toString().trim());
        assertEquals(View.GONE, etMin.getVisibility());
        assertEquals("times", tvUnit.getText().toString().trim());
    }

    /**
     * Test whether the records of the existing habit are updated
     * based on the milestone data of the existing habit
     *
     */
    public void test_existing_habit_update_on_milestone_update() {
        // Check if the first screen contains tutorial is present or not. Fixes the screen accordingly
        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        // Wait for the HabitList to load
        getInstrumentation().waitForIdleSync();

        // create new habit
        int habitID = mHabitManager.add(new Habit("Test_habit"));
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();
        mRobotiumHelper.longClickOnText("Test_habit");
        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();
        mRobotiumHelper.clickOnActionBarItem(Action.EDIT);
        mSolo.sleep(1000);
        ViewPager viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_add_dialog);

        // add new milestone
        mSolo.scrollViewToSide(viewPager, Solo.RIGHT);
        mSolo.sleep(4000);
        // The second constructor argument is the milestone's day count; the edit test finds such a
        // milestone by the text "10 days".
        Milestone milestone = new Milestone(habitID, 10);
        milestone.setUnitID(2);
        milestone.setTargetCount(5.0f);
        // The milestone is stored directly while the dialog is open, so the asserts below test
        // whether the dialog reacts to storage changes.
        int milestoneID = mMilestoneManager.add(milestone);
        mSolo.sleep(1000);

        // check unit and unit count
        mSolo.scrollViewToSide(viewPager, Solo.LEFT);
        mSolo.sleep(4000);
        EditText etUnit = (EditText) mSolo.getView(R.id.et_times);
        EditText etMin = (EditText) mSolo.getView(R.id.et_min);
        TextView tvUnit = (TextView) mSolo.getView(R.id.sp_unit);
        assertFalse(etUnit.isEnabled());
        assertFalse(tvUnit.isEnabled());
        // The expected unit name comes from UnitCache for id 2, so the check does not depend on
        // the name's wording.
        assertEquals(UnitCache.get(2, this.getActivity()).getName(), tvUnit.getText().toString());
        assertEquals("5.0", etUnit.getText().toString().trim());
        assertEquals(View.GONE, etMin.getVisibility());

        // update the milestone
        milestone.setID(milestoneID);
        milestone.setUnitID(4);
        // A time target of 3:55 with unit 4 is expected to split across two fields: "3" in the
        // count field and "55" in the now visible minute field.
        milestone.setTargetCountTime(new LocalTime(3,55));
        mMilestoneManager.update(milestone);
        mSolo.sleep(4000);
        // These are the same view references fetched before the update, so the checks prove the
        // dialog changed them in place.
        assertFalse(etUnit.isEnabled());
        assertFalse(tvUnit.isEnabled());
        assertEquals(View.VISIBLE, etMin.getVisibility());
        assertEquals(UnitCache.get(4, this.getActivity()).getName(), tvUnit.getText().toString());
        assertEquals("3", etUnit.getText().toString().trim());
        assertEquals("55", etMin.getText().toString().trim());

        // change back to old unit, create another milestone
        MilestoneItem milestone2 = new Milestone(habitID, 2);
        milestone2.setUnitID(2);
        milestone2.setTargetCount(3.0f);
        mMilestoneManager.add(milestone2);
        mSolo.sleep(1000);
        assertFalse(etUnit.isEnabled());
        assertFalse(tvUnit.isEnabled());
        assertEquals(UnitCache.get(2, this.getActivity()).getName(), tvUnit.getText().toString());
        assertEquals("3.0", etUnit.getText().toString().trim());
        assertEquals(View.GONE, etMin.getVisibility());

        // delete all milestones
        mMilestoneManager.deleteAll(null);
        mSolo.sleep(2000);
        assertTrue(etUnit.isEnabled());
        assertTrue(tvUnit.isEnabled());
        assertEquals(UnitCache.get(2, this.getActivity()).getName(), tvUnit.getText().toString());
        assertEquals("3.0", etUnit.getText().toString().trim());
        assertEquals(View.GONE, etMin.getVisibility());
    }

    // Test edit milestone
    public void test_milestone_edit(){
        // Check if the first screen contains tutorial is present or not. Fixes the screen accordingly
        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        // Wait for the HabitList to load
        getInstrumentation().waitForIdleSync();
        int habitID = mHabitManager.add(new Habit("Test_habit"));
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();
        // A screenshot named "Initial_State" is taken through the list helper before the dialog
        // opens.
        mHabitListHelper.takeScreenShot("Initial_State");
        mRobotiumHelper.longClickOnText("Test_habit");
        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();
        mRobotiumHelper.clickOnActionBarItem(Action.EDIT);
        mSolo.sleep(1000);
        ViewPager viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_add_dialog);

        // add new milestone
        mSolo.scrollViewToSide(viewPager, Solo.RIGHT);
        mSolo.sleep(4000);
        MilestoneItem milestone = new Milestone(habitID, 10);
        milestone.setUnitID(2);
        milestone.setTargetCount(5.0f);
        int milestoneID = mMilestoneManager.add(milestone);
        mSolo.sleep(1000);

        // Long-clicking the row whose text contains "10 days" brings up the milestone edit button.
        mRobotiumHelper.longClickOnText("10 days");
        mSolo.sleep(2000);
        View btnEdit = mSolo.getView(R.id.btn_milestone_edit);
        mSolo.clickOnView(btnEdit);
        mSolo.sleep(4000);
        // Each field is cleared before typing because entered text is added to what the field
        // already holds.
        mSolo.clearEditText(0);
        mSolo.enterText(0, "9");
        mSolo.sleep(1000);
        mSolo.clearEditText(1);
        mSolo.enterText(1, "2.0");
        mSolo.sleep(1000);
        mSolo.clickOnText("Ok");
        mSolo.sleep(1000);
        // The milestone is reread from storage, so the assert checks what was saved and not what
        // the dialog shows. Only the target is compared, 2.0.
        milestone = mMilestoneManager.get(milestoneID);
        // Boxing both values selects assertEquals(Object, Object). The JUnit 3 float overload also
        // needs a delta argument.
        assertEquals(Float.valueOf(2.0f), Float.valueOf(milestone.getTargetCount()));

    }

    /**
     * Clicks the first view with id iv_add through the Robotium helper.
     */
    private void clickOnAddIcon()  {
        mRobotiumHelper.clickOnView(R.id.iv_add, 0);
    }

}
