package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.test.FlakyTest;
import android.view.View;
import android.widget.TextView;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;

/**
 * UI tests that check in on the habit list's week row and then read the current and longest streak
 * labels. Each test walks the enabled week positions from the highest down to 0.
 */
public class Test_checkin_week extends ActivityInstrumentationTestCase2<HabitListActivity> {
    private Solo mSolo;
    private CheckinManager mCheckinManager;
    private HabitListHelper mHabitListHelper;
    private boolean mNotDoneMarked;
    private HabitManager mHabitManager;

    public Test_checkin_week() {
        super(HabitListActivity.class);
    }


    /**
     * Waits for the current streak label and parses it through the helper.
     */
    private int getCurrentStreak() {
        TextView text_current_streak = (TextView) mSolo.getView(R.id.tv_currentStreakValue);
        mSolo.waitForView(text_current_streak);
        int current_streak = HabitListHelper.getCurrentStreak(text_current_streak);
        return current_streak;
    }

    /**
     * Returns the helper's last enabled week position. The loops below walk down from it and stop
     * at -1.
     */
    private int getLastDisabledPosition() {
        return mHabitListHelper.getLastEnabledPosition();
    }


    /**
     * The longest streak label must hold a plain integer, or parseInt throws.
     */
    private int getLongestStreak() {
        TextView text_longest_streak = (TextView) mSolo.getView(R.id.tv_longestStreakValue);
        mSolo.waitForView(text_longest_streak);
        int longest_streak = Integer.parseInt(text_longest_streak.getText().toString());
        return longest_streak;
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        mSolo = new Solo(getInstrumentation());
        getActivity();

        mHabitManager = HabitManager.getInstance();
        mHabitManager.deleteAll();

        mCheckinManager = CheckinManager.getInstance();

        // The not-done test reads this flag. Once it is set, later done check-ins stop adding to
        // the expected streak.
        mNotDoneMarked = false;

        mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());


    }

    @Override
    protected void tearDown() throws Exception {
        mCheckinManager.deleteAll();
        mHabitManager.deleteAll();
        super.tearDown();
    }


    @FlakyTest
    public void test_checkin_week_done() {


        Habit testHabit = new Habit("Test Habit");

        mHabitManager.add(testHabit);

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);

        // Every position from this one down to 0 gets marked done. For example, a last position of
        // 4 checks in 4, 3, 2, 1 and 0, so the expected streak is 5.
        int last_disabled_position_in_week = getLastDisabledPosition();
        int expected_streak = 0;

        while (last_disabled_position_in_week != -1) {
            mHabitListHelper.checkin(last_disabled_position_in_week, 1);
            last_disabled_position_in_week -= 1;
            expected_streak += 1;

        }

        // Gives the streak labels time to refresh before they are read.
        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();

        mHabitListHelper.takeScreenShot("After_Marking_Done");

        int current_streak = getCurrentStreak();
        assertEquals(expected_streak, current_streak);

        int longest_streak = getLongestStreak();
        // An unbroken run of done days makes the longest streak equal to the current one.
        assertEquals(current_streak, longest_streak);
    }


    @FlakyTest
    public void test_checkin_week_delete() {
        Habit testHabit = new Habit("Test Habit");
        mHabitManager.add(testHabit);


        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);

        int last_disabled_position_in_week = getLastDisabledPosition();
        int expected_streak = 0;

        while (last_disabled_position_in_week != -1) {
            mHabitListHelper.checkin(last_disabled_position_in_week, 1);
            last_disabled_position_in_week -= 1;
            expected_streak += 1;

        }

        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();

        // Deletes the check-in at the last enabled position, which shortens the unbroken run by
        // one.
        mHabitListHelper.longClickOnWeekDay(getLastDisabledPosition());

        View item_delete = mSolo.getView(R.id.item_delete);
        mSolo.clickOnView(item_delete);

        getInstrumentation().waitForIdleSync();

        mSolo.sleep(1000);

        int current_streak = getCurrentStreak();
        assertEquals(expected_streak - 1, current_streak);


        int longest_streak = getLongestStreak();
        assertEquals(current_streak, longest_streak);

    }


    @FlakyTest
    public void test_checkin_week_not_done() {
        Habit testHabit = new Habit("Test Habit");
        mHabitManager.add(testHabit);

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();


        int last_disabled_position_in_week = getLastDisabledPosition();

        int expected_streak;

        // With only position 0 enabled, that day is marked not done and no streak is expected.
        if (last_disabled_position_in_week == 0) {
            mHabitListHelper.checkin(last_disabled_position_in_week, 2);
            expected_streak = 0;
        } else {
            // Positions after middle count toward the streak, middle gets code 2, and the done
            // days before it do not count. With last 4, middle is 3. Position 4 counts, giving 1,
            // and 2, 1 and 0 form a longer run of 3.
            int middle = (last_disabled_position_in_week / 2) + 1;
            expected_streak = 0;

            while (last_disabled_position_in_week != -1) {
                if (last_disabled_position_in_week == middle) {
                    mHabitListHelper.checkin(last_disabled_position_in_week, 2);
                    mNotDoneMarked = true;
                    last_disabled_position_in_week -= 1;
                } else {
                    mHabitListHelper.checkin(last_disabled_position_in_week, 1);
                    if (!mNotDoneMarked) {
                        expected_streak += 1;
                    }
                    last_disabled_position_in_week -= 1;
                }
            }
        }

        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();

        mHabitListHelper.takeScreenShot("After_marking_checkins");

        int current_streak = getCurrentStreak();
        assertEquals(expected_streak, current_streak);

        int longest_streak = getLongestStreak();

        // After the loop the position is -1. It is still 0 only when the single-day branch ran.
        if (last_disabled_position_in_week == 0) {
            assertTrue((longest_streak == 0) && (current_streak == 0));
        } else {
            assertTrue((longest_streak != current_streak));
        }
    }


    @FlakyTest
    public void test_checkin_week_skip() {
        Habit testHabit = new Habit("Test Habit");
        mHabitManager.add(testHabit);

        PhoneTestHelper.handleLauchScreen(mSolo);

        mSolo.waitForActivity(HabitListActivity.class, 3000);
        getInstrumentation().waitForIdleSync();

        int last_disabled_position_in_week = getLastDisabledPosition();
        int expected_streak;

        // With only position 0 enabled, no streak is expected.
        if (last_disabled_position_in_week == 0) {
            mHabitListHelper.checkin(last_disabled_position_in_week, 2);
            expected_streak = 0;
        } else {
            // The middle position gets code 3 and does not break the run. With last 4, positions
            // 4, 2, 1 and 0 are counted, giving 4, and the longest streak equals the current one.
            int middle = (last_disabled_position_in_week / 2) + 1;
            expected_streak = 0;

            while (last_disabled_position_in_week != -1) {
                if (last_disabled_position_in_week == middle) {
                    mHabitListHelper.checkin(last_disabled_position_in_week, 3);
                    last_disabled_position_in_week -= 1;
                } else {
                    mHabitListHelper.checkin(last_disabled_position_in_week, 1);
                    expected_streak += 1;
                    last_disabled_position_in_week -= 1;
                }
            }
        }

        mSolo.sleep(1000);
        getInstrumentation().waitForIdleSync();

        mHabitListHelper.takeScreenShot("After_marking_checkins");

        int current_streak = getCurrentStreak();
        assertEquals(expected_streak, current_streak);

        int longest_streak = getLongestStreak();
        assertEquals(current_streak, longest_streak);
    }


}
