/*
 * Wraps a habits cursor and shows its rows through a map from visible position to cursor row,
 * built once in the constructor from the filter. The map can hold all rows, only rows active on
 * the filter date, or rows that are active and not yet checked on that date. get, getItemID and
 * getCount all read through this map. move reorders both the map and the stored Order_num values
 * with adjacent swaps. get, getItemID, move, swap and getCount are synchronized.
 */
package core.java_layer.habits;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import core.database.DBContract;
import core.database.DataHolderCursor;
import core.java_layer.checkin.CheckinFilter;
import core.java_layer.checkin.CheckinManager;
import core.misc.ExceptionLogger;
import core.natives.LocalDate;

import java.util.HashMap;

public class HabitCusrorDataHolder extends DataHolderCursor<HabitItem, HabitManager> {

    @Override
    protected HabitManager getManager(){
        return HabitManager.getInstance();
    }

    /**
     * Keys run 0 to n-1 and values are cursor rows. If only rows 0, 2 and 5 pass the filter, the
     * map is {0:0, 1:2, 2:5}.
     */
    public HashMap<Integer, Integer> mOrderMap = new HashMap<Integer, Integer>();
    /**
     * Has an effect only together with mGetOnlyActive. On its own it falls into createOrder's
     * keep-everything branch.
     */
    private Boolean mGetOnlyNotMarked = false;
    private boolean mGetOnlyActive = false;
    /**
     * getIsActive and getIsChecked read this date, so it must be set whenever the active filter is
     * on.
     */
    private LocalDate mDate;
    public HabitCusrorDataHolder(Cursor cursor, HabitFilter filter){
        super(cursor);
        if(filter != null) {
            mGetOnlyActive = filter.mGetOnlyActive;
            mGetOnlyNotMarked = filter.mGetOnlyNotMarked;
            mDate = filter.mDate;
        }
        // Without a cursor the map stays empty, so getCount returns 0.
        if(getCursor() != null) {
            createOrder(cursor);
        }
    }

    @Override
    public synchronized HabitItem get(int position) {
        if(!isClosed()) {
            // A position outside the map gives null, which throws when unboxed to int, so callers
            // must stay within 0 to getCount()-1.
            int mappedPosition = mOrderMap.get(position);
            Cursor cursor = getCursor();
            cursor.moveToPosition(mappedPosition);
            return getManager().getFromCursor(cursor, getColumnIndices());
        }
        return null;
    }

