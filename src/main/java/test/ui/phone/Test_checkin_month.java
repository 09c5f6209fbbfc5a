/*
 * Robotium instrumentation tests that add a habit, open its detail screen from the habit list, and
 * tap cells of the month calendar through HabitDetailHelper.checkin(position, type). While
 * tapping, each test counts the streak it expects, then parses the current or longest streak text
 * view on screen and compares the two. The walk starts at the last enabled grid cell and steps
 * down one position at a time toward position 1. When that cell sits near the start of the grid,
 * the test swipes to the other month page and continues from that page's last enabled cell. setUp
 * and tearDown both clear all checkins and habits, and Spoon screenshots record the screen at each
 * stage.
 */
package test.ui.phone;

import android.support.v4.view.ViewPager;
import android.test.ActivityInstrumentationTestCase2;
import android.test.FlakyTest;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;
import com.squareup.spoon.Spoon;

import core.checkin.CheckinManager;
import core.habits.Habit;
import core.habits.HabitItem;
import core.habits.HabitManager;

import gui.activities.HabitDetailActivity;
import gui.activities.HabitListActivity;
import gui.adapters.MonthAdapter;
import gui.customViews.calendarView.MonthView;

import test.misc.HabitDetailHelper;
import test.misc.PhoneTestHelper;

