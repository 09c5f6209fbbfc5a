/*
 * Checks that tapping the last enabled day cell on a habit's detail screen stores no check-in for
 * today. The habit is added, opened from the list, and then the check-in store is queried for that
 * habit and date. setUp turns off the strip preference on the launched activity. tearDown clears
 * check-ins, habits, every opened activity and all preferences.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.checkin.CheckinFilter;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.Habit;
import core.java_layer.habits.HabitManager;
import core.natives.LocalDate;

import gui.activities.HabitDetailActivity;
import gui.activities.HabitListActivity;
import gui.misc.helpers.PreferenceHelper;

import test.misc.HabitDetailHelper;
import test.misc.PhoneTestHelper;

public class Test_lock extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private Solo mSolo;

	private HabitManager mHabitManager;

	private CheckinManager mCheckinManager;

	public Test_lock() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		mHabitManager = HabitManager.getInstance();
		mHabitManager.deleteAll();
		mCheckinManager = CheckinManager.getInstance();
		// getActivity here also launches the list activity, so the preference is written through a
		// live activity before any test step runs.
		PreferenceHelper.setShowStrip(getActivity(), false);

	}

	@Override
	protected void tearDown() throws Exception {
		
			mCheckinManager.deleteAll();

		mHabitManager.deleteAll();
		mSolo.finishOpenedActivities();
		PreferenceHelper.clearPreferences(getActivity());
		super.tearDown();
	}

	public void test_month_checkin_lock() {

		PhoneTestHelper.handleLauchScreen(mSolo);
		// add returns a number that is cast to int so it can serve as the habit id in the check-in
		// filter below.
		int habit1 = (int) mHabitManager.add(new Habit("Habit1"));
		mSolo.waitForActivity(HabitListActivity.class);
		getInstrumentation().waitForIdleSync();
		mSolo.sleep(2000);

		mSolo.clickOnText("Habit1");
		mSolo.waitForActivity(HabitDetailActivity.class);
		getInstrumentation().waitForIdleSync();
		mSolo.sleep(4000);
		HabitDetailHelper helper = new HabitDetailHelper(mSolo,
				getInstrumentation());
		// The four-second sleep above gives the detail screen time to build its day cells before
		// the helper picks the last enabled one.
		helper.clickOnPosition(helper.getLastEnabledPosition());
		getInstrumentation().waitForIdleSync();
		mSolo.sleep(1000);
		// The range starts and ends at a new LocalDate each time, limiting the query to a single
		// date.
		CheckinFilter checkinFilter = CheckinFilter.createForRange(
				new LocalDate(), new LocalDate(), habit1);
		assertEquals( 0,
				mCheckinManager.getAll(checkinFilter).size());

	}

}
