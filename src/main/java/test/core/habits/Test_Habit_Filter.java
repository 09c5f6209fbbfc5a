/*
 * Tests HabitManager.getAll against four habits that setUp adds: one plain, one archived, one with
 * a day removed from its active days, and one whose active days are set to today's weekday number.
 * Each test applies one filter (none, active today, not active today, archived) and checks only
 * how many habits come back. tearDown deletes all habits and categories, so the next test's setUp
 * starts again from an emptied store.
 */
package test.core.habits;

import android.test.AndroidTestCase;

import core.java_layer.category.CategoryManager;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitFilter;
import core.java_layer.habits.HabitItem;
import core.java_layer.habits.HabitManager;
import core.misc.Profiler;
import core.natives.LocalDate;

import java.util.List;

/**
 *Test that basic habit filters
 * work.
 */
public class Test_Habit_Filter extends AndroidTestCase {

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        Thread.sleep(500);
        Profiler.log("In SetUp()");

        // Add a normal habit
        Habit h = new Habit("normal_habit");
        HabitManager.getInstance().add(h);

        // Add an archived habit
        Habit archived = new Habit("archived_habit");
        archived.setArchived(1);
        HabitManager.getInstance().add(archived);


        LocalDate today = new LocalDate();

        // Add a habit not due today
        Habit not_due_today = new Habit("not_due_today_habit");
        not_due_today.removeActiveDay(today.getDayOfWeek() - 1);
        HabitManager.getInstance().add(not_due_today);

        // Add a habit due today
        Habit due_today = new Habit("due_today_habit");
        Integer[] active_days = new Integer[]{today.getDayOfWeek()};
        due_today.setActiveDays(active_days);

        HabitManager.getInstance().add(due_today);

    }

    @Override
    protected void tearDown() throws Exception {
        // Clean up test data
        HabitManager.getInstance().deleteAll();
        CategoryManager.getInstance().deleteAll();

        super.tearDown();
    }

    public void test_get_all() {

        HabitFilter noFilter = null;
        List<HabitItem> habits = HabitManager.getInstance().getAll(noFilter);

        // A null filter is expected to apply no restriction, so the archived habit counts too and
        // the total is four.
        assertEquals(4, habits.size());


    }

    public void test_get_active() {

        HabitFilter activeOnDay = HabitFilter.createActiveOnDayFilter(new LocalDate());
        List<HabitItem> habits = HabitManager.getInstance().getAll(activeOnDay);

        assertEquals(2, habits.size());
    }

    public void test_get_not_active() {

        HabitFilter notActiveOnDay = HabitFilter.createNotActiveOnDayFilter(new LocalDate());
        List<HabitItem> habits = HabitManager.getInstance().getAll(notActiveOnDay);

        // setUp removed a day from the active days of exactly one habit, and the test expects
        // exactly one habit to be reported as not active today.
        assertEquals(1, habits.size());
    }

    public void test_get_archived() {


        HabitFilter archivedFilter = HabitFilter.createArchivedHabitsFilter();
        List<HabitItem> habits = HabitManager.getInstance().getAll(archivedFilter);

        // Should be 1 archive habit
        assertEquals(1, habits.size());
    }


}
