/*
 * Robotium instrumentation tests for the reward page of the habit list activity. They cover
 * adding, editing and deleting a reward through its dialog, and moving a reward from the locked
 * list to the unlocked list by changing storage. Each test dismisses the launch screen, adds a
 * habit, and switches the list pager to page 0 on the UI thread before acting. tearDown clears
 * habits, rewards and key-value entries, including the stored points, so no state carries over
 * between tests.
 */
package test.ui.phone;

import android.support.v4.view.ViewPager;
import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.KeyValue.KVManager;
import core.habits.Habit;
import core.habits.HabitManager;
import core.milestones.MilestoneManager;
import core.reward.Reward;
import core.reward.RewardItem;
import core.reward.RewardManager;

import gui.activities.HabitListActivity;
import gui.misc.Action;

import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

public class Test_reward extends ActivityInstrumentationTestCase2<HabitListActivity> {

    public Test_reward() {
        super(HabitListActivity.class);
    }

    private Solo mSolo;
    private HabitManager mHabitManager;
    private RewardManager mRewardManager;
    private KVManager mKVManager;
    private MilestoneManager mMilestoneManager;
    private RobotiumHelper mRobotiumHelper;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mSolo = new Solo(getInstrumentation());
        mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
        mHabitManager = new HabitManager(getActivity());
        mRewardManager = new RewardManager(getActivity());
        // The key-value store holds "current_points", which the lock test sets directly.
        mKVManager = new KVManager(getActivity());
        mMilestoneManager = new MilestoneManager(getActivity());
    }

    @Override
    protected void tearDown() throws Exception {
        // Deleting key-values here removes the points written by the lock test.
        mHabitManager.deleteAll(null);
        mRewardManager.deleteAll(null);
        mKVManager.deleteAll();
        super.tearDown();
    }

    // Test Add reward with 0 milestones
    public void test_reward_add(){
        // Check if the first screen contains tutorial is present or not. Fixes the screen accordingly
        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        // Wait for the HabitList to load
        getInstrumentation().waitForIdleSync();
        mHabitManager.add(new Habit("Test_habit"));
        getInstrumentation().waitForIdleSync();
        mSolo.sleep(2000);
        // The pager is final so the anonymous Runnable can capture it. Page 0 is where these tests
        // find the rewards.
        final ViewPager viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_list);
        ((HabitListActivity) getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Changing the page has to run on the UI thread, since the test body runs on the
                // instrumentation thread.
                viewPager.setCurrentItem(0);
            }
        });
        // go to reward tab
        mSolo.sleep(3000);
        // With the reward page showing, the ADD action opens the reward dialog rather than the
        // habit dialog.
        mRobotiumHelper.clickOnActionBarItem(Action.ADD);
        mSolo.sleep(2000);
        // Field 0 is cleared before the title is typed because typing adds to any existing text.
        // Field 1 receives the required points.
        mSolo.clearEditText(0);
        mSolo.enterText(0, "Test_reward");
        mSolo.sleep(500);
        mSolo.enterText(1, "1000");
        mSolo.sleep(500);
        mRobotiumHelper.clickOnText("Ok");
        mSolo.sleep(2000);
        boolean required_points = mSolo.searchText("1000", true);
        assertTrue("Required points not visible", required_points);
        boolean title = mSolo.searchText("Test_reward", true);
        assertTrue("Title not visible", title);
    }

    // Test Edit reward with 0 milestones
    public void test_reward_edit(){
        // Check if the first screen contains tutorial is present or not. Fixes the screen accordingly
        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        // Wait for the HabitList to load
        getInstrumentation().waitForIdleSync();
        mHabitManager.add(new Habit("Test_habit"));
        // The reward is stored with 10 required points, which is the value later searched for.
        RewardItem rewardItem = new Reward("Test_reward", 10);
        mRewardManager.add(rewardItem);
        getInstrumentation().waitForIdleSync();
        mSolo.sleep(2000);
        final ViewPager viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_list);
        ((HabitListActivity) getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0);
            }
        });
        // go to reward tab
        mSolo.sleep(3000);
        // A long click selects the reward so that the EDIT action opens the dialog with its
        // current values.
        mRobotiumHelper.longClickOnText("Test_reward");
        mSolo.sleep(2000);
        mRobotiumHelper.clickOnActionBarItem(Action.EDIT);
        mSolo.sleep(2000);

        mSolo.clearEditText(0);
        mSolo.enterText(0, "updated_reward");
        mSolo.sleep(500);
        // The points field already holds 10, so it is cleared first; otherwise "9999" would be
        // added to the old value.
        mSolo.clearEditText(1);
        mSolo.enterText(1, "9999");
        mSolo.sleep(500);
        mRobotiumHelper.clickOnText("Ok");
        mSolo.sleep(2000);
        boolean required_points = mSolo.searchText("9999", true);
        assertTrue("Required points not visible", required_points);
        boolean title = mSolo.searchText("updated_reward", true);
        assertTrue("Title not visible", title);
    }

    // Test delete reward
    public void test_reward_delete(){
        // Check if the first screen contains tutorial is present or not. Fixes the screen accordingly
        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        // Wait for the HabitList to load
        getInstrumentation().waitForIdleSync();
        mHabitManager.add(new Habit("Test_habit"));
        RewardItem rewardItem = new Reward("Test_reward", 10);
        mRewardManager.add(rewardItem);
        getInstrumentation().waitForIdleSync();
        mSolo.sleep(2000);
        final ViewPager viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_list);
        ((HabitListActivity) getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0);
            }
        });
        // go to reward tab
        mSolo.sleep(3000);
        // The reward must be visible before deletion for the later negative searches to mean it
        // was removed.
        boolean required_points = mSolo.searchText("10", true);
        assertTrue("Required points not visible", required_points);
        boolean title = mSolo.searchText("Test_reward", true);
        assertTrue("Title not visible", title);
        mRobotiumHelper.longClickOnText("Test_reward");
        mSolo.sleep(2000);
        mRobotiumHelper.clickOnActionBarItem(Action.DELETE);
        // The long sleep gives the list time to drop the deleted row before the absence checks.
        mSolo.sleep(4000);
        required_points = mSolo.searchText("10", true);
        assertFalse("Required points visible", required_points);
        title = mSolo.searchText("Test_reward", true);
        assertFalse("Title visible", title);
    }

    // Test Locked to Unlocked reward switch
    public void test_switch_between_locked_unlocked(){
        // Check if the first screen contains tutorial is present or not. Fixes the screen accordingly
        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        // Wait for the HabitList to load
        getInstrumentation().waitForIdleSync();
        mHabitManager.add(new Habit("Test_habit"));
        RewardItem rewardItem = new Reward("Test_reward", 10);
        int rewardID = mRewardManager.add(rewardItem);
        // The returned id is set so that the later update changes this stored reward.
        rewardItem.setID(rewardID);
        getInstrumentation().waitForIdleSync();
        mSolo.sleep(2000);
        final ViewPager viewPager = (ViewPager) mSolo.getView(R.id.vp_habit_list);
        ((HabitListActivity) getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0);
            }
        });
        // go to reward tab
        mSolo.sleep(3000);
        boolean required_points = mSolo.searchText("10", true);
        assertTrue("Required points not visible", required_points);
        boolean title = mSolo.searchText("Test_reward", true);
        assertTrue("Title not visible", title);
        // Add temp points
        mKVManager.putInt("current_points", 10);
        rewardItem.setIsLocked(false);
        mRewardManager.update(rewardItem);
        mSolo.sleep(2000);
        // After the update, the reward is expected to leave the list that is currently shown.
        required_points = mSolo.searchText("10", true);
        assertFalse("Required points not visible", required_points);
        title = mSolo.searchText("Test_reward", true);
        assertFalse("Title not visible", title);
        // Switching to the "Unlocked" list must show the reward again with its 10 points.
        mRobotiumHelper.clickOnText("Unlocked");
        mSolo.sleep(2000);
        required_points = mSolo.searchText("10", true);
        assertTrue("Required points not visible", required_points);
        title = mSolo.searchText("Test_reward", true);
        assertTrue("Title not visible", title);
    }

}
