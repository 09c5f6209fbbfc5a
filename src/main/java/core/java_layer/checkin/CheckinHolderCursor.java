/*
 * Wraps a database cursor of checkins and serves them either by position or through a date search,
 * logging failures and returning null or 0 instead of throwing. The constructor moves to the first
 * row and caches the column indices once. getCheckin(position) moves the cursor to a row and
 * passes it, with those cached indices, to CheckinManager.getFromCursor to build each item.
 * swapData and clear close the current cursor, and finalize calls clear when the holder is
 * collected.
 */
package core.java_layer.checkin;

import android.database.Cursor;
import android.os.Bundle;

import core.misc.CheckinFinder;
import core.misc.ExceptionLogger;
import core.natives.LocalDate;

/**
 * <pre>
 * This class will produces checkins from the cursor passed to it (provided it has been sorted in the ascending order
 * of date
 *</pre>
 */
@SuppressWarnings("ALL")
public class CheckinHolderCursor implements CheckinHolder {

    private volatile Cursor mCursor;
    private Bundle mColumnIndices;

    public CheckinHolderCursor(Cursor cursor) {
        mCursor = cursor;
        if (mCursor != null && !mCursor.isClosed()) {
            try {
                mCursor.moveToFirst();
                // If the index lookup fails, the cursor is closed here, so every later call sees a
                // closed cursor and yields null or 0.
                mColumnIndices = CheckinDataBase.getInstance().getColumnIndices(mCursor);
            } catch (Exception e) {
                mCursor.close();
                ExceptionLogger.logException(e);
            }
        }
    }

    @Override
    public CheckinItem getCheckin(LocalDate date, int habitDbIndex, int targetCount) throws IndexOutOfBoundsException {
        if (mCursor != null && !mCursor.isClosed()) {
            try {
                // The search over this cursor is delegated to CheckinFinder; any exception it
                // throws is logged and the method falls through to return null.
                return CheckinFinder.find(date, mCursor, habitDbIndex, targetCount);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
        return null;
    }

    @Override
    public void clear() {
        // The field still holds the closed cursor afterwards, so the isClosed checks in the other
        // methods make them return null or 0.
        if (mCursor != null) {
            mCursor.close();
        }
    }

    @Override
    public void swapData(Object newData) {
        if ((mCursor != null) && (!mCursor.isClosed())) {
            mCursor.close();
        }
        // newData must be a Cursor or null, since any other type throws ClassCastException; the
        // previous cursor is closed before the field is replaced.
        mCursor = (Cursor) newData;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int getCount() {
        if (mCursor != null && !mCursor.isClosed()) {
            try {
                return mCursor.getCount();
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public CheckinItem getCheckin(int position) {
        // Positions at or past the count are rejected, and so is -1; for example, with 5 rows,
        // position 5 returns null.
        if (mCursor != null && !mCursor.isClosed() && position < getCount() && position != -1) {
            mCursor.moveToPosition(position);
            return CheckinManager.getInstance().getFromCursor(mCursor, mColumnIndices);
        }
        return null;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Closing happens when the holder is collected, and any exception is logged so the
            // superclass finalizer still runs.
            clear();
        } catch (Exception exc) {
            ExceptionLogger.logException(exc);
        }

        super.finalize();
    }

}
