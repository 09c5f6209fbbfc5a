/*
 * Test helper that builds a habit on the flexible schedule, passing schedule, then frequency, to
 * setFlexibleScheduleData.
 */
package test.misc;

import core.habits.Habit;
import core.habits.HabitItem;

public class UnitTestHelper {


    public static HabitItem getFlexibleHabit(String title, int frequency, int schedule) {
        HabitItem habit = new Habit(title);
        // 1 is the flexible schedule
        habit.setSchedule(1);
        habit.setFlexibleScheduleData(schedule, frequency);

        return habit;
    }
}
