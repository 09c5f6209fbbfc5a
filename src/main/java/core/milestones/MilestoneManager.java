/*
 * Manages milestones for callers and keeps habit and checkin rows consistent with them. Storage
 * goes through MilestoneDatabaseManager. After each add, update or item delete, updateHabit takes
 * the first milestone a filter returns for the habit and unit and copies its id and target into
 * the habit row. A delete first sets milestone_id to -1 in habits and checkins that pointed at the
 * removed milestone.
 */
package core.milestones;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import core.Filter.Filter;
import core.Filter.MilestoneFilter;
import core.database.DBContract;
import core.database.HabitsSqliteOpenHelper;
import core.habits.HabitsDataBaseHelper;
import core.item.ItemManager;
import core.misc.ExceptionLogger;

import core.application.HabbitsApp;

import java.util.List;

public class MilestoneManager implements ItemManager<MilestoneItem> {

    private final Context mContext;
    private final MilestoneDatabaseManager mDataBaseManager;
    private final HabitsDataBaseHelper mHabitsDataBaseManager;


    public MilestoneManager(Context context) {
        mContext = context.getApplicationContext();
        mDataBaseManager = new MilestoneDatabaseManager(mContext);
        mHabitsDataBaseManager = new HabitsDataBaseHelper(context);
    }

    @Override
    public int add(MilestoneItem item) {
        // The row is inserted before the habit is refreshed, so the new milestone is visible to
        // updateHabit's filter.
        final int id = mDataBaseManager.add(item);
        updateHabit(item);
        return id;
    }

    @Override
    public MilestoneItem get(int id) {
        return mDataBaseManager.get(id);
    }

    @Override
    public List<MilestoneItem> get(List<String> name) {
        return null;
    }

    @Override
    public List<MilestoneItem> getAll(Filter filter) {
        return mDataBaseManager.getAll(filter);
    }

    @Override
    public Cursor getAllRaw(Filter qb) {
        return null;
    }

    @Override
    public int delete(int id) {
        // Deletion by id alone is rejected; delete(MilestoneItem) is the path that also updates
        // habits and checkins.
        throw new UnsupportedOperationException("Cannot delete a milestone by ID");
    }

    @Override
    public int delete(MilestoneItem item) {
        int deleted = 0;
        // A null item or one whose id is -1 is ignored and 0 is returned.
        if (item != null && item.getID() != -1) {
            deleted = mDataBaseManager.delete(item.getID());
            updateHabits(item); //when a milestone is deleted, set the milestoneID for the habits to -1
            updateCheckins(item);
            // With the row gone and references cleared, updateHabit picks the next milestone: a
            // habit pointing at deleted milestone 3 is set to -1, then to milestone 5 if that is
            // the filter's first remaining row, or stays -1 if none remain.
            updateHabit(item);
        }
        return deleted;

    }

    @Override
    public int deleteAll(Filter filter) {
        return mDataBaseManager.deleteAll(filter);
    }

    @Override
    public int update(MilestoneItem item) {
        int updated = 0;
        if (item != null && item.getID() != -1) {
            updated = mDataBaseManager.update(item);
            updateHabit(item);
        }
        return updated;
    }

    @Override
    public int getCount() {
        return mDataBaseManager.getCount();
    }


    public void onUnitDeleted(int unit_id) {
        final ContentValues cv = new ContentValues();
        // Milestones of the deleted unit are reassigned unit_id 1 in one direct update.
        cv.put("unit_id", 1);

        final String whereClause = "unit_id = ?";
        final String[] whereArgs = new String[]{Integer.toString(unit_id)};
        mDataBaseManager.update(cv, whereClause, whereArgs);
    }

    private void updateHabit(MilestoneItem item) {
        // The first row returned for this habit and unit is taken as the lowest; with no rows the
        // habit is left unchanged.
        final MilestoneFilter filter = MilestoneFilter.createLowestMilestoneFilterForHabit(item.getHabitID(), item.getUnitID());

        final List<MilestoneItem> milestoneItems = getAll(filter);
        if (!milestoneItems.isEmpty()) {
            final MilestoneItem lowestMilestone = milestoneItems.get(0);
            final ContentValues contentValues = new ContentValues();
            contentValues.put("milestone_id", lowestMilestone.getID());

            // unit 4 stores the target as a time in minutes
            if (lowestMilestone.getUnitID() == 4) {
                contentValues.put("target_count", lowestMilestone.getTargetCountTime().toMins());
            } else {
                contentValues.put("target_count", lowestMilestone.getTargetCount());
            }
            // The habit row is found by the milestone's habit id, and milestone_id and
            // target_count are written in one update.
            mHabitsDataBaseManager.update(lowestMilestone.getHabitID(), contentValues);
        }
    }

    private void updateHabits(MilestoneItem item) {
        final String where = "milestone_id = ?";
        final String[] whereArgs = new String[]{Integer.toString(item.getID())};
        final ContentValues contentValues = new ContentValues();
        contentValues.put("milestone_id", -1);
        try {
            // These writes go straight to the database; an SQLiteException is logged and
            // swallowed, so delete still returns its count.
            final SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(HabbitsApp.getContext()).getWritableDatabase();
            db.update(DBContract.HABITS.TABLE_NAME, contentValues, where, whereArgs);
        } catch (SQLiteException ex) {
            ExceptionLogger.logException(ex);
        }

    }

    private void updateCheckins(MilestoneItem item) {

        final String where = DBContract.CHECKIN.MILESTONE_ID + " = ?";
        final String[] whereArgs = new String[]{Integer.toString(item.getID())};
        final ContentValues contentValues = new ContentValues();
        contentValues.put(DBContract.CHECKIN.MILESTONE_ID, -1);
        try {
            final SQLiteDatabase db = HabitsSqliteOpenHelper.getInstance(HabbitsApp.getContext()).getWritableDatabase();
            // As in updateHabits, failures are logged, not thrown; checkins that referenced the
            // deleted milestone keep their rows but point at -1.
            db.update(DBContract.CHECKIN.TABLE_NAME, contentValues, where, whereArgs);
        } catch (SQLiteException ex) {
            ExceptionLogger.logException(ex);
        }
    }
}
