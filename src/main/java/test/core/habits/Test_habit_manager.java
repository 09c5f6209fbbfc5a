package test.core.habits;

import android.test.AndroidTestCase;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitItem;
import core.java_layer.habits.HabitManager;

/**
 * Round-trips habits through HabitManager. Check-ins and habits are emptied after each test.
 */
public class Test_habit_manager extends AndroidTestCase {

    private HabitManager mHabitManager;
    private CheckinManager mCheckinManager;

    /**
     * Called before each test is executed
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();

        Thread.sleep(500);

        mHabitManager = HabitManager.getInstance();
        mCheckinManager = CheckinManager.getInstance();
    }

    @Override
    protected void tearDown() throws Exception {

        // Clear out test data from databases
        mCheckinManager.deleteAll();
        mHabitManager.deleteAll();
        super.tearDown();

    }

    public void test_add_get_habit() {

        // Add habit
        HabitItem habit = new Habit("Test_Habit");

        // Should be inserted into database without error
        long habit_id = mHabitManager.add(habit);

        // Get data back from database
        HabitItem habit_db = mHabitManager.get(habit_id);

        // Check that habit was inserted successfully
        assertNotNull(habit_db);

        // check that result from database is same as addd
        habit.setID((int)habit_id);
        // Equality is only expected once the local habit carries the ID that add returned.
        assertEquals(habit, habit_db);


    }

    public void test_update() {

        // Adds a habit to check that update works
        Habit habit = new Habit("Test_habit");

        // Add habit to database
        long id = mHabitManager.add(habit);

        // Get back from database with new ID
        HabitItem in_db = mHabitManager.get(id);

        in_db.setName("Test_habit_updated");

        // Updates the object fetched from the database, which already carries its ID, not the
        // local habit.
        mHabitManager.update(in_db);

        // Check that updates in database are the same in memory
        assertEquals(in_db, mHabitManager.get(id));


    }



}
