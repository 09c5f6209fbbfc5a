/*
 * Instrumented use-case tests that drive the habit, milestone, unit, checkin and key-value
 * managers against the test context and check how they react to one another. Each test builds a
 * habit, attaches milestones with stacked target streaks (typically 2, 4 and 6), adds or changes
 * checkins on consecutive past days, then reads back the milestone completion flags, the habit's
 * current milestone and consecutive-day count, and the running "current_points" integer in the
 * key-value store. The managers share one backing store, so the state one writes is what another
 * is expected to have updated. setUp creates fresh managers before each test and tearDown empties
 * every table and the key-value store afterwards, so each test starts from zero points and no
 * rows.
 */
package test.core;

import android.test.AndroidTestCase;

import core.KeyValue.KVManager;
import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.habits.Habit;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.milestones.Milestone;
import core.milestones.MilestoneItem;
import core.milestones.MilestoneManager;
import core.misc.LocalDate;
import core.misc.LocalTime;
import core.unit.Unit;
import core.unit.UnitItem;
import core.unit.UnitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Test methods run independently; each relies on tearDown from the previous test having removed
 * all habits, milestones, units, checkins and stored points, since several assertions compare
 * against absolute point totals.
 */
public class UseCases extends AndroidTestCase {

    /**
     * Managers are recreated for every test in setUp; they all use the same test context, so
     * changes written through one manager are visible through the others.
     */
    private HabitManager mHabitManager;
    private MilestoneManager mMilestoneManager;
    private UnitManager mUnitManager;
    private CheckinManager mCheckinManager;
    /**
     * Holds the "current_points" counter that milestone completion adds to and un-completion
     * subtracts from; getInt with default 0 is used so a missing key reads as zero points.
     */
    private KVManager mKVManager;

    @Override
    protected void setUp() throws Exception {
        // The base setUp runs first so getContext returns a usable context before any manager is
        // built from it.
        super.setUp();
        // Habits are created here before milestones in every test, because milestones are built
        // from the habit ID that add returns.
        mHabitManager = new HabitManager(getContext());
        mMilestoneManager = new MilestoneManager(getContext());
        mUnitManager = new UnitManager(getContext());
        mCheckinManager = new CheckinManager(getContext());
        mKVManager = new KVManager(getContext());
    }

    /**
     * Runs after every test, whether it passed or failed, so later tests do not see leftover rows
     * or points.
     */
    @Override
    protected void tearDown() throws Exception {
        // after filling habit table milestone table and unit table
        // they should be empty after each test
        // need foreign keys get deleted to maintain invariant
        mMilestoneManager.deleteAll(null);
        // Habits are cleared after their milestones, keeping the order the existing note asks for.
        mHabitManager.deleteAll(null);
        mUnitManager.deleteAll(null);
        mCheckinManager.deleteAll(null);
        // Resetting the key-value store makes "current_points" read as 0 again, which the first
        // point assertion of each checkin test depends on.
        mKVManager.deleteAll();
        // Base tearDown is called last so the context stays valid while the deletes above run.
        super.tearDown();
    }

    // test usecases in core part of list
    // map function to actions in test
    // milestone add delete update unit habit and checkin delete

