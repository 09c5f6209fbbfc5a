/*
 * Serves checkins from an Android Cursor, one row at a time. The constructor and swapData look up
 * the column indices once through CheckinDataBase. getCheckin(int) moves the cursor and hands it,
 * with those indices, to CheckinManager.getFromCursor. Every accessor treats a null or closed
 * cursor as empty and returns null or 0, and a cursor that fails during setup is closed so it then
 * reads as empty.
 */
package core.checkin;

import android.database.Cursor;
import android.os.Bundle;

import core.misc.CheckinFinder;
import core.misc.ExceptionLogger;
import core.natives.LocalDate;

public class CheckinHolderCursor implements CheckinHolder {

	/**
	 * The cursor position is shared state: every getCheckin(int) call moves it.
	 */
	private volatile Cursor mCursor;
	/**
	 * Stays null if the cursor was null or closed at construction; getFromCursor then works out
	 * the indices itself.
	 */
	private Bundle mColumnIndices;

	public CheckinHolderCursor(Cursor cursor) {
		mCursor = cursor;
		if(mCursor == null || mCursor.isClosed()) return;
		try {
			mCursor.moveToFirst();
			mColumnIndices = CheckinDataBase.getInstance().getColumnIndices(mCursor);
		} catch(Exception ex) {
			// Closing here makes later calls see an empty holder instead of reading rows without
			// valid indices.
			mCursor.close();
			ExceptionLogger.logException(ex);
		}
	}

	@Override
	public CheckinItem getCheckin(LocalDate date, int position, int numOfLastCheckins) throws IndexOutOfBoundsException {
		CheckinItem checkin = null;
		if(mCursor == null || mCursor.isClosed()) return checkin;
		try {
			// Any exception from CheckinFinder, including an index error, is logged here and null
			// is returned.
			checkin = CheckinFinder.find(date, mCursor, position, numOfLastCheckins);
		} catch(Exception ex) {
			ExceptionLogger.logException(ex);
		}
		return checkin;
	}

	@Override
	public void clear() {
		if(mCursor != null) mCursor.close();
	}

	@Override
	public void swapData(Object object) {
		// Closes the previous cursor, so callers must not keep using it. The column indices are
		// read again from the new cursor.
		if(mCursor != null && !mCursor.isClosed()) mCursor.close();
		// A non-Cursor argument throws ClassCastException after the old cursor has already been
		// closed.
		mCursor = (Cursor) object;
		if(mCursor == null || mCursor.isClosed()) return;
		try {
			mColumnIndices = CheckinDataBase.getInstance().getColumnIndices(mCursor);
		} catch(Exception ex) {
			mCursor.close();
			ExceptionLogger.logException(ex);
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		if(mCursor == null || mCursor.isClosed()) return count;
		try {
			count = mCursor.getCount();
		} catch(Exception ex) {
			ExceptionLogger.logException(ex);
		}
		return count;
	}

	@Override
	public CheckinItem getCheckin(int position) {
		CheckinItem checkin = null;
		if(mCursor == null || mCursor.isClosed() || position >= getCount() || position == -1) return checkin;
		mCursor.moveToPosition(position);
		checkin = CheckinManager.getInstance().getFromCursor(mCursor, mColumnIndices);
		return checkin;
	}

	@Override
	protected void finalize() throws Throwable {
		try{ clear(); } catch(Exception ex) { ExceptionLogger.logException(ex); }
		super.finalize();
	}

}
