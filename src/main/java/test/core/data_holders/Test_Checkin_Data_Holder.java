/*
 * Saves three checkins for habit ID 1 on today and the next two days, then reads them back through
 * the cursor-backed data holder filtered to that habit. Each stored checkin must come back equal
 * when looked up by its date. The habit ID is fixed at 1 and no habit row is created. tearDown
 * removes every checkin after each test.
 */
package test.core.data_holders;

import android.test.AndroidTestCase;

import core.checkin.Checkin;
import core.checkin.CheckinDataHolderCursor;
import core.checkin.CheckinFilter;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.natives.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class Test_Checkin_Data_Holder extends AndroidTestCase {
	private int mHabitID;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		Thread.sleep(500);
		mHabitID = 1;
	}

	public void test_checkin_find() {
		List<CheckinItem> checkins = new ArrayList<CheckinItem>();
		for (int i = 0; i < 3; i++) {
			LocalDate date = new LocalDate().addDays(i);
			CheckinItem checkin = new Checkin(date, mHabitID);
			int id = (int) CheckinManager.getInstance().add(checkin);
			// The ID returned by add is copied onto the local object so it carries the same ID as
			// the stored row before the comparison below.
			checkin.setID(id);
			checkins.add(checkin);
		}
		CheckinDataHolderCursor checkinDataHolderCursor = (CheckinDataHolderCursor) CheckinManager
				.getInstance().getAllInDataHolder(CheckinFilter.createHabitFilter(mHabitID));
		
		for (CheckinItem checkin : checkins) {
			LocalDate date = checkin.getDate();
			// Lookup is by date alone; the three dates differ by one day each, so each date names
			// one checkin.
			CheckinItem foundCheckin = checkinDataHolderCursor.get(date);
			assertTrue(checkin.equals(foundCheckin));
		}
		
	}

	@Override
	protected void tearDown() throws Exception {
		CheckinManager.getInstance().deleteAll();
		super.tearDown();
	}
}
