/*
 * Checks that changing a habit's target count through HabitManager.update reaches today's checkin
 * but not yesterday's. setUp builds both managers on the test context, and tearDown deletes all
 * checkins and habits so each test starts from empty tables.
 */
package test.core.managers;

import android.test.AndroidTestCase;

import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.habits.Habit;
import core.habits.HabitManager;
import core.misc.LocalDate;

public class Test_habit_manager extends AndroidTestCase {

    private HabitManager mHabitManager;

    private CheckinManager mCheckinManager;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mHabitManager = new HabitManager(getContext());
        mCheckinManager = new CheckinManager(getContext());
    }

    @Override
    protected void tearDown() throws Exception {
        mCheckinManager.deleteAll(null);
        mHabitManager.deleteAll(null);
        super.tearDown();
    }

    public void test_update_target_count () {

        // Today's checkin is expected to take this value of 2, while yesterday's keeps 0.
        float targetCount = 2;

        Habit habit = new Habit("Test");
        int habit_id = mHabitManager.add(habit);

        CheckinItem checkinItem = new Checkin(new LocalDate(), habit_id);
        int todayCheckinID = mCheckinManager.add(checkinItem);

        checkinItem = new Checkin(new LocalDate().minusDays(1), habit_id);
        int yesterDayCheckinID = mCheckinManager.add(checkinItem);

        // The habit is reloaded so the update is applied to the stored record with its id.
        habit = mHabitManager.get(habit_id);
        habit.setTargetCount(targetCount);
        mHabitManager.update(habit);

        checkinItem = mCheckinManager.get(todayCheckinID);
        assertEquals(Float.valueOf(targetCount), Float.valueOf(checkinItem.getTargetCount()));

        checkinItem = mCheckinManager.get(yesterDayCheckinID);
        // Yesterday's checkin must still report 0, showing the new target was not applied to past
        // days.
        assertEquals(Float.valueOf(0f), Float.valueOf(checkinItem.getTargetCount()));
    }
}