public class Test_checkin_month extends
		ActivityInstrumentationTestCase2<HabitListActivity> {
	private Solo mSolo;
	private HabitManager mHabitManager;
	private CheckinManager mCheckinManager;
	/**
	 * ViewPager child index read by getLastEnabledPosition; it stays 2 and no swipe changes it.
	 */
	private int mCurrentPage = 2;
	/**
	 * Set once the walk passes the chosen gap day; after that, taps no longer add to the expected
	 * current streak. It is reset in setUp so no test inherits it.
	 */
	private boolean mNotDoneMarked;
	private HabitDetailHelper mHabitDetailHelper;

	public Test_checkin_month() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		mSolo = new Solo(getInstrumentation());

		mHabitManager = HabitManager.getInstance();
		mCheckinManager = CheckinManager.getInstance();

		// Clear database
		mCheckinManager.deleteAll();
		mHabitManager.deleteAll();

		// Reset here because a test may leave it true.
		mNotDoneMarked = false;
		mHabitDetailHelper = new HabitDetailHelper(mSolo, getInstrumentation());
	}

	@Override
	protected void tearDown() throws Exception {
		// Clear database
		mCheckinManager.deleteAll();
		mHabitManager.deleteAll();

		mSolo.finishOpenedActivities();

		super.tearDown();
	}

	@FlakyTest
	/*
	 * Add a checkin to a habit and fill the calendar till the first day of
	 * current month and verify the results are properly updated. If today's
	 * position is lesser than 5, the previous month is filled too.
	 */
	public void test_checkin_month_today_not_done_prev_done() {
		HabitItem testHabit = new Habit("Test Habit");
		mHabitManager.add(testHabit);

		PhoneTestHelper.handleLauchScreen(mSolo);
		mSolo.waitForActivity(HabitListActivity.class, 3000);
		getInstrumentation().waitForIdleSync();

		// Go to Habit detail
		mSolo.clickOnText("Test Habit");
		mSolo.waitForActivity(HabitDetailActivity.class, 3000);
		mSolo.sleep(4000);
		getInstrumentation().waitForIdleSync();

		// Fill checkins till date is first date in the month
		int longestStreakCalculated = 0;
		int diff = 0;
		// Passing 0 scans all 35 grid cells.
		int lastEnabledPostion = getLastEnabledPosition(0);
		mHabitDetailHelper.checkin(lastEnabledPostion, 2);
		// The last enabled cell gets type 2 and every lower cell type 1, counted as the longest
		// streak. Example: last enabled 10 taps 9 down to 1, giving 9. A value of exactly 5
		// matches neither branch, so only the type 2 checkin is made.
		if (lastEnabledPostion > 5) {
			while (lastEnabledPostion != 1) {
				diff = lastEnabledPostion - 1;
				mHabitDetailHelper.checkin(diff, 1);
				longestStreakCalculated += 1;
				lastEnabledPostion = diff;
			}
		} else if (lastEnabledPostion < 5) {
			while (lastEnabledPostion != 1) {
				diff = lastEnabledPostion - 1;
				mHabitDetailHelper.checkin(diff, 1);
				longestStreakCalculated += 1;
				lastEnabledPostion = diff;
			}

			// Swipe Left
			swipeLeft();
			// The scan is cut short by the number of cells already tapped. Example: last enabled 3
			// taps 2 and 1, count 2, so this scans positions 0 to 32.
			lastEnabledPostion = getLastEnabledPosition(longestStreakCalculated);
			// The cell is tapped before the position drops, so taps stop at 29 and position 28
			// stays empty.
			while (lastEnabledPostion != 28) {
				mHabitDetailHelper.checkin(lastEnabledPostion, 1);
				lastEnabledPostion = lastEnabledPostion - 1;
				longestStreakCalculated += 1;
			}
		}

		// Verify current streak is zero
		TextView tv_current_streak = (TextView) mSolo.getView(R.id.tv_currentStreakValueDetail);
		mSolo.waitForView(tv_current_streak);
		int current_streak = HabitDetailHelper.getCurrentSreak(tv_current_streak);
		// The expected zero rests on the type 2 checkin made first at the last enabled cell.
		assertEquals(0, current_streak);

		// Verify longest streak
		TextView tv_longest_streak = (TextView) mSolo.getView(R.id.tv_longestStreakValueDetail);
		mSolo.waitForView(tv_longest_streak);
		int longest_streak_value = Integer.parseInt(tv_longest_streak.getText()
				.toString());
		assertEquals(longestStreakCalculated, longest_streak_value);
		mSolo.sleep(5000);
	}

	/**
	 * The first cell and one cell further down get type 3, and only type 1 taps count toward the
	 * expected longest streak.
	 */
	@FlakyTest
	public void test_checkin_month_skip() {
		HabitItem testHabit = new Habit("Test Habit");
		mHabitManager.add(testHabit);

		PhoneTestHelper.handleLauchScreen(mSolo);
		mSolo.waitForActivity(HabitListActivity.class, 3000);
		getInstrumentation().waitForIdleSync();

		mSolo.clickOnText("Test Habit");
		mSolo.waitForActivity(HabitDetailActivity.class, 3000);
		mSolo.sleep(3000);
		getInstrumentation().waitForIdleSync();
		takeScreenShot("Before_checkins");

		int longest_streak_calculated = 0;
		int diff = 0;
		int lastEnabledPostion = getLastEnabledPosition(0);
		mHabitDetailHelper.checkin(lastEnabledPostion, 3);
		if (lastEnabledPostion > 5) {
			while (lastEnabledPostion != 1) {
				diff = lastEnabledPostion - 1;
				// Position 3 gets type 3 and is not counted. Example: last enabled 10 taps 9 down
				// to 1, with 3 skipped, giving 8.
				if (diff == 3) {
					mHabitDetailHelper.checkin(diff, 3);
					lastEnabledPostion = diff;
					continue;
				}
				mHabitDetailHelper.checkin(diff, 1);
				longest_streak_calculated += 1;
				lastEnabledPostion = diff;
			}
		} else if (lastEnabledPostion < 5) {
			while (lastEnabledPostion != 1) {
				diff = lastEnabledPostion - 1;
				mHabitDetailHelper.checkin(diff, 1);
				lastEnabledPostion = diff;
			}

			// Swipe Left
			swipeLeft();
			// The loop above always ends with the position at 1, so this is
			// getLastEnabledPosition(2), scanning positions 0 to 32.
			lastEnabledPostion = getLastEnabledPosition(lastEnabledPostion + 1);
			mHabitDetailHelper.checkin(lastEnabledPostion, 1);
			longest_streak_calculated += 1;
			// diff is tapped before the check, so taps go down to 20 inclusive.
			while (lastEnabledPostion != 20) {
				diff = lastEnabledPostion - 1;
				// Position 25 gets type 3 and is neither counted nor a break in the walk.
				if (diff == 25) {
					mHabitDetailHelper.checkin(diff, 3);
					lastEnabledPostion = diff;
					continue;
				}
				mHabitDetailHelper.checkin(diff, 1);
				longest_streak_calculated += 1;
				lastEnabledPostion = diff;
			}
		}

		takeScreenShot("After_Checkins");
		// Verify longest streak
		TextView tv_longest_streak = (TextView) mSolo.getView(R.id.tv_longestStreakValueDetail);
		int longest_streak_actual = Integer.parseInt(tv_longest_streak.getText()
				.toString());
		assertEquals(longest_streak_calculated, longest_streak_actual);
	}

	@FlakyTest
	/*
	 * Add few checkins in the middle of the current month. Verify current
	 * streak is properly updated
	 */
	public void test_checkin_month_not_done() {
		HabitItem testHabit = new Habit("Test Habit");
		mHabitManager.add(testHabit);

		PhoneTestHelper.handleLauchScreen(mSolo);
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();

		// Go to Habit detail
		mSolo.clickOnText("Test Habit");
		mSolo.waitForActivity(HabitDetailActivity.class);
		mSolo.sleep(3000);

		// Fill checkins till date is first date in the month
		int current_streak_calculated = 0;
		int lastEnabledPostion = getLastEnabledPosition(0);
		mHabitDetailHelper.checkin(lastEnabledPostion, 1);
		current_streak_calculated += 1;
		if (lastEnabledPostion > 5) {
			// The gap cell sits halfway down. Example: last enabled 10 gives 6; cells 10, 9, 8 and
			// 7 are counted, so 4, and cells 5 to 1 are tapped but not counted.
			int mNotDoneDay = lastEnabledPostion / 2 + 1;
			while (lastEnabledPostion != 1) {
				int diff = lastEnabledPostion - 1;
				if (diff == mNotDoneDay) {
					mHabitDetailHelper.checkin(diff, 2);
					// Once set, later type 1 taps add nothing to the expected current streak.
					mNotDoneMarked = true;
				} else {
					mHabitDetailHelper.checkin(diff, 1);
					if (!mNotDoneMarked) {
						current_streak_calculated += 1;
					}
				}

				lastEnabledPostion = diff;
			}
		} else if (lastEnabledPostion < 5) {
			while (lastEnabledPostion != 1) {
				int diff = lastEnabledPostion - 1;
				mHabitDetailHelper.checkin(diff, 1);
				lastEnabledPostion = diff;
			}

			// Swipe Left
			swipeLeft();
			// The position is 1 after the loop above, so the scan covers positions 0 to 32.
			lastEnabledPostion = getLastEnabledPosition(lastEnabledPostion + 1);
			mHabitDetailHelper.checkin(lastEnabledPostion, 1);
			current_streak_calculated += 1;
			// Taps go down to 22 inclusive, with 25 as the type 2 gap; only cells above 25 and the
			// first tap count.
			while (lastEnabledPostion != 22) {
				int diff = lastEnabledPostion - 1;

				if (diff == 25) {
					mHabitDetailHelper.checkin(diff, 2);
					mNotDoneMarked = true;
				} else {
					mHabitDetailHelper.checkin(diff, 1);
					if (!mNotDoneMarked) {
						current_streak_calculated += 1;
					}
				}
				lastEnabledPostion = diff;
			}
		}

		takeScreenShot("After_Checkins");
		// Verify current streak
		TextView tv_current_streak = (TextView) mSolo.getView(R.id.tv_currentStreakValueDetail);
		int current_streak_actual = HabitDetailHelper.getCurrentSreak(tv_current_streak);
		assertEquals(current_streak_calculated, current_streak_actual);
	}

	@FlakyTest
	/*
	 * Add few checkins in the middle of the current month without markin any as
	 * not done. Verify current streak is properly updated
	 */
	public void test_checkin_month_not_marked() {
		PhoneTestHelper.handleLauchScreen(mSolo);
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();

		// The habit is added after the list screen is already shown; the sleep and idle sync below
		// come before the habit's name is clicked.
		HabitItem testHabit = new Habit("Test Habit");
		mHabitManager.add(testHabit);
		takeScreenShot("Initial_State");

		mSolo.sleep(3000);
		getInstrumentation().waitForIdleSync();

		// Go to Habit detail
		mSolo.clickOnText("Test Habit");
		mSolo.waitForActivity(HabitDetailActivity.class);
		mSolo.sleep(4000);
		getInstrumentation().waitForIdleSync();
		takeScreenShot("Before_Checkin");

		// Fill checkins till date is first date in the month
		int current_streak_calculated = 0;
		int lastEnabledPostion = getLastEnabledPosition(0);
		mHabitDetailHelper.checkin(lastEnabledPostion, 1);
		current_streak_calculated += 1;
		if (lastEnabledPostion > 5) {
			int mNotDoneDay = lastEnabledPostion / 2 + 1;
			while (lastEnabledPostion != 1) {
				int diff = lastEnabledPostion - 1;
				// Here the gap cell is left untapped instead of marked type 2, and counting still
				// stops once it is passed.
				if (diff == mNotDoneDay) {
					mNotDoneMarked = true;
				} else {
					mHabitDetailHelper.checkin(diff, 1);
					if (!mNotDoneMarked) {
						current_streak_calculated += 1;
					}
				}
				lastEnabledPostion = diff;
			}
		} else if (lastEnabledPostion < 5) {
			// Unlike the other tests, this loop runs down to 0, so position 0 is tapped too and
			// the later scan is getLastEnabledPosition(1), covering positions 0 to 33.
			while (lastEnabledPostion != 0) {
				int diff = lastEnabledPostion - 1;
				mHabitDetailHelper.checkin(diff, 1);
				lastEnabledPostion = diff;
			}

			// Swipe Left
			swipeLeft();
			lastEnabledPostion = getLastEnabledPosition(lastEnabledPostion + 1);
			mHabitDetailHelper.checkin(lastEnabledPostion, 1);
			current_streak_calculated += 1;
			while (lastEnabledPostion != 22) {
				int diff = lastEnabledPostion - 1;
				if (diff == 25) {
					mNotDoneMarked = true;
				} else {
					mHabitDetailHelper.checkin(diff, 1);
					if (!mNotDoneMarked) {
						current_streak_calculated += 1;
					}
				}
				lastEnabledPostion = diff;
			}
		}

		takeScreenShot("After_Checkin");
		// Verify current streak
		TextView tv_current_streak = (TextView) mSolo.getView(R.id.tv_currentStreakValueDetail);
		int current_streak_actual = HabitDetailHelper.getCurrentSreak(tv_current_streak);
		assertEquals(current_streak_calculated, current_streak_actual);
	}

	public void test_checkin_month_delete() {
		PhoneTestHelper.handleLauchScreen(mSolo);
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();

		HabitItem testHabit = new Habit("Test Habit");
		mHabitManager.add(testHabit);
		mSolo.sleep(2000);
		getInstrumentation().waitForIdleSync();
		takeScreenShot("Initial_State");

		// Go to Habit detail
		mSolo.clickOnText("Test Habit");
		mSolo.waitForActivity(HabitDetailActivity.class);
		mSolo.sleep(4000);
		getInstrumentation().waitForIdleSync();

		takeScreenShot("Before_Checkins");
		int longest_streak_calculated = 0;
		int lastEnabledPosition = getLastEnabledPosition(0);
		// With 7 or more cells, the last enabled cell gets type 3 and cells below it type 1.
		// Example: 10 gives 9 counted cells, 9 down to 1.
		if (lastEnabledPosition >= 7) {
			mHabitDetailHelper.checkin(lastEnabledPosition, 3);
			while (lastEnabledPosition != 1) {
				int diff = lastEnabledPosition - 1;
				mHabitDetailHelper.checkin(diff, 1);
				longest_streak_calculated += 1;
				lastEnabledPosition = diff;
			}
		} else if (lastEnabledPosition < 7) {
			// Swipe Left
			swipeLeft();
			// After the swipe, the helper's own getLastEnabledPosition is used rather than the
			// local scan.
			lastEnabledPosition = mHabitDetailHelper.getLastEnabledPosition();
			mHabitDetailHelper.checkin(lastEnabledPosition, 3);
			while (lastEnabledPosition != 20) {
				int diff = lastEnabledPosition - 1;
				if (diff == 25) {
					mHabitDetailHelper.checkin(diff, 3);
					lastEnabledPosition = diff;
					continue;
				}
				mHabitDetailHelper.checkin(diff, 1);
				longest_streak_calculated += 1;
				lastEnabledPosition = diff;
			}
		}

		takeScreenShot("After_Checkins");
		mSolo.sleep(2000);
		getInstrumentation().waitForIdleSync();

		// Select few elements
		lastEnabledPosition = mHabitDetailHelper.getLastEnabledPosition();
		// A long click on the last enabled cell, then plain clicks on the next four lower cells,
		// selects five cells in all.
		mHabitDetailHelper.longClickOnPosition(lastEnabledPosition);
		for (int i = 0; i < 4; i++) {
			lastEnabledPosition = lastEnabledPosition - 1;
			mHabitDetailHelper.clickOnPosition(lastEnabledPosition);
		}

		takeScreenShot("After_Selection");

		// Delete selected elements
		View view = mSolo.getView(R.id.item_delete);
		mSolo.clickOnView(view);
		mSolo.sleep(500);
		getInstrumentation().waitForIdleSync();

		takeScreenShot("After_Deleteion");

		// Verify longest streak
		longest_streak_calculated = longest_streak_calculated - 4;
		TextView tv_longest_streak = (TextView) mSolo.getView(R.id.tv_longestStreakValueDetail);
		int longest_streak_actual = Integer.parseInt(tv_longest_streak.getText()
				.toString());
		assertEquals(longest_streak_calculated, longest_streak_actual);
	}

	// Helper functions

	private int getLastEnabledPosition(int daysClickedInPrevMonth) {
		// Reads the month grid inside ViewPager child mCurrentPage and the first GridView within
		// its MonthView.
		ViewPager vp = mSolo.getView(ViewPager.class, 0);
		MonthView view = (MonthView) ((LinearLayout) vp.getChildAt(mCurrentPage))
				.findViewById(R.id.cv);
		GridView gv_dates = mSolo.getCurrentViews(GridView.class, view).get(0);
		MonthAdapter adapter = (MonthAdapter) gv_dates.getAdapter();
		int pos = 0;
		// Returns the highest position that is not disabled, or 0 if all are disabled. Example:
		// daysClickedInPrevMonth 3 limits the scan to positions 0 to 32.
		for (int i = 0; i < 35 - daysClickedInPrevMonth; i++) {
			if (adapter.isDisabled(i))
				continue;
			pos = i;
		}
		return pos;
	}

	/**
	 * Delegates to HabitDetailHelper, which does the swipe gesture.
	 */
	private void swipeLeft() {
		mHabitDetailHelper.swipeLeft();
	}

	private void takeScreenShot(String name) {
		// Waits one second before the capture and syncs idle after it, so the next step sees a
		// settled screen.
		mSolo.sleep(1000);
		Spoon.screenshot(mSolo.getCurrentActivity(), name);
		getInstrumentation().waitForIdleSync();

	}
}
