/*
 * Drives the add-habit flow from the habit list and judges the result by the list helper's habit
 * count or by the screen shown next. Tests reach the add screen either through the add button or
 * by clicking the list's empty view, android.R.id.empty. The premium and non-premium paths are
 * compared after five habits are stored: with premium HabitAddActivity must open, without it text
 * containing "Premium" must appear. setUp empties the singleton habit store, and tearDown empties
 * it again and resets the premium flag to false.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.view.View;

import com.robotium.solo.Solo;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitItem;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitAddActivity;
import gui.activities.HabitListActivity;
import gui.adapters.PremiumCache;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;

public class Test_habit_add extends ActivityInstrumentationTestCase2<HabitListActivity> {

    private Solo mSolo;
    private HabitListHelper mHabitListHelper;

    public Test_habit_add() {
        super(HabitListActivity.class);
    }

    /**
     * The Solo argument is ignored; the count comes from the list helper alone.
     */
    private int getNumberOfHabits(Solo solo) {
        return mHabitListHelper.getNumOfHabits();
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        mSolo = new Solo(getInstrumentation());
        mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());

        HabitManager.getInstance().deleteAll();
    }


    @Override
    protected void tearDown() throws Exception {

        mSolo.getCurrentActivity().finish();
        HabitManager.getInstance().deleteAll();
        // Writing false under the "premium" key undoes tests that set premium on, so it does not
        // carry into the next test.
        PremiumCache cache = new PremiumCache(getActivity());

        cache.setPremium("premium", false);

        super.tearDown();
    }

    public void test_adding_habit_with_no_title() {

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);
        // The store is emptied again after launch so the baseline count is read from an empty
        // list.
        HabitManager.getInstance().deleteAll();
        getInstrumentation().waitForIdleSync();
        int number_of_habits = getNumberOfHabits(mSolo);

        mHabitListHelper.clickOnAddHabitButton();
        mSolo.waitForActivity(HabitAddActivity.class, 3000);
        // A title of only spaces must not create a habit, so the count after saving has to equal
        // the baseline.
        mSolo.enterText(0, "     ");

        mHabitListHelper.clickOnHabitSaveButton();

        getInstrumentation().waitForIdleSync();

        assertEquals(number_of_habits, getNumberOfHabits(mSolo));


    }

    public void test_adding_from_empty_view() {

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class);
        HabitManager.getInstance().deleteAll();
        getInstrumentation().waitForIdleSync();
        int number_of_habits = getNumberOfHabits(mSolo);

        // The empty view is only shown while the list has no rows, which the deleteAll just above
        // provides; clicking it should open the fragment tagged "HabitAddDialog".
        View emptyview = mSolo.getView(android.R.id.empty);

        mSolo.clickOnView(emptyview);
        mSolo.waitForFragmentByTag("HabitAddDialog");
        mSolo.enterText(0, "Test_Habit");

        mHabitListHelper.clickOnHabitSaveButton();

        mSolo.sleep(2000);


        getInstrumentation().waitForIdleSync();
        // Exactly one habit must be added: a baseline of 0 has to become 1.
        assertEquals(number_of_habits, getNumberOfHabits(mSolo) - 1);
    }

    public void test_add_normal_habit() {

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();
        int number_of_habits = getNumberOfHabits(mSolo);

        mHabitListHelper.clickOnAddHabitButton();

        mSolo.waitForActivity(HabitAddActivity.class, 3000);

        mSolo.enterText(0, "Test_Habit");
        mHabitListHelper.clickOnHabitSaveButton();

        mSolo.sleep(2000);

        getInstrumentation().waitForIdleSync();
        assertEquals(number_of_habits, getNumberOfHabits(mSolo) - 1);
    }

    public void test_add_more_than_five_habits_when_premium() {

        PremiumCache cache = new PremiumCache(getActivity());
        cache.setPremium("premium", true);

        // Five habits are stored before launch so the add button is pressed with five already
        // present.
        for (int i = 0; i < 5; i++) {
            Habit habit = new Habit("Test" + i);
            HabitManager.getInstance().add(habit);
        }

        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();

        mHabitListHelper.clickOnAddHabitButton();
        // waitForActivity returns false if HabitAddActivity does not appear within 3000 ms, which
        // fails the assertion.
        assertTrue(mSolo.waitForActivity(HabitAddActivity.class, 3000));
    }

    public void test_add_more_than_five_habits_when_not_premium() {

        for (int i = 0; i < 5; i++) {
            Habit habit = new Habit("Test" + i);
            HabitManager.getInstance().add(habit);
        }

        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();
        mHabitListHelper.clickOnAddHabitButton();

        mSolo.sleep(2000);

        // Without premium, the button must show text containing "Premium" instead of opening the
        // add screen.
        assertTrue(mSolo.searchText("Premium"));
    }

    public void test_add_from_empty_view_when_not_premium() {
        PremiumCache cache = new PremiumCache(getActivity());
        cache.setPremium("premium", false);

        mSolo.sleep(2000);


        for (int i = 0; i < 5; i++) {
            HabitItem habit = new Habit("Test" + i);
            // Archiving the five habits lets the list show the empty view that the test clicks,
            // while the store still holds five habits.
            habit.setIsArchived(true);
            HabitManager.getInstance().add(habit);
        }

        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class);
        getInstrumentation().waitForIdleSync();
        mSolo.sleep(2000);

        View emptyview = mSolo.getView(android.R.id.empty);
        mSolo.clickOnView(emptyview);

        mSolo.sleep(2000);
        assertTrue(mSolo.searchText("Premium"));
    }

    public void test_add_from_empty_view_when_premium() {

        PremiumCache cache = new PremiumCache(getActivity());
        cache.setPremium("premium", true);

        for (int i = 0; i < 5; i++) {
            HabitItem habit = new Habit("Test" + i);
            habit.setIsArchived(true);
            HabitManager.getInstance().add(habit);
        }

        PhoneTestHelper.handleLauchScreen(mSolo);
        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();

        View emptyview = mSolo.getView(android.R.id.empty);

        mSolo.clickOnView(emptyview);

        assertTrue(mSolo.waitForActivity(HabitAddActivity.class, 3000));
    }

}
