/*
 * Exercises the native habit list: which habits the day filters keep before and after a DONE
 * check-in, how a HabitDataHolder reorders rows and stores the new order, and that deleting a
 * habit removes its check-ins. The helpers open a holder for a filter, read it and close it again,
 * so no test leaves a holder open. Every test begins on the empty database that NativeTestBase
 * recreates.
 */
package core.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HabitListTest extends NativeTestBase {

    /**
     * Returns the ID the manager assigns to the habit, which later check-ins and deletes refer to.
     */
    private static String addHabit(String name) {
        return HabitManager.getInstance().add(new Habit(name));
    }

    private static int count(HabitFilter filter) {
        HabitDataHolder holder = HabitManager.getInstance().getAllinDataHolder(filter);
        int count = holder.count();
        holder.close();
        return count;
    }

    private static String names(HabitFilter filter) {
        HabitDataHolder holder = HabitManager.getInstance().getAllinDataHolder(filter);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < holder.count(); i++) {
            names.append(holder.getRef(i).getName());
        }
        holder.close();
        return names.toString();
    }

    @Test
    public void todayFilterKeepsActiveHabitUntilMarkedDone() {
        LocalDate today = new LocalDate();
        String id = addHabit("Walk");
        Habit notToday = new Habit("Gym");
        ListInt days = new ListInt();
        // Makes Gym active only on tomorrow's weekday. The modulo wraps Saturday's 6 to 0, so Gym
        // never matches today and only Walk should count.
        days.add((today.getDayOfWeek() + 1) % 7);
        notToday.setActiveDays(days);
        HabitManager.getInstance().add(notToday);

        assertEquals(1, count(HabitFilter.createActiveOnDayFilter(today)));
        assertEquals(1, count(HabitFilter.createActiveNotMarkedForDate(today)));

        // Marking Walk done keeps it in the active-today filter but takes it out of the not-marked
        // filter and out of the unchecked count.
        Checkin done = new Checkin(today, id);
        done.setType(Checkin.getDONE());
        CheckinManager.getInstance().add(done);

        assertEquals(1, count(HabitFilter.createActiveOnDayFilter(today)));
        assertEquals(0, count(HabitFilter.createActiveNotMarkedForDate(today)));
        assertEquals(0, HabitManager.getInstance().getUncheckedCount());
    }

    @Test
    public void moveReordersAndTheOrderSurvivesAReload() {
        addHabit("A");
        addHabit("B");
        addHabit("C");

        HabitDataHolder holder = HabitManager.getInstance().getAllinDataHolder(HabitFilter.createUnArchivedHabitFilter());
        // Moving A from position 0 to 2 gives B, C, A. Position 1 then reads C, and position 2
        // maps back to 0, the index A had before the move.
        holder.move(0, 2);
        assertEquals("C", holder.getRef(1).getName());
        assertEquals(0, holder.getMappedPosition(2));
        holder.close();

        // A new holder reads BCA, so the move was stored and not only kept in the holder just
        // closed.
        assertEquals("BCA", names(HabitFilter.createUnArchivedHabitFilter()));
    }

    @Test
    public void deletingAHabitRemovesItsCheckins() {
        String id = addHabit("Walk");
        LocalDate today = new LocalDate();
        CheckinManager checkins = CheckinManager.getInstance();
        checkins.add(new Checkin(today, id));
        checkins.add(new Checkin(today.minusDays(1), id));

        HabitManager.getInstance().deleteItem(id);

        assertEquals(0, checkins.getCount(CheckinFilter.createHabitFilter(id)));
        assertNull(checkins.getTodaysCheckin(id));
    }
}
