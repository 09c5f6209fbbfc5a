/*
 * Tests CheckinManager against a real store: add, get, update and delete by ID, per-type counts
 * over a date range, and first and last checkin lookups. setUp creates one habit through
 * HabitManager and keeps its ID, so checkins in most tests point at an existing habit. tearDown
 * deletes all habits and all checkins after each test, which keeps counts from leaking into the
 * next test. Both managers are singletons taken from getInstance.
 */
package test.core.managers;

import android.content.ContentValues;
import android.test.AndroidTestCase;

import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.habits.Habit;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.natives.LocalDate;

import gui.customViews.graph.CheckinFilterData;

public class Test_checkin_manager extends AndroidTestCase {

	private CheckinManager mCheckinManager;
	private int mHabitID;
	private HabitManager mHabitManager;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mCheckinManager = CheckinManager.getInstance();
		mHabitManager = HabitManager.getInstance();

		HabitItem habitItem = new Habit("test_habit");
		// add returns a long row ID, narrowed to int here and used as the foreign habit ID for
		// every checkin in these tests.
		mHabitID = (int) mHabitManager.add(habitItem);
	}

	@Override
	protected void tearDown() throws Exception {
		// Habits are deleted before checkins; each call clears its whole table, not only rows made
		// by this test.
		mHabitManager.deleteAll();
		mCheckinManager.deleteAll();

		super.tearDown();
	}

	public void test_add_get() {
		CheckinItem checkinItem = new Checkin(new LocalDate(), mHabitID);
		int id = (int) mCheckinManager.add(checkinItem);
		// An ID of -1 is treated as a failed insert.
		assertTrue(id != -1);
		CheckinItem returned_checkin = mCheckinManager.get(id);
		// The ID is set only after get, so the fetched row and the local object match only if the
		// stored row keeps the ID that add returned.
		checkinItem.setID(id);
		assertEquals(checkinItem, returned_checkin);
	}

	public void test_delete() {
		CheckinItem checkinItem = new Checkin(new LocalDate(), mHabitID);
		int id = (int) mCheckinManager.add(checkinItem);
		// delete returns the number of removed rows, so exactly one row must match the new ID.
		int count = mCheckinManager.delete(id);
		assertTrue(count == 1);
	}

	public void test_update() {
		CheckinItem checkinItem = new Checkin(new LocalDate(), mHabitID);
		int id = (int) mCheckinManager.add(checkinItem);
		CheckinItem returned_checkin = mCheckinManager.get(id);
		// The type is changed on the fetched copy, which already carries its ID, so update can
		// find the row to overwrite.
		returned_checkin.setType(3);
		int count = mCheckinManager.update(returned_checkin);
		assertTrue(count == 1);
		CheckinItem updated_checkin = mCheckinManager.get(id);
		assertEquals(returned_checkin, updated_checkin);
	}

	public void test_count() {
		// Two more habits are added; only the second gets checkins, and the first is used to check
		// that the habit filter narrows the counts.
		int firstHabitID = (int) mHabitManager.add(new Habit("habit1"));
		int secondHabitID = (int) mHabitManager.add(new Habit("habit2"));
		
		LocalDate startDate = new LocalDate(1,10,2014);
		LocalDate endDate = new LocalDate(1, 10, 2014);
		
		//Add some checkins
		int numOfNotDoneCheckins = 10;
		// endDate moves one day ahead before each add, so no checkin falls on startDate; after 10
		// + 14 + 17 = 41 adds, endDate is 41 days past startDate and every checkin lies inside the
		// range.
		for(int i=0;i<numOfNotDoneCheckins;i++){
			endDate = endDate.addDays(1);
			CheckinItem checkin = new Checkin(endDate, secondHabitID);
			checkin.setType(1);
			mCheckinManager.add(checkin);
		}

		int numOfDoneCheckins = 14;
		for(int i=0;i<numOfDoneCheckins;i++){
			endDate = endDate.addDays(1);
			CheckinItem checkin = new Checkin(endDate, secondHabitID);
			checkin.setType(2);
			mCheckinManager.add(checkin);
		}

		int numOfSkipCheckins = 17;
		for(int i=0;i<numOfSkipCheckins;i++){
			endDate = endDate.addDays(1);
			CheckinItem checkin = new Checkin(endDate, secondHabitID);
			checkin.setType(3);
			mCheckinManager.add(checkin);
		}

		// The filter pairs the range with a habit ID; the assertions below tie type 1 to NOT_DONE,
		// type 2 to DONE and type 3 to SKIP.
		CheckinFilterData checkinFilterData = new CheckinFilterData(startDate, endDate, secondHabitID);
		ContentValues countValues = mCheckinManager.getCountForTypes(checkinFilterData);
		assertEquals(numOfNotDoneCheckins, countValues.getAsInteger("NOT_DONE").intValue());
		assertEquals(numOfDoneCheckins, countValues.getAsInteger("DONE").intValue());
		assertEquals(numOfSkipCheckins, countValues.getAsInteger("SKIP").intValue());
		
		//Testing for firstHabit
		CheckinFilterData checkinFilterData1 = new CheckinFilterData(startDate, endDate, firstHabitID);
		// The first habit has no checkins, so each count must be 0; the keys must still be
		// present, since getAsInteger on a missing key would give null and intValue would then
		// throw.
		countValues = mCheckinManager.getCountForTypes(checkinFilterData1);
		assertEquals(0, countValues.getAsInteger("NOT_DONE").intValue());
		assertEquals(0, countValues.getAsInteger("DONE").intValue());
		assertEquals(0, countValues.getAsInteger("SKIP").intValue());
	}
	
	public void test_count_only_for_type() {
		int secondHabitID = (int) mHabitManager.add(new Habit("habit2"));
		
		LocalDate startDate = new LocalDate(1,10,2014);
		LocalDate endDate = new LocalDate(1, 10, 2014);
		
		//Add some checkins
		int numOfSkipCheckins = 17;
		for(int i=0;i<numOfSkipCheckins;i++){
			endDate = endDate.addDays(1);
			CheckinItem checkin = new Checkin(endDate, secondHabitID);
			checkin.setType(3);
			mCheckinManager.add(checkin);
		}

		// Only type 3 checkins exist, so the other two keys must come back as 0, not be left out.
		CheckinFilterData checkinFilterData = new CheckinFilterData(startDate, endDate, secondHabitID);
		ContentValues countValues = mCheckinManager.getCountForTypes(checkinFilterData);
		assertEquals(0, countValues.getAsInteger("NOT_DONE").intValue());
		assertEquals(0, countValues.getAsInteger("DONE").intValue());
		assertEquals(numOfSkipCheckins, countValues.getAsInteger("SKIP").intValue());
	}
	
	public void test_get_first_last_checkin(){
	 	// Ten checkins run from today to today plus 9 days, added in date order.
	 	for(int i=0;i<10;i++){
	 		Checkin checkin = new Checkin(new LocalDate().addDays(i), mHabitID);
	 		mCheckinManager.add(checkin);
	 	}
		
		// The first checkin is expected on today's date and the last on today plus 9, so both
		// lookups go by date for the habit made in setUp.
		CheckinItem firstCheckin = mCheckinManager.getFirstCheckin(mHabitID);
		assertEquals(firstCheckin.getDate(), new LocalDate());
		
		CheckinItem lastCheckin = mCheckinManager.getLastCheckin(mHabitID);
		assertEquals(lastCheckin.getDate(), new LocalDate().addDays(9));
	}
}
