/*
 * Gives the check-in table one shared ItemDatabase and adds two queries over it. The first maps
 * each check-in column name to its cursor index, for CheckinDataHolderCursor. The second counts
 * one habit's check-ins per type within a date range, returned under NOT_DONE, DONE and SKIP for
 * types 1, 2 and 3.
 */
package core.checkin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.datetime.DateParser;
import core.item.ItemDatabase;
import core.misc.Profiler;

import gui.customViews.graph.CheckinFilterData;

public class CheckinDataBase extends ItemDatabase {

    private static CheckinDataBase checkinDataBase;

    private CheckinDataBase() {
        super(HabbitsApp.getContext(), DBContract.CHECKIN.TABLE_NAME, HabbitsApp.DATABASE);
    }

    public static CheckinDataBase getInstance() {
        if (checkinDataBase == null) {
            checkinDataBase = new CheckinDataBase();
        }
        return checkinDataBase;
    }

    @Override
    public Bundle getColumnIndices(Cursor cursor) {
        // Keys are the column names, so a reader looks up an index with getInt on the column name.
        // getColumnIndexOrThrow throws if the cursor lacks any of the ten columns.
        Bundle COLUMN_INDICES = new Bundle();
        COLUMN_INDICES.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.HABIT_ID, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.HABIT_ID));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.REMOTE_ID, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.REMOTE_ID));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.TYPE, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.TYPE));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.NOTE, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.NOTE));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.DATE, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.DATE));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.UNIT_TYPE, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.UNIT_TYPE));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.TARGET_COUNT, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.TARGET_COUNT));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.ACTUAL_COUNT, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.ACTUAL_COUNT));
        COLUMN_INDICES.putInt(DBContract.CHECKIN.MILESTONE_ID, cursor.getColumnIndexOrThrow(DBContract.CHECKIN.MILESTONE_ID));
        return COLUMN_INDICES;
    }

    public ContentValues getCountForTypes(CheckinFilterData checkinFilterData) {
        String habitID = checkinFilterData.mHabitID;
        // Both range ends go through DateParser.toString and are compared inclusively below.
        String startDate = DateParser.toString(checkinFilterData.mStartDate);
        String endDate = DateParser.toString(checkinFilterData.mEndDate);

        // Groups the habit's rows by type, giving one (type, count) row for each type present in
        // the range.
        String selection = "SELECT " + DBContract.CHECKIN.TYPE + " , COUNT(*)" +
                " FROM " + DBContract.CHECKIN.TABLE_NAME +
                " WHERE " + DBContract.CHECKIN.HABIT_ID + " = " + habitID + " AND ( " + DBContract.CHECKIN.DATE + " >= " + startDate + " AND " + DBContract.CHECKIN.DATE + "<= " + endDate + " ) " +
                " GROUP BY " + DBContract.CHECKIN.TYPE;
        ContentValues contentValues = new ContentValues();

        // Each count stays 0 unless a group for its type is read, so a habit with no check-ins in
        // the range returns all zeros.
        int notDone = 0, DONE = 0, skip = 0;

        SQLiteDatabase db = HabbitsApp.DATABASE;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selection, null);
            if (cursor != null && cursor.moveToFirst()) {

                if (cursor.getCount() != 0) {
                    // At most the first three groups are read, and a group whose type is not 1, 2
                    // or 3 is ignored. For example, groups (1, 4) and (2, 10) give NOT_DONE 4,
                    // DONE 10 and SKIP 0.
                    for (int i = 0; i < 3 && i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        int type = cursor.getInt(0);
                        int count = cursor.getInt(1);
                        switch (type) {
                            case 1:
                                notDone = count;
                                break;
                            case 2:
                                DONE = count;
                                break;
                            case 3:
                                skip = count;
                                break;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // A failed query is logged, and the counts read so far are still returned. The finally
            // block closes the cursor either way.
            Profiler.log(exception.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        contentValues.put("NOT_DONE", notDone);
        contentValues.put("DONE", DONE);
        contentValues.put("SKIP", skip);
        return contentValues;
    }
}
