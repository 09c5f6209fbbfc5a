package test.core.managers;

import android.test.AndroidTestCase;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;
import core.java_layer.reminders.Reminder;
import core.java_layer.reminders.ReminderFilter;
import core.java_layer.reminders.ReminderManager;
import core.misc.LocalTime;

import java.util.ArrayList;

public class Test_reminder_manager extends AndroidTestCase {


    private ReminderManager mReminderManager;
    private Habit mHabit;
    private HabitManager mHabitManager;


    @Override
    protected void setUp() throws Exception {
        super.setUp();

        mHabitManager = HabitManager.getInstance();
        mHabit = new Habit("test_habit");

        // Add habit to database
        long habit_id = mHabitManager.add(mHabit);

        // Set habit_id
        mHabit.setID((int)habit_id);

        mReminderManager = ReminderManager.getInstance();

    }

    @Override
    protected void tearDown() throws Exception {

        mHabitManager.deleteAll();
        // Reminders are deleted after habits, so nothing remains for the next test's habit.
        mReminderManager.deleteAll();

        super.tearDown();

    }

    public void test_active_days() {

        // Add a reminder active on the first three weekdays
        Reminder reminder = new Reminder(mHabit.getID(), new LocalTime(22, 45));
        ArrayList<Integer> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Day indices 0, 1 and 2, stored as an Integer list. test_get_reminder_active_today
            // passes String arrays instead.
            days.add(i);
        }
        reminder.setActiveDays(days);
        int id = (int)mReminderManager.add(reminder);

        // Active days should survive the round trip through the database
        assertEquals(reminder, mReminderManager.get(id));

    }

    public void test_add_get() {

        // Add a reminder
        Reminder reminder = new Reminder(mHabit.getID(), new LocalTime(22, 30));
        long reminder_id = mReminderManager.add(reminder);

        // Retrieve the reminder from database
        Reminder result = mReminderManager.get(reminder_id);

        // Ensure both ID and reminder are same
        reminder.setID((int)reminder_id);
        assertEquals(reminder, result);

    }

    public void test_delete() {

        // Add
        Reminder reminder = new Reminder(mHabit.getID(), new LocalTime(20, 9));
        int id = (int)mReminderManager.add(reminder);

        // Delete reminder
        mReminderManager.delete(id);

        // Ensure no longer in database
        Reminder r = mReminderManager.get(id);
        // get is expected to return null, not throw, for an id that was deleted.
        assertTrue(r == null);

    }

    public void test_delete_for_habit() {

        // Test reminders for all habits
        Reminder reminder = null;
        for (int i = 0; i < 3; i++) {
            reminder = new Reminder(mHabit.getID(), new LocalTime(12, 0));
            mReminderManager.add(reminder);
        }

        // Any id that differs from mHabit's works here; these four reminders must survive the
        // delete.
        int NOT_TO_DELETE_HABIT = 9;
        for (int i = 0; i < 4; i++) {

            reminder = new Reminder(NOT_TO_DELETE_HABIT, new LocalTime(12, 0));
            mReminderManager.add(reminder);
        }

        // Delete all reminders for habit
        ReminderManager.getInstance().deleteAllForHabit(mHabit.getID());

        // See that only 4 reminders are left in database
        ReminderFilter filter = new ReminderFilter();
        // Counts rows whose habit_id column equals "9"; the value is compared as a string.
        filter.COLUMN("habit_id").EQUALS(Integer.toString(NOT_TO_DELETE_HABIT));
        int countLeft = mReminderManager.getCount(filter);
        assertEquals(4, countLeft);

    }

    public void test_update() {

        // Add reminder
        Reminder reminder = new Reminder(mHabit.getID(), new LocalTime(23, 5));
        int id = (int)mReminderManager.add(reminder);

        // The ID must be on the object before update, so the stored row is the one changed.
        reminder.setID(id);

        // Update
        reminder.setTime(new LocalTime(21, 0));
        mReminderManager.update(reminder);

        // Get in database
        Reminder result = mReminderManager.get(id);

        // Test that result is same as updated
        assertEquals(reminder, result);

    }

    public void test_get_reminder_active_today() {

        // Create a reminder for all active days
        Reminder reminder = new Reminder(mHabit.getID(), new LocalTime(22, 0));
        String[] days = new String[]{"0","1", "2", "3", "4"};
        reminder.setActiveDays(days);
        int id = (int)mReminderManager.add(reminder);
        reminder.setID(id);

        // Add reminder which is NOT active for 'today' weekday
        Reminder reminder2 = new Reminder(mHabit.getID(), new LocalTime(22, 32));
        String[] days2 = new String[]{"0","1", "2", "3"};
        reminder2.setActiveDays(days2);
        int id2 = (int)mReminderManager.add(reminder2);
        reminder2.setID(id2);

        Reminder reminder3 = new Reminder(mHabit.getID(), new LocalTime(22, 56));
        String[] days3 = new String[]{"0","1", "2"};
        reminder3.setActiveDays(days3);
        int id3 = (int)mReminderManager.add(reminder3);
        reminder3.setID(id3);

        // Queries the fixed weekday 4, not the current date. Only the first reminder lists "4", so
        // exactly one should match.
        ReminderFilter filter = ReminderFilter.createReminderFilterForWeekday(mHabit.getID(), 4);

        // Test db query returns correct reminder
        assertEquals(1, mReminderManager.getAll(filter).size());

    }

    public void test_reminder_order() {

        // Create a reminder for all active days
        Reminder reminder = new Reminder(mHabit.getID(), new LocalTime(22, 0));
        int id = (int)mReminderManager.add(reminder);
        reminder.setID(id);

        // Add reminder
        Reminder reminder2 = new Reminder(mHabit.getID(), new LocalTime(22, 32));
        int id2 = (int)mReminderManager.add(reminder2);
        reminder2.setID(id2);

        Reminder reminder3 = new Reminder(mHabit.getID(), new LocalTime(22, 56));
        int id3 = (int)mReminderManager.add(reminder3);
        reminder3.setID(id3);

        ReminderFilter filter = ReminderFilter.createReminderFilter(mHabit.getID());

        // The times rise in the same order the reminders are added, so index 1 holds whether
        // getAll sorts by time or by insertion.
        assertEquals(1, mReminderManager.getAll(filter).lastIndexOf(reminder2));

    }

}
