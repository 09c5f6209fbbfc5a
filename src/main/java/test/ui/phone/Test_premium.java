/*
 * UI test that opens the premium screen from the habit list. setUp wipes all habits, and the test
 * gets past the launch screen and waits for the list. It then taps the premium item and passes
 * only if the text "Premium" appears. tearDown finishes whatever activity is current.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;
import android.view.View;

import com.robotium.solo.Solo;
import com.lorridex.habits.R;

import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

import test.misc.HabitListHelper;
import test.misc.PhoneTestHelper;

public class Test_premium extends
		ActivityInstrumentationTestCase2<HabitListActivity> {

	private HabitListHelper mHabitListHelper;
	private Solo mSolo;

	public Test_premium() {
		super(HabitListActivity.class);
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
		super.tearDown();
	}

	public void test_premium_from_habits_list() {

		// Handle launch screen
		PhoneTestHelper.handleLauchScreen(mSolo);

		// Wait for HabitListActivity to load
		mSolo.waitForActivity(HabitListActivity.class, 3000);
		getInstrumentation().waitForIdleSync();
        mSolo.sleep(1000);

		// The fixed sleeps around this click allow for the list settling and the premium screen
		// opening, since the test does not wait for a specific activity.
		View view = mSolo.getView(R.id.item_premium);
		mSolo.clickOnView(view);
        mSolo.sleep(2000);
		assertTrue(mSolo.searchText("Premium"));
	}
}
