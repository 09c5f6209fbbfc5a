/*
 * Exercises adding, deleting and renaming categories from the habit list's navigation drawer.
 * setUp empties both the category and habit stores through their singletons. The delete and edit
 * tests seed "category 1" through CategoryManager before handling the launch screen so it appears
 * in the drawer, while the add test creates it through the dialog. Results are checked by
 * searching the screen for the name or by comparing the drawer's category count.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.category.Category;
import core.java_layer.category.CategoryManager;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;

public class Test_category extends ActivityInstrumentationTestCase2<HabitListActivity> {
    private Solo mSolo;
    private CategoryManager mCategoryManager;
    private HabitListHelper mHabitListHelper;

    public Test_category() {
        super(HabitListActivity.class);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        mSolo = new Solo(getInstrumentation());
        mCategoryManager = CategoryManager.getInstance();
        mCategoryManager.deleteAll();
        mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
        // Habits are cleared here; tearDown clears categories only.
        HabitManager.getInstance().deleteAll();
    }

    @Override
    protected void tearDown() throws Exception {
        mCategoryManager.deleteAll();
        super.tearDown();
    }

    public void test_category_add() {
        //Initialization
        PhoneTestHelper.handleLauchScreen(mSolo);
        //Execution
        mSolo.waitForActivity(HabitListActivity.class, 3000);
        mSolo.sleep(2000);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.openDrawer();
        mHabitListHelper.openCategories();

        View add = mSolo.getView(R.id.ib_item_add);
        mSolo.clickOnView(add);
        mSolo.sleep(1000);
        // Index 0 targets the first EditText on screen, the field in the add dialog, before "Ok"
        // confirms it.
        mSolo.enterText(0, "category 1");
        mSolo.clickOnText("Ok");
        //Check
        assertTrue(mSolo.searchText("category 1"));
    }

    public void test_category_delete() {
        //Initialization
        mCategoryManager.add(new Category("category 1"));

        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.openDrawer();
        // The count is taken before the long click; e.g. 3 categories before means 2 are expected
        // after btn_delete, which the assertion writes as original equals new plus one.
        int originalCount = mHabitListHelper.getNumOfCategories();
        //Execution
        mSolo.clickLongOnText("category 1");
        getInstrumentation().waitForIdleSync();

        // btn_delete is looked up only after the long click and idle wait, which bring it onto the
        // screen.
        View remove = mSolo.getView(R.id.btn_delete);
        mSolo.clickOnView(remove);

        //Check
        assertEquals(originalCount, mHabitListHelper.getNumOfCategories() + 1);
    }

    public void test_category_edit() {
        //Initialization
        mCategoryManager.add(new Category("category 1"));

        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.openDrawer();
        //Execution
        mSolo.clickLongOnText("category 1");
        getInstrumentation().waitForIdleSync();
        View edit = mSolo.getView(R.id.btn_edit);
        mSolo.clickOnView(edit);
        // Clearing first replaces "category 1" instead of appending to it.
        mSolo.clearEditText(0);
        mSolo.enterText(0, "edited_category");
        mSolo.clickOnText("Ok");
        getInstrumentation().waitForIdleSync();
        mSolo.sleep(1000);
        //Check
        assertTrue(mSolo.searchText("edited_category"));
    }
}