    @Override
    public synchronized long getItemID(int pos) {
        long id = -1;
        if(!isClosed()) {
            int mappedPosition = mOrderMap.get(pos);
            Cursor cursor = getCursor();
            try {
                cursor.moveToPosition(mappedPosition);
                // Reads the first column as the habit id, so the query must put _id first.
                id = cursor.getInt(0);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
        return id;
    }

    @Override
    public synchronized void move(int from, int to){
        try {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    swapOrderNo(i, i + 1);
                    swap(i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    swapOrderNo(i, i - 1);
                    swap(i, i - 1);
                }
            }
        } catch (Exception e){
            // Swaps done before a failure stay in the map and the database, so a move can stop
            // partway.
            ExceptionLogger.logException(e);
        }
    }

    // Exchanges the stored order numbers of the two habits in the database
    private void swapOrderNo(int a, int b){
        long habAId = getItemID(a);
        Object uncastValueA = HabitsDataBase.getInstance().getValue(habAId,
                "Order_num", DBContract.INT_TYPE);
        Integer orderA = uncastValueA != null? (Integer) uncastValueA : -1;

        long habBId = getItemID(b);
        Object uncastvalueB = HabitsDataBase.getInstance().getValue(habBId,
                "Order_num", DBContract.INT_TYPE);
        Integer orderB = uncastvalueB != null? (Integer) uncastvalueB : -1;

        if(orderA != -1 && orderB != -1) {
            ContentValues contentA = new ContentValues();
            contentA.put("Order_num", orderB);

            ContentValues contentB = new ContentValues();
            contentB.put("Order_num", orderA);

            HabitsDataBase.getInstance().update(habAId, contentA);
            HabitsDataBase.getInstance().update(habBId, contentB);
        }
    }

    // Maps visible positions to cursor rows, skipping rows excluded by the filter
    private void createOrder(Cursor cursor){
        if(cursor != null && !cursor.isClosed()) {
            // Starting at -1 makes the first kept row key 0. If getCount throws, count stays 0 and
            // the map stays empty.
            int mappedCurrent = -1;
            int count = 0;
            try {
                count = cursor.getCount();
            } catch (IllegalStateException e) {

            }

            for (int i = 0; i < count; i++) {
                if (mGetOnlyActive && !mGetOnlyNotMarked) {
                    if (getIsActive(i, cursor)) {
                        mappedCurrent += 1;
                        mOrderMap.put(mappedCurrent, i);
                    }
                } else if (mGetOnlyActive && mGetOnlyNotMarked) {
                    if (getIsActive(i, cursor) && !getIsChecked(i, cursor)) {
                        mappedCurrent += 1;
                        mOrderMap.put(mappedCurrent, i);
                    }
                } else {
                    mappedCurrent += 1;
                    mOrderMap.put(mappedCurrent, i);
                }
            }
        }
    }

    /**
     * For schedule 1, the habit stays active while check-ins in the week, month or year containing
     * mDate are below the required days. With 3 days per week, 2 check-ins means active and 3
     * means not. Schedule 2 defers to HabitManager, other schedules are always active, and a
     * position the cursor cannot reach gives false.
     */
    private boolean getIsActive(int position, Cursor cursor){
        if(cursor.moveToPosition(position)) {
            int scheduleIndex = getColumnIndices().getInt("schedule");
            int schedule = cursor.getInt(scheduleIndex);
            if (schedule == 1) {
                int habitIDStrIndex = getColumnIndices().getInt("_id");
                long habitID = cursor.getLong(habitIDStrIndex);

                int numOfDaysStrIndex = getColumnIndices().getInt("days");
                int numOfDays = cursor.getInt(numOfDaysStrIndex);

                int periodStrIndex = getColumnIndices().getInt("period");
                int period = cursor.getInt(periodStrIndex);

                // A period outside 0 to 2 leaves the filter null when it is passed to getCount.
                CheckinFilter filter = null;

                if (period == 0) {
                    filter = CheckinFilter.createForRange(mDate.getFirstDateOfWeek(), mDate.getLastDateOfWeek(), (int) habitID);
                } else if (period == 1) {
                    filter = CheckinFilter.createForRange(mDate.getFirstDateOfMonth(), mDate.getLastDateOfMonth(), (int) habitID);
                } else if (period == 2) {
                    filter = CheckinFilter.createForRange(mDate.getFirstDateOfYear(), mDate.getLastDateOfYear(), (int) habitID);
                }

                int checkinCount = CheckinManager.getInstance().getCount(filter);

                return checkinCount < numOfDays;
            } else if(schedule == 2){
                int habitIDStrIndex = getColumnIndices().getInt("_id");
                int habitID = cursor.getInt(habitIDStrIndex);

                int repeatingCountStrIndex = getColumnIndices().getInt("repeating_count");
                int repeatingDays = cursor.getInt(repeatingCountStrIndex);

                return  HabitManager.getInstance().getIsRepeatingHabitActive(habitID, repeatingDays, mDate);
            } else {
                return true;
            }
        }else{
            return false;
        }
    }

    /**
     * Looks only at the first check-in on mDate. Type 2 counts as checked. For numerical types 1
     * and 3, an actual of 3 against a target of 5 is not checked, while 5 of 5 is. With no
     * check-in, or any other type, the result is false.
     */
    private boolean getIsChecked(int position, Cursor cursor){
        if(cursor.moveToPosition(position)) {
            int habitIDStrIndex = getColumnIndices().getInt("_id");
            long habitID = cursor.getLong(habitIDStrIndex);

            CheckinFilter filter = CheckinFilter.createFilterForDate(mDate, (int) habitID);
            Cursor checkinCursor = CheckinManager.getInstance().getAllRaw(filter);
            if(checkinCursor != null && checkinCursor.getCount()>0){
                if(checkinCursor.moveToPosition(0)){
                    int type = checkinCursor.getInt(checkinCursor.getColumnIndexOrThrow(DBContract.CHECKIN.TYPE));
                    boolean isNumerical = (type == 1 || type == 3);
                    if(type == 2){
                        checkinCursor.close();
                        return true;
                    }else if(isNumerical){
                        float target = checkinCursor.getFloat(checkinCursor.getColumnIndexOrThrow(DBContract.CHECKIN.TARGET_COUNT));
                        float actual = checkinCursor.getFloat(checkinCursor.getColumnIndexOrThrow(DBContract.CHECKIN.ACTUAL_COUNT));
                        if(actual == 0){
                            checkinCursor.close();
                            return true;
                        }else {
                            if(actual<target) {
                                checkinCursor.close();
                                return false;
                            }
                            else {
                                checkinCursor.close();
                                return true;
                            }
                        }
                    } else {
                        checkinCursor.close();
                    }
                } else{
                    checkinCursor.close();
                    return false;
                }
            } else{
                // The cursor may be null on this branch, and any exception from closing it is
                // swallowed.
                try{
                    checkinCursor.close();
                }catch (Exception e){

                }

                return false;
            }
        }
        return false;
    }

    @Override
    public synchronized void swap(int a, int b){
        int tempA = mOrderMap.get(a);
        int tempB = mOrderMap.get(b);
        mOrderMap.put(a, tempB);
        mOrderMap.put(b, tempA);
    }

    @Override
    public Bundle constructColumnIndices(Cursor cursor){
        return HabitsDataBase.getInstance().getColumnIndices(cursor);
    }

    @Override
    public synchronized int getCount(){
        int count = 0;
        if(!isClosed()) {
            count = mOrderMap.size();
        }
        return count;
    }

    @Override
    protected int getMappedPosition(int position) {
        // Positions past the map size are returned unchanged. The size check relies on keys
        // running without gaps from 0, which createOrder and swap keep.
        return mOrderMap != null && position < mOrderMap.size() ? mOrderMap.get(position) : position;
    }
}
