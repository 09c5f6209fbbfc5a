/*
 * Exercises MilestoneManager add, get, update and delete, plus how milestones react when their
 * unit is deleted. Each test creates rows through the managers on the test context, and tearDown
 * clears milestones, habits, units and checkins so the tests do not see each other's rows.
 * Equality checks rely on the milestone's equals after the generated id is copied into the local
 * item.
 */
package test.core.managers;

import android.test.AndroidTestCase;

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
import core.unit.Unit;
import core.unit.UnitItem;
import core.unit.UnitManager;

import java.util.ArrayList;
import java.util.List;

public class Test_milestone_manager extends AndroidTestCase {

    private MilestoneManager mMilestoneManager;

    private HabitManager mHabitManager;

    private CheckinManager mCheckinManager;

    private UnitManager mUnitManager;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mHabitManager = new HabitManager(getContext());
        mMilestoneManager = new MilestoneManager(getContext());
        mUnitManager = new UnitManager(getContext());
        mCheckinManager = new CheckinManager(getContext());
    }

    @Override
    protected void tearDown() throws Exception {
        mMilestoneManager.deleteAll(null);
        mHabitManager.deleteAll(null);
        mUnitManager.deleteAll(null);
        mCheckinManager.deleteAll(null);
        super.tearDown();
    }

    /**
     *  Tests that can {@link MilestoneManager#add(MilestoneItem)} item
     *  along with {@link MilestoneManager#get(int)}
     */
    public void test_add_get() {
        // The first constructor argument is the habit id, the same value test_delete passes as
        // habitID.
        MilestoneItem milestoneItem = new Milestone(1, 10);

        int id = mMilestoneManager.add(milestoneItem);
        MilestoneItem returnedMilestoneItem = mMilestoneManager.get(id);
        // The generated id is copied into the local item so that equals compares it with the
        // stored one on the same id.
        milestoneItem.setID(id);

        // An id of 0 is taken as a failed insert.
        assertTrue(id != 0);
        assertEquals(milestoneItem, returnedMilestoneItem);
    }

    /**
     * Tests that can {@link MilestoneManager#update(MilestoneItem)}
     */
    public void test_update() {

        MilestoneItem milestoneItem = new Milestone(1, 10);

        int id = mMilestoneManager.add(milestoneItem);
        milestoneItem.setID(id);
        // Unit 2 and target count 3 replace the values given at creation, so the reload below
        // shows whether update saved them.
        milestoneItem.setUnitID(2);
        milestoneItem.setTargetCount(3);
        mMilestoneManager.update(milestoneItem);

        MilestoneItem updatedMilestone = mMilestoneManager.get(id);
        assertEquals(milestoneItem, updatedMilestone);
    }

    /**
     * Tests the {@link MilestoneManager#delete(MilestoneItem)} method
     * The onDelete event must be invoked i.e the referring tables should be updated
     * Checkin table and habits table must be updated
     */
    public void test_delete() {
        // Builds a habit linked to a new milestone, then ten checkins on consecutive days starting
        // today, each pointing at that milestone.
        HabitItem habitItem = new Habit("Test");
        int habitID = mHabitManager.add(habitItem);

        MilestoneItem milestoneItem = new Milestone(habitID, 3);
        int milestoneID = mMilestoneManager.add(milestoneItem);

        // The habit item needs its generated id so update writes to the stored row.
        habitItem.setID(habitID);
        habitItem.setMilestoneID(milestoneID);
        mHabitManager.update(habitItem);

        List<Integer> checkinIDs = new ArrayList<>();
        for(int i =0; i < 10; ++i) {
            CheckinItem checkinItem = new Checkin(new LocalDate().plusDays(i), habitID, milestoneID);
            int id = mCheckinManager.add(checkinItem);
            checkinIDs.add(id);
        }

        // The id must be set on the item because delete takes the item rather than an id.
        milestoneItem.setID(milestoneID);

        mMilestoneManager.delete(milestoneItem);

        // After deletion the habit's milestone id must be -1, and the loop checks the same -1 on
        // each of the ten checkins.
        assertEquals(-1, mHabitManager.get(habitID).getMilestoneID());

        for(int i =0; i < checkinIDs.size(); ++i) {
            CheckinItem checkinItem = mCheckinManager.get(checkinIDs.get(i));
            assertEquals(-1, checkinItem.getMilestoneID());
        }
    }

    /**
     * Tests that when a particular unit is deleted, the corresponding milestone for that
     * unit should be changed to base unit
     */
    public void test_on_delete_unit() {

        UnitItem unit = new Unit("test_unit");
        int unit_id = mUnitManager.add(unit);


        // This milestone uses the newly added unit, so deleting that unit must change it.
        MilestoneItem milestoneItem = new Milestone(1, 10);
        milestoneItem.setUnitID(unit_id);
        int milestone_id = mMilestoneManager.add(milestoneItem);

        mUnitManager.delete(unit_id);

        MilestoneItem updatedMilestone = mMilestoneManager.get(milestone_id);
        // After the unit is deleted, the milestone's unit id is expected to be 1, the base unit
        // named in the test's doc comment.
        assertEquals(1, updatedMilestone.getUnitID());
    }
}
