package test.ui.phone;

import android.support.v4.view.ViewPager;
import android.test.ActivityInstrumentationTestCase2;
import android.view.View;
import android.widget.ListView;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;
import core.java_layer.reminders.ReminderManager;

import gui.activities.HabitListActivity;
import gui.misc.Action;
import gui.misc.helpers.PreferenceHelper;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;
import test.misc.RobotiumHelper;

/**
 * Checks that a reminder added in the habit dialog is still listed once after rotating to
 * landscape. One test covers an existing habit and one covers a new habit.
 */
public class Test_reminder extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private HabitListHelper mHabitListHelper;
	private RobotiumHelper mRobotiumHelper;
	private HabitManager mHabitManager;
	private ReminderManager mReminderManager;
	private Solo mSolo;

	public Test_reminder() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		
		mRobotiumHelper = new RobotiumHelper(mSolo, getInstrumentation());
		mHabitManager = HabitManager.getInstance();
		mReminderManager = ReminderManager.getInstance();
		mHabitManager.deleteAll();

		mHabitListHelper = new HabitListHelper(mSolo, getInstrumentation());
	}

	@Override
	protected void tearDown() throws Exception {
		// Restores portrait first so the next test does not start in the landscape mode left by
		// the rotate step.
		mSolo.setActivityOrientation(Solo.PORTRAIT);
		mHabitManager.deleteAll();
		PreferenceHelper.clearPreferences(getActivity());
		super.tearDown();
	}

	public void test_add_reminder_existing_habit() {
		// Handle TutorialScreen
		PhoneTestHelper.handleLauchScreen(mSolo);

		// Wait for HabitListActivity to load
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();

		// Add habit
		String habitName = "Test_habit";
		Habit habit = new Habit(habitName);
		mHabitManager.add(habit);
		getInstrumentation().waitForIdleSync();

		// Long click on the habit
		mSolo.sleep(2000);
		mRobotiumHelper.longClickOnText(habitName);

		// Click on edit option
		mRobotiumHelper.clickOnActionBarItem(Action.EDIT);

		// Swipe right to reach reminder view
		mSolo.sleep(1000);
		// The reminder page is reached by scrolling the dialog's pager right. The 4000 ms pause
		// lets that page load before the FAB is looked up.
		ViewPager vp_habit_add_dialog = (ViewPager) mSolo
				.getView(R.id.vp_habit_add_dialog);
		mSolo.scrollViewToSide(vp_habit_add_dialog, Solo.RIGHT);

		// Wait for reminder view to load
		mSolo.sleep(4000);

		// Click on FAB
		View tv_reminder_add_now = mSolo.getView(R.id.fab);
		// The dialog steps after this click are matched by their visible labels "Done" and "Ok".
		// Renamed buttons make the clicks miss.
		mSolo.clickOnView(tv_reminder_add_now);
        mSolo.sleep(1000);

		// Click on time view
		View tv_time = mSolo.getView(R.id.tv_time);
		mSolo.clickOnView(tv_time);
        mSolo.sleep(500);

		// Click on done
		mSolo.clickOnText("Done");
        mSolo.sleep(500);

		// Click on Ok to add reminder
		mSolo.clickOnText("Ok");
        mSolo.sleep(1000);

		// Assert that there is 1 reminder
		assertTrue("Wrong reminders count before rotate in existing habit",getNumOfReminders() == 1);

        // The count is read again after rotation. If the rebuilt activity loses or duplicates the
        // reminder, the count is no longer 1.
        mSolo.setActivityOrientation(Solo.LANDSCAPE);
        mSolo.sleep(3000);
		
		assertTrue("Wrong reminders count after rotate in existing habit",
				getNumOfReminders() == 1);

	}
	
	
	/**
	 * Same flow as the test above, but the dialog is opened with ADD, and the reminder is added
	 * without saving the habit first.
	 */
	public void test_add_reminder_new_habit() {
		// Handle TutorialScreen
		PhoneTestHelper.handleLauchScreen(mSolo);

		// Wait for HabitListActivity to load
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();

        mSolo.sleep(2000);

		// Click on add habit
		mRobotiumHelper.clickOnActionBarItem(Action.ADD);
		
		// Swipe right to reach reminder view
		mSolo.sleep(1000);
		ViewPager vp_habit_add_dialog = (ViewPager) mSolo
				.getView(R.id.vp_habit_add_dialog);
		mSolo.scrollViewToSide(vp_habit_add_dialog, Solo.RIGHT);

		// Wait for reminder view to load
		mSolo.sleep(4000);

		// Click on FAB
		View tv_reminder_add_now = mSolo.getView(R.id.fab);
		mSolo.clickOnView(tv_reminder_add_now);
        mSolo.sleep(1000);

		// Click on time view
		View tv_time = mSolo.getView(R.id.tv_time);
		mSolo.clickOnView(tv_time);
        mSolo.sleep(500);

		// Click on done
		mSolo.clickOnText("Done");
        mSolo.sleep(500);

		// Click on Ok to add reminder
		mSolo.clickOnText("Ok");
        mSolo.sleep(1000);

		// Assert that there is 1 reminder
		assertTrue("Wrong reminders count before rotate in existing habit",getNumOfReminders() == 1);

        mSolo.setActivityOrientation(Solo.LANDSCAPE);
        mSolo.sleep(3000);
		
		assertTrue("Wrong reminders count after rotate in existing habit",
				getNumOfReminders() == 1);

	}

	/**
	 * Returns the item count of the list's adapter, not only the rows on screen.
	 */
	private int getNumOfReminders() {
		ListView reminders_list = (ListView) mSolo.getView(R.id.lv_reminders);
		return reminders_list.getCount();
	}

}