    public void test_on_milestone_add() {
        // given a habit
        HabitItem habit = new Habit("test_habit");
        // The habit starts with unit 1 and target count 3; the last scenario below changes the
        // unit to check that a milestone with a matching unit and a time target is still
        // preferred.
        habit.setUnitID(1);
        habit.setTargetCount(3f);
        // The returned ID is the only handle to the stored habit; the local object keeps no ID, so
        // later reads go through get(habitID).
        int habitID = mHabitManager.add(habit);

        // when a milestone added to that habit
        MilestoneItem milestoneItem = new Milestone(habitID, 3);
        // First milestone has target streak 3; the habit has no current milestone yet, so this one
        // is expected to become current.
        int milestoneID = mMilestoneManager.add(milestoneItem);
        // then milestone should become habit's current milestone
        habit = mHabitManager.get(habitID);
        // The habit's consecutive-day value is expected to mirror the current milestone's target
        // streak, here 3.
        assertEquals(milestoneItem.getTargetStreak(), habit.getConsecutiveDays());
        assertEquals(milestoneID, habit.getMilestoneID());

        // when an new milestone added to that habit, && new milestone streak easier to reach than current milestone
        milestoneItem = new Milestone(habitID, 2);
        // Streak 2 is lower than the current 3, so this milestone is expected to replace it and
        // the consecutive-day value to drop to 2.
        milestoneID = mMilestoneManager.add(milestoneItem);

        // then milestone should become the habit's current milestone
        habit = mHabitManager.get(habitID);
        assertEquals(milestoneItem.getTargetStreak(), habit.getConsecutiveDays());
        assertEquals(milestoneID, habit.getMilestoneID());
        // when a new milestone added to that habit, && new milestone streak same as current milestone
        // but new milestone count is larger than current milestone count
        milestoneItem = new Milestone(habitID, 2);
        // Same streak 2 as the current milestone but target count 5, above the current one; the
        // expectation is that the current milestone is kept.
        milestoneItem.setTargetCount(5f);
        milestoneID = mMilestoneManager.add(milestoneItem);

        // then milestone should not become the habit's current milestone
        habit = mHabitManager.get(habitID);
        // Only inequality is checked, so the test does not pin down which milestone remains
        // current, just that the new one did not take over.
        assertTrue(milestoneID != habit.getMilestoneID());

        // when a new milestone added to that habit, && new milestone streak same as current milestone
        // with a different unit and a target time
        habit.setUnitID(4);
        // The habit object here was reloaded by get, so it carries the stored ID and update writes
        // to the same row.
        mHabitManager.update(habit);
        milestoneItem = new Milestone(habitID, 2);
        milestoneItem.setUnitID(4);
        // This milestone has the same streak 2, the habit's new unit 4 and a 10:00 time target
        // instead of a count; it is expected to become current.
        milestoneItem.setTargetCountTime(new LocalTime(10,0));
        milestoneID = mMilestoneManager.add(milestoneItem);

        // then milestone should become the habit's current milestone
        habit = mHabitManager.get(habitID);
        assertEquals(milestoneID, habit.getMilestoneID());

    }

    /**
     * Three milestones with streaks 2, 3 and 4 are added; the streak-2 one is expected to be
     * current, and deleting it should promote the streak-3 one.
     */
    public void test_on_milestone_delete() {
        // given a habit with milestones
        HabitItem habit = new Habit("test_habit");
        habit.setUnitID(1);
        habit.setTargetCount(3f);
        int habitID = mHabitManager.add(habit);

        MilestoneItem milestoneItem = new Milestone(habitID, 2);
        // Added first with the lowest streak, so it becomes current and stays current while the
        // higher streaks are added.
        int milestoneID = mMilestoneManager.add(milestoneItem);

        MilestoneItem secondMilestoneItem = new Milestone(habitID, 3);
        int newMilestoneID = mMilestoneManager.add(secondMilestoneItem);

        MilestoneItem thirdMilestoneItem = new Milestone(habitID, 4);
        mMilestoneManager.add(thirdMilestoneItem);

        // when current milestone has been deleted
        assertEquals(milestoneID, mHabitManager.get(habitID).getMilestoneID());
        // The milestone object from the constructor has no ID, so the ID returned by add is set
        // before delete is called with the object.
        milestoneItem.setID(milestoneID);
        mMilestoneManager.delete(milestoneItem);
        // then the milestone with second lowest streak should become current milestone
        assertEquals(newMilestoneID, mHabitManager.get(habitID).getMilestoneID());
    }

    /**
     * Milestones with streaks 2 (count 1), 3 and 4 are created; then the streak-4 one is rewritten
     * to streak 2 with count 0, which should outrank the existing streak-2 milestone on count.
     */
    public void test_on_milestone_update() {
        // given a habit with milestones
        HabitItem habit = new Habit("test_habit");
        habit.setUnitID(1);
        habit.setTargetCount(3f);
        int habitID = mHabitManager.add(habit);

        MilestoneItem milestoneItem = new Milestone(habitID, 2);
        // Count 1 gives the later update something to beat: equal streak 2 with count 0 is
        // expected to win.
        milestoneItem.setTargetCount(1);
        int milestoneID = mMilestoneManager.add(milestoneItem);

        milestoneItem = new Milestone(habitID, 3);
        mMilestoneManager.add(milestoneItem);

        milestoneItem = new Milestone(habitID, 4);
        // Named for the state after the update below, not at creation: when added it has the
        // highest streak, 4.
        int lowestMilestoneID = mMilestoneManager.add(milestoneItem);

        // when milestone has been updated to have lower count but same streak as current
        assertEquals(milestoneID, mHabitManager.get(habitID).getMilestoneID());
        // The same object that was passed to add is reused, so its ID must be set before update
        // can address the stored row.
        milestoneItem.setID(lowestMilestoneID);
        milestoneItem.setTargetStreak(2);
        milestoneItem.setTargetCount(0f);
        // After the update the milestone has streak 2 and count 0, tying on streak with the
        // current one and beating it on count 0 against 1.
        mMilestoneManager.update(milestoneItem);

        // then the milestone with lowest streak and lowest count is current milestone
        assertEquals(lowestMilestoneID, mHabitManager.get(habitID).getMilestoneID());
    }


