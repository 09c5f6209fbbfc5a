/*
 * Holds a cursor of checkins and reads each row through CheckinManager, using column indices
 * resolved by CheckinDataBase. move and swap do nothing here, and get(date) binary-searches rows
 * that are expected to be sorted newest first.
 */
package core.java_layer.checkin;

import android.database.Cursor;
import android.os.Bundle;

import core.database.DataHolderCursor;
import core.natives.LocalDate;

public class CheckinDataHolderCursor extends
		DataHolderCursor<CheckinItem, CheckinManager> {

	public CheckinDataHolderCursor(Cursor cursor) {
		super(cursor);

	}

	@Override
	protected Bundle constructColumnIndices(Cursor cursor) {
		return CheckinDataBase.getInstance().getColumnIndices(cursor);
	}

	@Override
	protected CheckinManager getManager() {
		return CheckinManager.getInstance();
	}

	@Override
	public void move(int oldPosition, int newPosition) {

	}

	@Override
	public void swap(int a, int b) {

	}

	public CheckinItem get(LocalDate date) {
		// do a binary search looking for date (entries are newest first)
		int low = 0;
		int high = getCount() - 1;
		boolean found = false;
		CheckinItem checkin = null;
		while (low <= high && !found) {
			int middle = (low + high) / 2;
			CheckinItem current = get(middle);
			LocalDate curDate = current.getDate();
			if (date.equals(curDate)) {
				found = true;
				checkin = current;
			} else {
				// Because the rows run newest first, an earlier date sits at a higher position.
				// For example, searching for day 1 in days [3,2,1] checks position 1, moves low to
				// 2 and finds it there; a date that is absent, or an empty cursor, returns null.
				if (date.isBefore(curDate)) {
					low = middle + 1;
				} else {
					high = middle - 1;
				}
			}
		}
		return checkin;
	}

}
