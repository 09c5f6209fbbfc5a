/*
 * Reads and writes milestone rows, turning cursor rows into MilestoneItem objects. Single-row add,
 * get, update and delete go through the content resolver at one base URI, with the row id appended
 * for get, update and delete. Filtered reads and the bulk column update go straight to the shared
 * SQLite helper instead. Each read path first resolves column positions with getColumnIndices. It
 * then builds one item per row with getMilestoneFromCursor, which chooses how to read the target
 * from the row's unit id.
 */
package core.milestones;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import core.Filter.Filter;
import core.database.ContentProviderUtils;
import core.database.DataBase;
import core.database.HabitsSqliteOpenHelper;
import core.misc.DateParser;
import core.misc.LocalDate;
import core.misc.LocalTime;

import java.util.ArrayList;
import java.util.List;

public class MilestoneDatabaseManager implements DataBase<MilestoneItem> {

    private final Context mContext;
    private final Uri mBaseUri;

    public MilestoneDatabaseManager(Context context) {
        mContext = context;
        // The base URI is resolved once and reused by every resolver call, so all of them address
        // the same provider table.
        mBaseUri = ContentProviderUtils.getBaseUri(mContext, 5);
    }

    @Override
    public int add(MilestoneItem item) {

        // The row's columns come from the item; the new id is read back from the URI the provider
        // returns, not from the item.
        final ContentValues cv = item.getValues();

        final Uri uri = mContext.getContentResolver().insert(mBaseUri, cv);
        // parseId takes the trailing numeric segment of the inserted row's URI, so a URI ending in
        // /12 yields 12; the long is narrowed to int.
        final int id = (int) ContentUris.parseId(uri);
        return id;
    }

    @Override
    public int delete(int id) {

        final Uri uri = ContentUris.withAppendedId(mBaseUri, id);
        return mContext.getContentResolver().delete(uri, null, null);

    }

    @Override
    public MilestoneItem get(int id) {
        // Stays null when the resolver gives no cursor or the cursor has no row, so callers must
        // handle a null result.
        MilestoneItem milestoneItem = null;
        final Uri checkinUri = ContentUris.withAppendedId(mBaseUri, id);
        final Cursor cursor = mContext.getContentResolver().query(checkinUri, null, null, null, null);
        if (null != cursor) {
            final Bundle columnIndices = getColumnIndices(cursor);
            if (cursor.moveToNext()) {
                milestoneItem = getMilestoneFromCursor(cursor, columnIndices);
            }
            cursor.close();
        }
        return milestoneItem;
    }

    @Override
    public int update(MilestoneItem item) {

        // The item's own id selects the row; MilestoneManager.update skips items whose id is -1
        // before reaching here.
        final Uri updateUri = ContentUris.withAppendedId(mBaseUri, item.getID());
        final ContentValues cv = item.getValues();

        final int count = mContext.getContentResolver().update(updateUri, cv, null, null);
        return count;
    }

    @Override
    public List<MilestoneItem> getAll(Filter filter) {

        Cursor cursor;
        List<MilestoneItem> milestoneItems;

        if (null != filter) {
            final SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(mContext).getReadableDatabase();
            // With a filter, its full SQL text runs directly on the readable database, bypassing
            // the provider; the query must return every column getColumnIndices asks for, or
            // getColumnIndexOrThrow throws.
            cursor = db.rawQuery(filter.getQuery(), null);
            milestoneItems = new ArrayList<>();
            if (null != cursor) {
                final Bundle columnIndices = getColumnIndices(cursor);
                while (cursor.moveToNext()) {
                    final MilestoneItem milestoneItem = getMilestoneFromCursor(cursor, columnIndices);
                    milestoneItems.add(milestoneItem);
                }
                cursor.close();
            }

        } else {
            cursor = mContext.getContentResolver().query(mBaseUri, null, null, null, null);
            milestoneItems = new ArrayList<>();
            if (null != cursor) {
                final Bundle columnIndices = getColumnIndices(cursor);
                while (cursor.moveToNext()) {
                    final MilestoneItem milestoneItem = getMilestoneFromCursor(cursor, columnIndices);
                    milestoneItems.add(milestoneItem);
                }
                cursor.close();
            }
        }


        // The list is always a new ArrayList, empty rather than null when nothing matches or no
        // cursor came back.
        return milestoneItems;
    }

    @Override
    public int deleteAll(Filter filter) {
        final int deletedItems;
        if (null != filter) {
            // The filter's query is a complete statement, so the rows it selects are matched by _id.
            final String where = "_id IN (SELECT _id FROM (" + filter.getQuery() + "))";
            deletedItems = mContext.getContentResolver().delete(mBaseUri, where, null);

        } else {
            deletedItems = mContext.getContentResolver().delete(mBaseUri, null, null);

        }

        return deletedItems;
    }

