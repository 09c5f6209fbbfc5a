/*
 * Checks the current and longest streaks for the three kinds of schedule: fixed daily, flexible
 * with a number per period, and repeating every few days. Each test adds check-ins one by one and
 * then changes or overwrites one of them. The asserted values therefore show what the stored
 * streaks become when a later write changes an earlier day. All dates fall in January 2024.
 */
package core.natives;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Current and longest streaks that CheckinManager stores after each check-in write, by the
 * habit's schedule (read back as the GUI does, through getValueInt).
 */
public class HabitStreaksTest extends NativeTestBase {

    private static String addHabit(int schedule) {
        Habit habit = new Habit("Read");
        habit.setSchedule(schedule);
        return HabitManager.getInstance().add(habit);
    }

    /**
     * Returns the stored check-in so that a test can change its type and pass it to update.
     */
    private static Checkin checkin(String habitID, LocalDate date, int type) {
        Checkin checkin = new Checkin(date, habitID);
        checkin.setType(type);
        CheckinManager.getInstance().add(checkin);
        return checkin;
    }

    private static void assertStreaks(String habitID, int current, int longest) {
        HabitManager manager = HabitManager.getInstance();
        // The default of -1 keeps a missing value apart from a real streak of 0.
        assertEquals("current", current, manager.getValueInt(habitID, "Current_streak", -1));
        assertEquals("longest", longest, manager.getValueInt(habitID, "Longest_streak", -1));
    }

    private static LocalDate day(int dayOfMonth) {
        return new LocalDate((short) dayOfMonth, (short) 1, (short) 2024);
    }

    @Test
    public void fixedDailyStreakSurvivesSkipButNotNotDoneOrGap() {
        String id = addHabit(Habit.getSCHEDULE_FIXED());
        checkin(id, day(1), Checkin.getDONE());
        checkin(id, day(2), Checkin.getDONE());
        checkin(id, day(3), Checkin.getSKIP());
        checkin(id, day(4), Checkin.getDONE());
        // Days 1, 2 and 4 are DONE, and the SKIP on day 3 bridges them without counting, so both
        // streaks are 3.
        assertStreaks(id, 3, 3);

        checkin(id, day(5), Checkin.getNOT_DONE());
        // The NOT_DONE on day 5 ends the current streak, while the longest stays at 3.
        assertStreaks(id, 0, 3);

        checkin(id, day(6), Checkin.getDONE());
        checkin(id, day(8), Checkin.getDONE());
        // Day 7 has no check-in, so the run restarts at day 8 with a streak of 1.
        assertStreaks(id, 1, 3);
    }

    @Test
    public void flexibleThreePerWeekCountsWeeksThatReachTheTarget() {
        Habit habit = new Habit("Run");
        habit.setSchedule(Habit.getSCHEDULE_FLEXIBLE());
        habit.setFlexibleScheduleData(Habit.getPERIOD_WEEK(), 3);
        habit.setStartDate(day(1));
        String id = HabitManager.getInstance().add(habit);

        // Weeks start on Sunday (the default week start day): 7-13, 14-20, 21-27 January 2024.
        checkin(id, day(8), Checkin.getDONE());
        checkin(id, day(10), Checkin.getDONE());
        Checkin skip = checkin(id, day(12), Checkin.getSKIP());
        checkin(id, day(15), Checkin.getDONE());
        checkin(id, day(16), Checkin.getDONE());
        checkin(id, day(17), Checkin.getDONE());
        checkin(id, day(22), Checkin.getDONE());
        // Week 7-13 reaches 3 with two DONEs and the SKIP, week 14-20 has three DONEs, and week
        // 21-27 holds one DONE so far. The six DONEs give a streak of 6.
        assertStreaks(id, 6, 6);

        // Two of three in the first week no longer reach the target.
        skip.setType(Checkin.getNOT_DONE());
        CheckinManager.getInstance().update(skip);
        // Only the four DONEs from day 15 on count now. The longest streak also drops from 6 to 4,
        // so it follows the current check-ins instead of keeping its old highest value.
        assertStreaks(id, 4, 4);
    }

    @Test
    public void repeatingEveryTwoDaysCountsOnlyOnCycleDays() {
        Habit habit = new Habit("Swim");
        habit.setSchedule(Habit.getSCHEDULE_REPEATING());
        habit.setRepeatingDays(2);
        String id = HabitManager.getInstance().add(habit);

        checkin(id, day(4), Checkin.getDONE());
        checkin(id, day(5), Checkin.getNOT_DONE());
        checkin(id, day(6), Checkin.getDONE());
        checkin(id, day(8), Checkin.getSKIP());
        checkin(id, day(10), Checkin.getDONE());
        // The streak of 3 comes from days 4, 6 and 10. The NOT_DONE on day 5 does not break it,
        // and the SKIP on day 8 bridges days 6 and 10.
        assertStreaks(id, 3, 3);

        checkin(id, day(6), Checkin.getNOT_DONE());
        // With day 6 now NOT_DONE, only day 10 counts after the SKIP on day 8. Day 4 on its own
        // gives a longest streak of 1.
        assertStreaks(id, 1, 1);
    }
}
