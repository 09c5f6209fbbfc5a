/*
 * Checks that deleting a category detaches its habits: three habits go into one category and two
 * into another, the first category is deleted, and a category filter for id -1 must then return
 * exactly the three. tearDown removes all habits and categories so later tests start without these
 * rows.
 */
package test.core.managers;

import android.test.AndroidTestCase;

import core.java_layer.category.Category;
import core.java_layer.category.CategoryManager;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitFilter;
import core.java_layer.habits.HabitManager;

public class Test_category_manager extends AndroidTestCase {

    private CategoryManager mCategoryManager;
    private HabitManager mHabitManager;

    protected void setUp() throws Exception {
        super.setUp();

        mCategoryManager = CategoryManager.getInstance();
        mHabitManager = HabitManager.getInstance();


    }

    @Override
    protected void tearDown() throws Exception {

        mHabitManager.deleteAll();

        mCategoryManager.deleteAll();
        super.tearDown();

    }

    public void test_delete_category() {

        // Test that when a category is deleted all habit associations to it are also deleted.

        final String CATEGORY_1 = "Category1";
        final String CATEGORY_2 = "Category2";
        Category category1 = new Category(CATEGORY_1);
        Category category2 = new Category(CATEGORY_2);
        final int NUM_IN_CATEGORY_1 = 3;
        final int NUM_IN_CATEGORY_2 = 2;

        // Add few habits to category 1
        int category_1_id = (int)mCategoryManager.add(category1);
        for (int i = 0; i < NUM_IN_CATEGORY_1; i++) {

            Habit habit = new Habit("habit" + i);
            habit.setCategory(category_1_id);
            mHabitManager.add(habit);
        }

        int category_2_id = (int)mCategoryManager.add(category2);
        for (int i = 0; i < NUM_IN_CATEGORY_2; i++) {
            // Names "habit0" and "habit1" repeat across the two loops, so the habits are told
            // apart only by their category ids, not by name.
            Habit habit = new Habit("habit" + i);
            habit.setCategory(category_2_id);
            mHabitManager.add(habit);
        }


        // Delete category 1
        this.mCategoryManager.delete(category_1_id);


        // Habits of category 1 should now have no category
        HabitFilter filter = HabitFilter.createForCategoryAll(-1);
        // -1 is the category id the test expects habits to carry once their category is gone; the
        // two habits in the second category must not match, giving a count of 3.
        assertEquals(NUM_IN_CATEGORY_1, mHabitManager.getAll(filter).size());
    }


}