    @Override
    public MilestoneItem getAtPosition(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void update(ContentValues cv, String whereClause, String[] whereArgs) {
        // Writes straight to the MILESTONES table with the caller's clause and arguments; unlike
        // the other writes it returns no count.
        final SQLiteDatabase writableDatabase = HabitsSqliteOpenHelper.getInstance(mContext).getWritableDatabase();
        writableDatabase.update("MILESTONES", cv, whereClause, whereArgs);
    }

    private MilestoneItem getMilestoneFromCursor(Cursor cursor, Bundle columnIndices) {
        // The constructor arguments are placeholders; every field the reader needs is overwritten
        // below from the row.
        final MilestoneItem milestoneItem = new Milestone(-1, 0);
        final int id = cursor.getInt(columnIndices.getInt("_id"));
        final int remoteId = cursor.getInt(columnIndices.getInt("REMOTE_ID"));
        final int habitID = cursor.getInt(columnIndices.getInt("habit_id"));
        final int targetStreak = cursor.getInt(columnIndices.getInt("target_streak"));
        final int unitID = cursor.getInt(columnIndices.getInt("unit_id"));

        milestoneItem.setID(id);
        milestoneItem.setRemoteID(remoteId);
        milestoneItem.sethabitID(habitID);
        milestoneItem.setTargetStreak(targetStreak);
        milestoneItem.setUnitID(unitID);

        // unit 4 stores the target as a time in minutes
        if (unitID == 4) {
            // For that unit the column is read as a whole int and wrapped in LocalTime; for any
            // other unit it is read as a float, so a value such as 2.5 keeps its fraction.
            final int targetCount = cursor.getInt(columnIndices.getInt("target_count"));
            final LocalTime localTime = new LocalTime(targetCount);
            milestoneItem.setTargetCountTime(localTime);

        } else {
            final float targetCount = cursor.getFloat(columnIndices.getInt("target_count"));
            milestoneItem.setTargetCount(targetCount);
        }

        // The raw int is passed to the int overload of setIsCompleted.
        final int isCompleted = cursor.getInt(columnIndices.getInt("is_completed"));
        milestoneItem.setIsCompleted(isCompleted);

        final String completedDateStr = cursor.getString(columnIndices.getInt("completed_date"));
        final LocalDate completedDate = DateParser.toLocalDate(completedDateStr);
        milestoneItem.setCompletedDate(completedDate);

        final int rewardPoints = cursor.getInt(columnIndices.getInt("points"));
        milestoneItem.setRewardPoints(rewardPoints);
        return milestoneItem;
    }

    private Bundle getColumnIndices(Cursor cursor) {
        // Resolving positions once per cursor lets the row loops reuse them; a missing column
        // makes getColumnIndexOrThrow throw IllegalArgumentException here, before any row is read.
        final Bundle columnIndices = new Bundle();

        columnIndices.putInt("_id", cursor.getColumnIndexOrThrow("_id"));
        columnIndices.putInt("REMOTE_ID", cursor.getColumnIndexOrThrow("REMOTE_ID"));
        columnIndices.putInt("habit_id", cursor.getColumnIndexOrThrow("habit_id"));
        columnIndices.putInt("target_streak", cursor.getColumnIndexOrThrow("target_streak"));
        columnIndices.putInt("unit_id", cursor.getColumnIndexOrThrow("unit_id"));
        columnIndices.putInt("target_count", cursor.getColumnIndexOrThrow("target_count"));
        columnIndices.putInt("is_completed", cursor.getColumnIndexOrThrow("is_completed"));
        columnIndices.putInt("completed_date", cursor.getColumnIndexOrThrow("completed_date"));
        columnIndices.putInt("points", cursor.getColumnIndexOrThrow("points"));

        return columnIndices;
    }

    public int deleteAllForHabit(int habitID) {
        int deletedItems;
        // The habit id is bound as a selection argument, so for habit 7 the provider receives
        // habit_id =? with "7".
        final String where = "habit_id =?";
        final String[] selectionArgs = new String[]{Integer.toString(habitID)};
        deletedItems = mContext.getContentResolver().delete(mBaseUri, where, selectionArgs);
        return deletedItems;

    }

    /**
     * Reads one integer column of one milestone; the column name is the only projection and must
     * name a column the provider serves.
     */
    public int getColumnValue(int milestoneID, String column) {
        int value;
        final String whereClause = "_id = ?";
        final String[] whereArgs = new String[]{Integer.toString(milestoneID)};
        final String[] projection = new String[]{column};
        // Any exception, including moveToFirst on a null cursor or an unknown column, is swallowed
        // and reported as 0, as is a missing row, so 0 cannot be told apart from a stored 0.
        try {
            Cursor cursor = mContext.getContentResolver().query(mBaseUri, projection, whereClause, whereArgs, null);
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow(column));
            } else {
                value = 0;
            }
            cursor.close();
        } catch (Exception e) {
            value = 0;
        }

        return value;
    }
}