    /**
     * Builds twelve consecutive daily checkins walking backwards from yesterday, checks points
     * accumulate as 2, then 6, then 12, and expects deleting every checkin to un-complete all
     * milestones and return points to 0.
     */
    public void test_on_delete_all_checkins() {
        // given a habit with milestones
        HabitItem habitItem = new Habit("Test_habit");
        // No unit or target is set on the habit, so all milestone and checkin behaviour here runs
        // on the habit's defaults.
        int habitID = mHabitManager.add(habitItem);
        habitItem.setID(habitID);

        // create milestones for habit
        MilestoneItem milestoneItem1 = new Milestone(habitID, 2);
        // Reward points equal each milestone's streak (2, 4, 6), so the expected totals are 2,
        // 2+4=6 and 2+4+6=12.
        milestoneItem1.setRewardPoints(2);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        MilestoneItem milestoneItem2 = new Milestone(habitID, 4);
        milestoneItem2.setRewardPoints(4);
        int milestoneID2 = mMilestoneManager.add(milestoneItem2);
        milestoneItem2.setID(milestoneID2);

        MilestoneItem milestoneItem3 = new Milestone(habitID, 6);
        milestoneItem3.setRewardPoints(6);
        int milestoneID3 = mMilestoneManager.add(milestoneItem3);
        milestoneItem3.setID(milestoneID3);

        // Collects every checkin ID in insertion order; the newest date is first and the oldest
        // last, because each loop moves dueDate one day further back.
        List<Integer> checkinIDS = new ArrayList<>();

        LocalDate dueDate = new LocalDate();
        int i;
        for (i = 0; i < 2; i++) {
            // dueDate is decremented before use, so the first checkin lands on yesterday and the
            // second on two days ago; today gets no checkin.
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        // After two consecutive checkins the streak-2 milestone is expected to be completed and
        // its 2 points added.
        milestoneItem1 = mMilestoneManager.get(milestoneID1);
        assertTrue(milestoneItem1.getIsCompleted());
        int currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);



        // Four more days extend the run to six (today-3 through today-6 added), which is where the
        // streak-4 milestone is expected to complete, since the milestones' streaks stack: 2 + 4 =
        // 6.
        for (i = 0; i < 4; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        // milestoneItem1 is not reloaded here; its reward points were read from the store earlier
        // and are reused in the sum.
        milestoneItem2 = mMilestoneManager.get(milestoneID2);
        assertTrue(milestoneItem2.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints(),
                currentPoints);

        // Six more days bring the run to twelve checkins, matching 2 + 4 + 6, the point where the
        // streak-6 milestone is expected to complete.
        for (i = 0; i < 6; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        assertTrue(milestoneItem3.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints()
                        + milestoneItem3.getRewardPoints(),
                currentPoints);

        // when delete all checkins of habit
        mCheckinManager.deleteFromList(checkinIDS);
        // then milestones become uncompleted and points are removed
        assertFalse(mMilestoneManager.get(milestoneID1).getIsCompleted());
        assertFalse(mMilestoneManager.get(milestoneID2).getIsCompleted());
        assertFalse(mMilestoneManager.get(milestoneID3).getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(0, currentPoints);
    }


    /**
     * Same twelve-day setup as the delete-all test, then only the oldest checkin is removed; the
     * run falls to 11 days, below 12, so only the streak-6 milestone is expected to be undone.
     */
    public void test_on_delete_checkin_sequentially() {
        // given a habit with milestones
        HabitItem habitItem = new Habit("Test_habit");
        int habitID = mHabitManager.add(habitItem);
        habitItem.setID(habitID);

        // create milestones for habit
        MilestoneItem milestoneItem1 = new Milestone(habitID, 2);
        milestoneItem1.setRewardPoints(2);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        MilestoneItem milestoneItem2 = new Milestone(habitID, 4);
        milestoneItem2.setRewardPoints(4);
        int milestoneID2 = mMilestoneManager.add(milestoneItem2);
        milestoneItem2.setID(milestoneID2);

        MilestoneItem milestoneItem3 = new Milestone(habitID, 6);
        milestoneItem3.setRewardPoints(6);
        int milestoneID3 = mMilestoneManager.add(milestoneItem3);
        milestoneItem3.setID(milestoneID3);

        List<Integer> checkinIDS = new ArrayList<>();

        LocalDate dueDate = new LocalDate();
        int i;
        // Each loop moves further into the past, so the checkins end up covering yesterday through
        // twelve days ago with no gaps.
        for (i = 0; i < 2; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        // Only completion is checked at this stage; points are checked once, after all three
        // milestones complete.
        milestoneItem1 = mMilestoneManager.get(milestoneID1);
        assertTrue(milestoneItem1.getIsCompleted());


        for (i = 0; i < 4; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem2 = mMilestoneManager.get(milestoneID2);
        assertTrue(milestoneItem2.getIsCompleted());

        for (i = 0; i < 6; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        assertTrue(milestoneItem3.getIsCompleted());
        // 2 + 4 + 6 = 12 points are expected once all three milestones are complete.
        int currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints()
                        + milestoneItem3.getRewardPoints(),
                currentPoints);

        // when delete last checkin
        mCheckinManager.delete(checkinIDS.get(checkinIDS.size() - 1).intValue());
        // then last milestone become uncompleted and second last milestone remains completed
        assertFalse(mMilestoneManager.get(milestoneID3).getIsCompleted());
        // Removing milestone 3's 6 points should leave 2 + 4 = 6.
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints(),
                currentPoints);
    }


    /**
     * Same setup as the sequential-delete test, but the second-to-last ID (eleven days ago) is
     * deleted; the test expects every milestone to stay completed and points to stay at 12.
     */
    public void test_on_delete_checkin_after_all_milestones_completed() {
        // given a habit with milestones
        HabitItem habitItem = new Habit("Test_habit");
        int habitID = mHabitManager.add(habitItem);
        habitItem.setID(habitID);

        // create milestones for habit
        MilestoneItem milestoneItem1 = new Milestone(habitID, 2);
        milestoneItem1.setRewardPoints(2);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        MilestoneItem milestoneItem2 = new Milestone(habitID, 4);
        milestoneItem2.setRewardPoints(4);
        int milestoneID2 = mMilestoneManager.add(milestoneItem2);
        milestoneItem2.setID(milestoneID2);

        MilestoneItem milestoneItem3 = new Milestone(habitID, 6);
        milestoneItem3.setRewardPoints(6);
        int milestoneID3 = mMilestoneManager.add(milestoneItem3);
        milestoneItem3.setID(milestoneID3);

        List<Integer> checkinIDS = new ArrayList<>();


        // As in the other delete tests, dates run from yesterday backwards, so index size - 2 in
        // the list is eleven days ago.
        LocalDate dueDate = new LocalDate();
        int i;
        for (i = 0; i < 2; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem1 = mMilestoneManager.get(milestoneID1);
        assertTrue(milestoneItem1.getIsCompleted());


        for (i = 0; i < 4; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem2 = mMilestoneManager.get(milestoneID2);
        assertTrue(milestoneItem2.getIsCompleted());


        for (i = 0; i < 6; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        assertTrue(milestoneItem3.getIsCompleted());
        // Baseline of 2 + 4 + 6 = 12 points before the deletion.
        int currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints()
                        + milestoneItem3.getRewardPoints(),
                currentPoints);

        // when delete second last checkin
        mCheckinManager.delete(checkinIDS.get(checkinIDS.size() - 2).intValue());
        // then nothing should change
        milestoneItem1 = mMilestoneManager.get(milestoneID1);
        assertTrue(milestoneItem1.getIsCompleted());
        milestoneItem2 = mMilestoneManager.get(milestoneID2);
        assertTrue(milestoneItem2.getIsCompleted());
        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        assertTrue(milestoneItem3.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        // Points are compared with the reloaded objects' reward values, still 2 + 4 + 6 = 12.
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints()
                        + milestoneItem3.getRewardPoints(),
                currentPoints);
    }

    /**
     * Adds four consecutive checkins (yesterday through four days ago), which completes milestone
     * 1 but leaves milestone 2 unfinished at 4 of 6 stacked days, then changes and deletes the
     * newest checkin.
     */
    public void test_delete_checkin_in_between_before_milestone_completed() {
        // given a habit with milestones
        HabitItem habitItem = new Habit("Test_habit");
        int habitID = mHabitManager.add(habitItem);
        habitItem.setID(habitID);

        // create milestones for habit
        MilestoneItem milestoneItem1 = new Milestone(habitID, 2);
        milestoneItem1.setRewardPoints(2);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        MilestoneItem milestoneItem2 = new Milestone(habitID, 4);
        milestoneItem2.setRewardPoints(4);
        int milestoneID2 = mMilestoneManager.add(milestoneItem2);
        milestoneItem2.setID(milestoneID2);

        MilestoneItem milestoneItem3 = new Milestone(habitID, 6);
        milestoneItem3.setRewardPoints(6);
        int milestoneID3 = mMilestoneManager.add(milestoneItem3);
        milestoneItem3.setID(milestoneID3);

        List<Integer> checkinIDS = new ArrayList<>();

        LocalDate dueDate = new LocalDate();
        int i;
        // Two checkins, yesterday and two days ago, complete the streak-2 milestone for 2 points.
        for (i = 0; i < 2; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem1 = mMilestoneManager.get(milestoneID1);
        assertTrue(milestoneItem1.getIsCompleted());

        // Two more days make four in total, short of the 2 + 4 = 6 needed for milestone 2, so it
        // is expected to stay uncompleted.
        for (i = 0; i < 2; i++) {
            dueDate = dueDate.minusDays(1);
            CheckinItem checkinItem = new Checkin(dueDate, habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem2 = mMilestoneManager.get(milestoneID2);
        assertFalse(milestoneItem2.getIsCompleted());
        // Only milestone 1's 2 points are expected at this stage.
        int currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);

        // when delete checkin that cause streak to be lower than last milestone
        CheckinItem checkinItem = mCheckinManager.get(checkinIDS.get(0).intValue());
        // The checkin is switched to type 3 and saved before it is deleted, so the deletion works
        // on a checkin of that type.
        checkinItem.setType(3);
        mCheckinManager.update(checkinItem);
        mCheckinManager.delete(checkinIDS.get(0).intValue());
        // then habit's target streak reaches up to milestone2 and points are unchanged
        habitItem = mHabitManager.get(habitID);
        // The habit's consecutive-day value is expected to equal milestone 1 plus milestone 2
        // streaks, 2 + 4 = 6, and the 2 earned points to remain.
        assertEquals(milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak(),
                habitItem.getConsecutiveDays());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);
    }


    /**
     * Fills twelve days from twelve days ago up to yesterday so all three milestones complete for
     * 12 points, then flips the most recent checkin to type 1 and back to type 3 and checks
     * milestone 3, the points and the habit's streak.
     */
    public void test_on_change_todays_checkin_type() {
        // given a habit with milestones
        HabitItem habitItem = new Habit("Test_habit");
        int habitID = mHabitManager.add(habitItem);
        habitItem.setID(habitID);

        // create milestones for habit
        MilestoneItem milestoneItem1 = new Milestone(habitID, 2);
        milestoneItem1.setRewardPoints(2);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        MilestoneItem milestoneItem2 = new Milestone(habitID, 4);
        milestoneItem2.setRewardPoints(4);
        int milestoneID2 = mMilestoneManager.add(milestoneItem2);
        milestoneItem2.setID(milestoneID2);

        MilestoneItem milestoneItem3 = new Milestone(habitID, 6);
        milestoneItem3.setRewardPoints(6);
        int milestoneID3 = mMilestoneManager.add(milestoneItem3);
        milestoneItem3.setID(milestoneID3);

        List<Integer> checkinIDS = new ArrayList<>();

        LocalDate todaysDate = new LocalDate();
        // Start date is today minus the summed streaks, 2 + 4 + 6 = 12 days, so the checkins run
        // forward and the last one is dated yesterday.
        LocalDate dueDate = todaysDate.minusDays(
                milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak()
                        + milestoneItem3.getTargetStreak());
        int i;
        for (i = 0; i < milestoneItem1.getTargetStreak(); i++) {
            // Checkins are added oldest first here, the reverse of the delete tests, so the last
            // ID in the list is the most recent date.
            CheckinItem checkinItem = new Checkin(dueDate.plusDays(i), habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem1 = mMilestoneManager.get(milestoneID1);
        assertTrue(milestoneItem1.getIsCompleted());
        int currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);


        // Advances past the two days just filled, to ten days ago, so the next block continues the
        // run without a gap.
        dueDate = dueDate.plusDays(milestoneItem1.getTargetStreak());
        for (i = 0; i < milestoneItem2.getTargetStreak(); i++) {
            CheckinItem checkinItem = new Checkin(dueDate.plusDays(i), habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem2 = mMilestoneManager.get(milestoneID2);
        assertTrue(milestoneItem2.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints(),
                currentPoints);

        // Advances four more days, to six days ago, for the final six-day block ending yesterday.
        dueDate = dueDate.plusDays(milestoneItem2.getTargetStreak());
        for (i = 0; i < milestoneItem3.getTargetStreak(); i++) {
            CheckinItem checkinItem = new Checkin(dueDate.plusDays(i), habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        assertTrue(milestoneItem3.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints()
                        + milestoneItem3.getRewardPoints(),
                currentPoints);

        dueDate.plusDays(milestoneItem3.getTargetStreak());
        // The habit's last checkin is loaded from the store and switched to type 1.
        CheckinItem checkinItem = mCheckinManager.getLastCheckin(habitID);
        checkinItem.setType(1);
        mCheckinManager.update(checkinItem);
        // when todays checkin changed to X
        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        // Milestone 3 is expected to become uncompleted and lose its 6 points, leaving 12 - 6 = 6.
        assertFalse(milestoneItem3.getIsCompleted());
        // The 12-point total from before the change is kept so both checks below can subtract
        // milestone 3's reward from it.
        int prevPoints = currentPoints;
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(prevPoints - milestoneItem3.getRewardPoints(), currentPoints);
        habitItem = mHabitManager.get(habitID);
        // Milestone 3 is still expected to be the current milestone, with a consecutive-day value
        // of 6.
        assertEquals(milestoneID3, habitItem.getMilestoneID());
        assertEquals(6, habitItem.getConsecutiveDays());

        // when checkin changed back to check
        checkinItem.setType(3);
        mCheckinManager.update(checkinItem);

        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        assertFalse(milestoneItem3.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        // Points are still expected to be 12 - 6 = 6 after the switch back.
        assertEquals(prevPoints - milestoneItem3.getRewardPoints(), currentPoints);
        habitItem = mHabitManager.get(habitID);
        assertEquals(milestoneID3, habitItem.getMilestoneID());
        // The consecutive-day value is expected to return to 2 + 4 + 6 = 12.
        assertEquals(milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak()
                        + milestoneItem3.getTargetStreak(),
                habitItem.getConsecutiveDays());
    }


    /**
     * Same twelve-day, three-milestone setup as the previous test, but the checkin changed is
     * three days ago rather than the latest; earned milestones and points are expected to stay,
     * and the habit to have no current milestone.
     */
    public void test_on_change_checkin_any_days_after_milestone_reached() {
        // given a habit with milestones
        HabitItem habitItem = new Habit("Test_habit");
        int habitID = mHabitManager.add(habitItem);
        habitItem.setID(habitID);

        // create milestones for habit
        MilestoneItem milestoneItem1 = new Milestone(habitID, 2);
        milestoneItem1.setRewardPoints(2);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        MilestoneItem milestoneItem2 = new Milestone(habitID, 4);
        milestoneItem2.setRewardPoints(4);
        int milestoneID2 = mMilestoneManager.add(milestoneItem2);
        milestoneItem2.setID(milestoneID2);

        MilestoneItem milestoneItem3 = new Milestone(habitID, 6);
        milestoneItem3.setRewardPoints(6);
        int milestoneID3 = mMilestoneManager.add(milestoneItem3);
        milestoneItem3.setID(milestoneID3);

        List<Integer> checkinIDS = new ArrayList<>();

        LocalDate todaysDate = new LocalDate();
        // Start twelve days back (2 + 4 + 6) so checkins fill twelve days ago through yesterday in
        // ascending date order.
        LocalDate dueDate = todaysDate.minusDays(
                milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak()
                        + milestoneItem3.getTargetStreak());
        int i;
        for (i = 0; i < milestoneItem1.getTargetStreak(); i++) {
            CheckinItem checkinItem = new Checkin(dueDate.plusDays(i), habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem1 = mMilestoneManager.get(milestoneID1);
        assertTrue(milestoneItem1.getIsCompleted());
        int currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);


        // Moves to ten days ago for the four-day block of milestone 2.
        dueDate = dueDate.plusDays(milestoneItem1.getTargetStreak());
        for (i = 0; i < milestoneItem2.getTargetStreak(); i++) {
            CheckinItem checkinItem = new Checkin(dueDate.plusDays(i), habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem2 = mMilestoneManager.get(milestoneID2);
        assertTrue(milestoneItem2.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints(),
                currentPoints);


        // Moves to six days ago for the final six-day block.
        dueDate = dueDate.plusDays(milestoneItem2.getTargetStreak());
        for (i = 0; i < milestoneItem3.getTargetStreak(); i++) {
            CheckinItem checkinItem = new Checkin(dueDate.plusDays(i), habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        assertTrue(milestoneItem3.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints()
                        + milestoneItem3.getRewardPoints(),
                currentPoints);

        dueDate.plusDays(milestoneItem3.getTargetStreak());
        // With twelve IDs in ascending date order, index size - 3 = 9 is the checkin dated three
        // days ago.
        CheckinItem checkinItem = mCheckinManager.get(checkinIDS.get(checkinIDS.size() - 3).intValue());
        checkinItem.setType(1);
        // when change checkin of a date a few days ago
        mCheckinManager.update(checkinItem);
        // then milestones stay completed and the habit has no current milestone
        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        // Milestone 3 stays completed and the 12 points are kept despite the type change.
        assertTrue(milestoneItem3.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints()
                        + milestoneItem3.getRewardPoints(),
                currentPoints);
        habitItem = mHabitManager.get(habitID);
        // The habit is expected to report -1 as its milestone ID and 0 consecutive days.
        assertEquals(-1, habitItem.getMilestoneID());
        assertEquals(0, habitItem.getConsecutiveDays());

        // Setting the same checkin back to type 3 is expected to leave every value checked above
        // unchanged.
        checkinItem.setType(3);
        // when change checkin back to check
        mCheckinManager.update(checkinItem);
        // then milestone3 is completed
        milestoneItem3 = mMilestoneManager.get(milestoneID3);
        assertTrue(milestoneItem3.getIsCompleted());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints() + milestoneItem2.getRewardPoints()
                        + milestoneItem3.getRewardPoints(),
                currentPoints);
        habitItem = mHabitManager.get(habitID);
        assertEquals(-1, habitItem.getMilestoneID());
        // After the change back, the habit still expects milestone ID -1 and 0 consecutive days.
        assertEquals(0, habitItem.getConsecutiveDays());

    }

    /**
     * Earns milestone 1, adds part of milestone 2's run plus one more checkin, then changes that
     * checkin's type, changes it back and finally deletes it, checking the habit's consecutive-day
     * value and points after each step.
     */
    public void test_change_checkin_change_some_day_when_milestone_not_done() {
        // given a habit with milestones
        HabitItem habitItem = new Habit("Test_habit");
        int habitID = mHabitManager.add(habitItem);
        habitItem.setID(habitID);

        // create milestones for habit
        MilestoneItem milestoneItem1 = new Milestone(habitID, 2);
        milestoneItem1.setRewardPoints(2);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        MilestoneItem milestoneItem2 = new Milestone(habitID, 4);
        milestoneItem2.setRewardPoints(4);
        int milestoneID2 = mMilestoneManager.add(milestoneItem2);
        milestoneItem2.setID(milestoneID2);

        MilestoneItem milestoneItem3 = new Milestone(habitID, 6);
        milestoneItem3.setRewardPoints(6);
        int milestoneID3 = mMilestoneManager.add(milestoneItem3);
        milestoneItem3.setID(milestoneID3);

        // goalStreak is 2 + 4 + 6 = 12; the start date below recomputes the same sum.
        int goalStreak = milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak()+
                milestoneItem3.getTargetStreak();

        List<Integer> checkinIDS = new ArrayList<>();

        LocalDate todaysDate = new LocalDate();
        // Start twelve days back, so checkins are laid down forwards in time from there.
        LocalDate dueDate = todaysDate.minusDays(
                milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak()
                        + milestoneItem3.getTargetStreak());
        int i;
        for (i = 0; i < milestoneItem1.getTargetStreak(); i++) {
            CheckinItem checkinItem = new Checkin(dueDate.plusDays(i), habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        milestoneItem1 = mMilestoneManager.get(milestoneID1);
        assertTrue(milestoneItem1.getIsCompleted());
        int currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);

        // Moves to ten days ago, after the two days that completed milestone 1.
        dueDate = dueDate.plusDays(milestoneItem1.getTargetStreak());

        // Two checkins, ten and nine days ago, continue the run without reaching milestone 2's six
        // stacked days.
        for (i = 0; i < 2; i++) {
            CheckinItem checkinItem = new Checkin(dueDate.plusDays(i), habitID);
            int checkinID = mCheckinManager.add(checkinItem);
            checkinIDS.add(checkinID);
        }

        // One more checkin eight days ago; its ID is kept on the object so it can be updated and
        // deleted directly.
        dueDate = dueDate.plusDays(2);
        CheckinItem checkinItem = new Checkin(dueDate, habitID);
        int checkinID = mCheckinManager.add(checkinItem);
        checkinItem.setID(checkinID);

        habitItem = mHabitManager.get(habitID);
        // The habit's consecutive-day value is expected to be 2 + 4 = 6, and points to stay at
        // milestone 1's 2.
        assertEquals(milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak(),
                habitItem.getConsecutiveDays());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);

        // change the checkin's type and back again
        checkinItem.setType(1);
        mCheckinManager.update(checkinItem);

        habitItem = mHabitManager.get(habitID);
        assertEquals(milestoneItem2.getTargetStreak(),
                habitItem.getConsecutiveDays());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);

        // Switching back to type 3 is expected to restore the value to 6.
        checkinItem.setType(3);
        mCheckinManager.update(checkinItem);

        habitItem = mHabitManager.get(habitID);
        assertEquals(milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak(),
                habitItem.getConsecutiveDays());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);

        // delete the checkin all together

        mCheckinManager.delete(checkinItem);

        habitItem = mHabitManager.get(habitID);
        assertEquals(milestoneItem1.getTargetStreak() + milestoneItem2.getTargetStreak(),
                habitItem.getConsecutiveDays());
        currentPoints = mKVManager.getInt("current_points", 0);
        assertEquals(milestoneItem1.getRewardPoints(), currentPoints);

    }

    /**
     * Creates a unit and a habit, a milestone and a checkin in its scope, deletes the unit and
     * expects all three to be reassigned to unit 1.
     */
    public void test_on_unit_delete() {
        // given a unit, habit, checkin and milestone using this unit
        UnitItem unitItem = new Unit("test_unit");
        // Minimum increment 2 is set on the new unit; no assertion below depends on it.
        unitItem.setMinIncrement(2);
        int unitID = mUnitManager.add(unitItem);

        HabitItem habitItem = new Habit("Test_habit");
        // The habit takes the new unit; the milestone is given it explicitly below, while the
        // checkin only receives the habit ID.
        habitItem.setUnitID(unitID);
        int habitID = mHabitManager.add(habitItem);
        habitItem.setID(habitID);

        MilestoneItem milestoneItem1 = new Milestone(habitID, 2);
        milestoneItem1.setRewardPoints(2);
        milestoneItem1.setUnitID(unitID);
        int milestoneID1 = mMilestoneManager.add(milestoneItem1);
        milestoneItem1.setID(milestoneID1);

        CheckinItem checkinItem =
                new Checkin(new LocalDate(), habitID);
        int checkinID = mCheckinManager.add(checkinItem);

        // when delete the unit
        mUnitManager.delete(unitID);
        // then related items use default unit => 1
        assertEquals(1, mHabitManager.get(habitID).getUnitID());
        assertEquals(1, mMilestoneManager.get(milestoneID1).getUnitID());
        // The checkin is expected to report unit 1 after the delete even though no unit was set on
        // it directly.
        assertEquals(1, mCheckinManager.get(checkinID).getUnitID());
    }

}
