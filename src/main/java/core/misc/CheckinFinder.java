package core.misc;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;

import core.database.DBContract;
import core.java_layer.checkin.CheckinDataBase;
import core.java_layer.checkin.CheckinItem;
import core.java_layer.checkin.CheckinManager;
import core.misc.dates.DateParser;
import core.natives.LocalDate;

public class CheckinFinder {

    private static  Bundle COLUMN_INDICES;

    /**
     * Fetches the checkin item from the given cursor for the given date.
     * If count matches the cursor size and a position is given, the item at that
     * position is returned without iterating over all the elements
     *
     * @param date     the date for which the checkin item is to be fetched
     * @param mCursor    the cursor containing checkin items
     * @param position the position on the cursor of the wanted item, or -1
     * @param count    the expected number of elements in the cursor
     * @return checkinitem from the given cursor to the given date
     */
    public static CheckinItem find(LocalDate date, Cursor mCursor, int position, int count) {

        if (mCursor == null || mCursor.isClosed()) {
            return null;
        }


        if (COLUMN_INDICES == null || COLUMN_INDICES.isEmpty()) {

            CheckinDataBase database = CheckinDataBase.getInstance();
            COLUMN_INDICES = database.getColumnIndices(mCursor);
        }


        int cursorSize = 0;
        try {
            cursorSize = mCursor.getCount();
        } catch (Exception e) {

        }

        if (cursorSize == 0)
            return null;

        if (cursorSize == 1) {
            mCursor.moveToFirst();
            LocalDate d = getDateFrom(mCursor);
            if (date == null || d == null) return null;

            if (date.equals(d)) {
                /*
                 * If date is not null then only we return the checkinitem
                 * */
                return createItem(mCursor, COLUMN_INDICES);
            } else
                return null;
        }

        if (count == 0 || position == -1 || cursorSize != count) {
            return searchInCursor(date, mCursor, COLUMN_INDICES);
        }
        try {
            mCursor.moveToPosition(position);
        }catch (CursorIndexOutOfBoundsException e){
            throw new IndexOutOfBoundsException("Cursor index out of bounds");
        }

        return createItem(mCursor, COLUMN_INDICES);
    }

    private static CheckinItem searchInCursor(LocalDate date, Cursor cursor, Bundle columnIndices) {

        int cursorSize = cursor.getCount();

        for (int i = 0; i < cursorSize; i++) {
            try {
                cursor.moveToPosition(i);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                return null;
            }
            if (date.equals(getDateFrom(cursor))) {
                return createItem(cursor, columnIndices);
            }
        }
        return null;

    }

    private static LocalDate getDateFrom(Cursor cursor) {
        return DateParser.toLocalDate(cursor.getString(cursor.getColumnIndexOrThrow(DBContract.CHECKIN.DATE)));
    }


    private static CheckinItem createItem(Cursor cursor, Bundle columnIndices) {
        return CheckinManager.getInstance().getFromCursor(cursor, columnIndices);
    }
}
