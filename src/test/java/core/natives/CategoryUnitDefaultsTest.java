/*
 * Each test works on the manager singletons directly and reads the results back through them, so
 * the checks cover stored state rather than any screen.
 */
package core.natives;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The default category and units that RewireApp.initialize loads, and the move of a deleted
 * unit's habits to TIMES.
 */
public class CategoryUnitDefaultsTest extends NativeTestBase {

    @Test
    public void defaultsExistOnceAfterASecondInitialize() {
        // Per the test's name, this is the second initialize; any duplicated defaults would raise
        // the counts asserted below.
        RewireApp.getInstance().initialize();

        CategoryDataHolder categories = CategoryManager.getInstance()
                .getAllinDataHolder(CategoryFilter.getDefaultCategory());
        assertEquals(1, categories.count());
        assertEquals(Category.getDEFAULT_CATEGORY().getID(), categories.getItemID(0));
        assertEquals(4, UnitManager.getInstance().getCount(UnitFilter.getDefaultUnits()));
        assertEquals("4", Unit.getHOURS_MIN().getID());
    }

    @Test
    public void deletingAUnitMovesItsHabitsToTimes() {
        String cups = UnitManager.getInstance().add(new Unit("cups"));
        Habit habit = new Habit("Water");
        habit.setUnitID(cups);
        String habitID = HabitManager.getInstance().add(habit);

        // Deleting TIMES, the unit that habits fall back to, reports 0 deleted items, while
        // deleting cups reports 1.
        assertEquals(0, UnitManager.getInstance().deleteItem(Unit.getTIMES().getID()));
        assertEquals(1, UnitManager.getInstance().deleteItem(cups));
        assertEquals(Unit.getTIMES().getID(), HabitManager.getInstance().get(habitID).getUnitID());
    }
}
