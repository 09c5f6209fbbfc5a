package test.core.managers;

import android.test.AndroidTestCase;

import core.KeyValue.KVManager;
import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.exceptions.ConstraintInvalidatedException;
import core.habits.Habit;
import core.habits.HabitManager;
import core.milestones.Milestone;
import core.milestones.MilestoneItem;
import core.milestones.MilestoneManager;
import core.misc.LocalDate;
import core.reward.Reward;
import core.reward.RewardItem;
import core.reward.RewardManager;

public class Test_reward_manager extends AndroidTestCase {

    private KVManager mKVManager;
    private RewardManager mRewardManager;
    private MilestoneManager mMilestoneManager;
    private HabitManager mHabitManager;
    private CheckinManager mCheckinManager;
    private int mHabitID;

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        mKVManager = new KVManager(getContext());
        mRewardManager = new RewardManager(getContext());
        mMilestoneManager = new MilestoneManager(getContext());
        mCheckinManager = new CheckinManager(getContext());
        mHabitManager = new HabitManager(getContext());

        // Each test starts with a newly added habit, and the milestones below belong to it.
        mHabitID = mHabitManager.add(new Habit("Test_habit"));
    }

    @Override
    protected void tearDown() throws Exception {
        mKVManager.deleteAll();
        mRewardManager.deleteAll(null);
        mMilestoneManager.deleteAll(null);
        mHabitManager.deleteAll(null);
        super.tearDown();
    }

    /**
     * Tests the {@link RewardManager#add(RewardItem)} method
     * along with the {@link RewardManager#get(int)} method
     */
    public void test_add_get_delete() {
        RewardItem rewardItem = new Reward("Reward", 10);
        int id = mRewardManager.add(rewardItem);
        RewardItem returnRewardItem = mRewardManager.get(id);
        // Set after get so equality compares against the stored id.
        rewardItem.setID(id);

        assertEquals(rewardItem, returnRewardItem);

        // Now test delete
        mRewardManager.delete(id);
        // get returns null once a reward is deleted.
        assertNull(mRewardManager.get(id));
    }

    /**
     * Tests that if the required reward points to unlock this (reward) is less than the
     * current points then it will throw an exception when adding this
     */
    public void test_add_with_required_reward_points_less_than_current_points() {

        // Seeds the stored points so the reward below requires fewer than are already held.
        mKVManager.putInt("current_points", 10);

        RewardItem rewardItem = new Reward("Reward", 9);
        try {
            // A reward needing 9 points while 10 are held is rejected with
            // ConstraintInvalidatedException.
            mRewardManager.add(rewardItem);
            // The test must throw exception, hence test fails
            fail("Expected ConstraintInvalidatedException");
        } catch (ConstraintInvalidatedException e) {
            assertTrue(true);
        }
    }

    /**
     * Tests the {@link RewardManager#update(RewardItem)} method
     */
    public void test_update() {

        RewardItem rewardItem = new Reward("Reward", 10);
        int id = mRewardManager.add(rewardItem);
        rewardItem.setID(id);
        rewardItem.setRequiredPoints(20);
        mRewardManager.update(rewardItem);

        RewardItem updatedReward = mRewardManager.get(id);
        assertEquals(updatedReward.getRequiredPoints(), 20);
    }

    /**
     * Tests unlocking rewards, a reward should be unlocked only when the total reward points
     * accumulated achieves the reward point required to unlock this reward.
     */
    public void test_unlock() {

        // Add 2 milestones with reward points 8, 10
        MilestoneItem milestoneItem1 = new Milestone(mHabitID, 2);
        milestoneItem1.setRewardPoints(8);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        MilestoneItem milestoneItem2 = new Milestone(mHabitID, 5);
        milestoneItem2.setRewardPoints(10);
        int milestoneID2 = mMilestoneManager.add(milestoneItem2);
        milestoneItem2.setID(milestoneID2);

        // Add 2 rewards with reward points 18, 28
        RewardItem rewardItem1 = new Reward("Test_reward", 18);
        // 18 equals both milestones' points combined (8 + 10); 28 exceeds that sum.
        int rewardID1 = mRewardManager.add(rewardItem1);
        rewardItem1.setID(rewardID1);

        RewardItem rewardItem2 = new Reward("Test_reward2", 28);
        int rewardID2 = mRewardManager.add(rewardItem2);
        rewardItem2.setID(rewardID2);

        // Now add 2 checkins for milestone 1
        LocalDate localDate = new LocalDate();
        for(int i =0 ; i < 2; ++i) {
            LocalDate date = localDate.plusDays(i);
            CheckinItem checkinItem = new Checkin(date, mHabitID);
            // The stored points change as these checkins are added, with no direct write to the
            // key.
            checkinItem.setType(2);
            mCheckinManager.add(checkinItem);
        }

        // The -1 default tells a missing key apart from a stored 0.
        int currentRewardPoints = mKVManager.getInt("current_points", -1);
        // Two checkins reach only the first milestone, giving 8 points.
        assertEquals(8, currentRewardPoints);

        // First reward, 18 required points, still locked
        assertEquals(true, mRewardManager.get(rewardID1).getIsLocked());

        // Now add 6 more checkins so that the total reward points = 18
        localDate = new LocalDate().plusDays(2);
        // Dates start at today + 2, so days 2 to 7 follow days 0 and 1 without overlap, for 8
        // checkins in total.
        for(int i =0; i < 6; ++i) {
            LocalDate date = localDate.plusDays(i);
            CheckinItem checkinItem = new Checkin(date, mHabitID);
            checkinItem.setType(2);
            mCheckinManager.add(checkinItem);
        }

        currentRewardPoints = mKVManager.getInt("current_points", -1);
        // 8 + 10 = 18 once the second milestone is also reached.
        assertEquals(18, currentRewardPoints);

        // Unlocking is inclusive: 18 held points unlock the 18-point reward, while the 28-point
        // one stays locked.
        assertEquals(false, mRewardManager.get(rewardID1).getIsLocked());
        assertEquals(true, mRewardManager.get(rewardID2).getIsLocked());
    }
}
