/*
 * Provides a fixture for note-list UI tests on the phone. setUp clears the check-in and habit
 * stores without launching HabitListActivity. tearDown clears both again and closes every activity
 * Robotium opened.
 */
package test.ui.phone;

import android.test.ActivityInstrumentationTestCase2;

import com.robotium.solo.Solo;

import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;

import gui.activities.HabitListActivity;

public class Test_note_list extends ActivityInstrumentationTestCase2<HabitListActivity> {

	private Solo mSolo;
	private HabitManager mHabitManager;
	private CheckinManager mCheckinManager;

	public Test_note_list() {
		super(HabitListActivity.class);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mSolo = new Solo(getInstrumentation());
		mCheckinManager = CheckinManager.getInstance();
		mHabitManager = HabitManager.getInstance();
		mCheckinManager.deleteAll();
		mHabitManager.deleteAll();
	}
	@Override
	protected void tearDown() throws Exception {
		mCheckinManager.deleteAll();
		mHabitManager.deleteAll();
		mSolo.finishOpenedActivities();
		super.tearDown();
	}	
}
