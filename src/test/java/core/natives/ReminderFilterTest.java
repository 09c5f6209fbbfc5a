/*
 * Adds three reminders to one habit, with one of them limited to weekday 1. It then reads back the
 * reminders for weekday 3 through a data holder.
 */
package core.natives;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Reminders of a habit for one week day, as NotificationHelper reads them.
 */
public class ReminderFilterTest extends NativeTestBase {

    @Test
    public void remindersOfAWeekdayComeOrderedByTime() {
        String habitID = HabitManager.getInstance().add(new Habit("Read"));
        Reminder late = new Reminder(habitID, new LocalTime(21, 0));
        Reminder early = new Reminder(habitID, new LocalTime(7, 30));
        Reminder other = new Reminder(habitID, new LocalTime(6, 0));
        ListInt monday = new ListInt();
        monday.add(1);
        // Limiting this reminder to weekday 1 keeps it out of the weekday 3 query, even though it
        // has the earliest time.
        other.setActiveDays(monday);
        ReminderManager.getInstance().add(late);
        ReminderManager.getInstance().add(early);
        ReminderManager.getInstance().add(other);

        ReminderDataHolder holder = ReminderManager.getInstance()
                .getAllinDataHolder(ReminderFilter.createReminderFilterForWeekday(habitID, 3));
        assertEquals(2, holder.count());
        // The early reminder was added after the late one but must come first, so the order comes
        // from the time and not from insertion.
        assertEquals(early.getID(), holder.getItemID(0));
        assertEquals(late.getID(), holder.getItemID(1));
    }
}
