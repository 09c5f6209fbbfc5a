/*
 * Wraps a habits query cursor and exposes a filtered, reorderable list view of its rows. The
 * constructor copies the filter's flags and date, then createOrder walks the cursor once. It keeps
 * either every row or only rows that pass getIsActive, and when the not-marked flag is also set,
 * only those for which getIsChecked is false. The result is stored in mOrderMap as visible
 * position to cursor row. get, getItemID, getCount and getMappedPosition all read through that
 * map. move reorders one neighbour at a time, swapping both the persisted Order_num values and the
 * map entries.
 */
package core.habits;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import core.checkin.CheckinFilter;
import core.checkin.CheckinManager;
import core.database.DBContract;
import core.database.DataHolderCursor;
import core.misc.ExceptionLogger;
import core.natives.LocalDate;

import java.util.HashMap;

public class HabitCusrorDataHolder extends DataHolderCursor<HabitItem, HabitManager>
{

    /**
     * Date against which schedules and check-ins are judged; it stays null when no filter is
     * given, but then mGetOnlyActive stays false, so createOrder never calls getIsActive or
     * getIsChecked.
     */
    private LocalDate   mDate;
    /**
     * Boxed Boolean, auto-unboxed in createOrder's conditions; starts false so a null filter keeps
     * every row.
     */
    private Boolean     mGetOnlyNotMarked           = false;
    private boolean     mGetOnlyActive              = false;

    /**
     * Keys are contiguous visible positions 0..n-1, assigned in cursor order; values are the
     * cursor row indices they show, e.g. {0:1, 1:3} when only rows 1 and 3 pass the filter.
     */
    public HashMap<Integer,Integer> mOrderMap       = new HashMap<Integer, Integer>();



    public  HabitCusrorDataHolder(Cursor cursor, HabitFilter filter)
    {
        super(cursor);

        // copy filter data to member variables
        if(filter!=null) {
            mGetOnlyActive      = filter.mGetOnlyActive;
            mGetOnlyNotMarked   = filter.mGetOnlyNotMarked;
            mDate               = filter.mDate;
        }

        // With no cursor the map stays empty, so getCount reports 0.
        if(getCursor()!=null) {
            createOrder(cursor);
        }



    }


    protected HabitManager getManager() { return HabitManager.getInstance(); }

    @Override
    public synchronized  HabitItem get(int position)
    {

        HabitItem item = null;

        if(!isClosed()) {

            // The position must be a key of mOrderMap (0..getCount()-1); for any other value the
            // lookup yields null and unboxing it throws, which is not caught here.
            int cursorPositon = mOrderMap.get(position);

            Cursor cursor = getCursor();
            cursor.moveToPosition(cursorPositon);
            // getFromCursor reads whatever row the cursor was just moved to, so the move and read
            // must stay together inside this synchronized method.
            item = getManager().getFromCursor(cursor, this.getColumnIndices());
        }

        return item;
    }

    @Override
    public synchronized  long getItemID(int position)
    {
        // Stays -1 when the holder is closed or reading the row throws.
        long ID = -1;

        if(!isClosed()) {

            int cursorPositon = mOrderMap.get(position);
            Cursor cursor = getCursor();

            try {
                cursor.moveToPosition(cursorPositon);
                // Column 0 of the row is taken as the habit ID.
                ID = cursor.getInt(0);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
        return ID;
    }

    @Override
    public synchronized void move(int from, int to)
    {

        try {

            // Moves the item by repeated neighbour swaps, e.g. move(2,5) swaps (2,3), (3,4),
            // (4,5), so the item at 2 ends at 5 and the items at 3..5 each shift up one; an
            // exception mid-loop leaves the swaps already done in place.
            if(from < to) {
                for(int i=from; i<to; i++) {
                    swapOrderNo(i, i + 1);
                    this.swap(i, i + 1);
                }
            }
            else {
                for(int i=from; i>to; i--) {
                    swapOrderNo(i, i - 1);
                    this.swap(i, i - 1);
                }
            }

        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

    }


    /**
     * Exchanges the stored Order_num of the habits at two visible positions, e.g. 3 and 7 become 7
     * and 3, using two separate database updates.
     */
    private void swapOrderNo(int position1, int position2)
    {
        long    habit_id1 = getItemID(position1);
        Object obj1       = HabitsDataBase.getInstance().getValue(habit_id1,  "Order_num", DBContract.INT_TYPE);
        int order_no_1    = obj1 != null  ? (int)obj1 : -1 ;

        long habit_id2    = getItemID(position2);
        Object obj2       = HabitsDataBase.getInstance().getValue(habit_id2, "Order_num", DBContract.INT_TYPE);
        int order_no_2    = obj2 != null ? (int)obj2 : -1;

        // -1 marks a missing Order_num; if either value is missing nothing is written.
        if(order_no_1 == -1 || order_no_2 == -1) {
            return;
        }

        ContentValues val1 = new ContentValues();
        val1.put("Order_num" ,order_no_2);

        ContentValues val2 = new ContentValues();
        val2.put("Order_num" ,order_no_1);

        HabitsDataBase.getInstance().update(habit_id1, val1);
        HabitsDataBase.getInstance().update(habit_id2, val2);


    }


    /**
     * Only exchanges the map entries; the cursor rows themselves are untouched.
     */
    @Override
    public synchronized void swap(int position1, int position2)
    {
        int pos1 = mOrderMap.get(position1);
        int pos2 = mOrderMap.get(position2);

        mOrderMap.put(position1,pos2);
        mOrderMap.put(position2,pos1);

    }

    @Override
    public Bundle constructColumnIndices(Cursor cursor)
    {
        return HabitsDataBase.getInstance().getColumnIndices(cursor);
    }


    /**
     * Counts visible rows after filtering, not rows in the underlying cursor.
     */
    @Override
    public synchronized int getCount()
    {
        int count = 0;

        if(!isClosed()) {
            count = mOrderMap.size();
        }

        return count;
    }


    @Override
    protected int getMappedPosition(int position)
    {
        // Positions at or beyond the map size pass through unchanged, e.g. with 3 mapped rows
        // position 5 returns 5.
        return  mOrderMap != null && position < mOrderMap.size() ? mOrderMap.get(position) : position;
    }


    /**
     * Builds mOrderMap in a single pass. j tracks the last visible position handed out, so it
     * starts at -1 and the first kept row gets key 0.
     */
    private void createOrder(Cursor cursor)
    {
        if(cursor!=null && !cursor.isClosed()) {

            boolean status  = false;
            int             j                   = -1;
            int count =0;
            try
            {
                // If the cursor refuses to report a count, the loop runs zero times and the map
                // stays empty.
                count = cursor.getCount();
            }catch (IllegalStateException e)
            {
                // count stays 0
            }
            for (int i = 0; i < count; i++)
            {

                // mGetOnlyNotMarked set without mGetOnlyActive falls through to the final branch,
                // which keeps every row.
                if (mGetOnlyActive && !mGetOnlyNotMarked)
                {
                    status = getIsActive(i, cursor);

                    if (status == true)
                    {
                        j++;
                        mOrderMap.put(j,i);
                    }
                } else if (mGetOnlyActive && mGetOnlyNotMarked)
                {
                    status = getIsActive(i, cursor);

                    if (status == true)
                    {
                        status = getIsChecked(i, cursor);

                        if (status == false)
                        {
                            j++;
                            mOrderMap.put(j,i);
                        }
                    }
                } else
                {
                    j++;
                    mOrderMap.put(j,i);
                }
            }
        }
    }

    /**
     * Moves the cursor to the row and decides whether the habit still applies on mDate; an
     * unreachable row counts as inactive. A flexible habit is active while its check-ins in the
     * week, month or year containing mDate number fewer than its required days, e.g. 3 required
     * with 2 done gives true and 3 done gives false. Repeating habits are decided by HabitManager,
     * and every other schedule counts as active.
     */
    private boolean getIsActive(int position, Cursor cursor)
    {
        boolean status  = false;
        if(cursor.moveToPosition(position)) {

            if(cursor.getInt(getColumnIndices().getInt("schedule")) == HabitItem.SCHEDULE_FLEXIBLE) {
                long habitID    = cursor.getLong(getColumnIndices().getInt("_id"));
                int required    = cursor.getInt(getColumnIndices().getInt("days"));
                int period      = cursor.getInt(getColumnIndices().getInt("period"));

                CheckinFilter filter = null;

                if(period == HabitItem.WEEK) {
                    LocalDate firstDate = mDate.getFirstDateOfWeek();
                    LocalDate secondDate= mDate.getLastDateOfWeek();

                    filter = CheckinFilter.createForRange(firstDate,secondDate, (int) habitID);

                } else if(period == HabitItem.MONTH) {
                    LocalDate firstDate = mDate.getFirstDateOfMonth();
                    LocalDate secondDate= mDate.getLastDateOfMonth();

                    filter = CheckinFilter.createForRange(firstDate,secondDate, (int) habitID);
                } else if(period == HabitItem.YEAR) {
                    LocalDate firstDate = mDate.getFirstDateOfYear();
                    LocalDate secondDate= mDate.getLastDateOfYear();

                    filter = CheckinFilter.createForRange(firstDate,secondDate, (int) habitID);
                }


                // If period matches none of WEEK, MONTH or YEAR, filter is still null when passed
                // here.
                int done = CheckinManager.getInstance().getCount(filter);
                status = (done < required);
            } else if(cursor.getInt(getColumnIndices().getInt("schedule")) == HabitItem.SCHEDULE_REPEATING) {

                int habit_id = cursor.getInt(getColumnIndices().getInt("_id"));
                int repeatingDays = cursor.getInt(getColumnIndices().getInt("repeating_count"));
                status = HabitManager.getInstance().getIsRepeatingHabitActive(habit_id, repeatingDays, mDate);
            } else {
                status = true;
            }
        }

        return status;
    }

    /**
     * Returns true when the habit counts as marked on mDate, judged only from the first check-in
     * row for that date and habit. Type 2 counts as marked. Types 1 and 3 count as marked when the
     * actual count reaches the target, e.g. target 5 with actual 3 gives false and actual 5 gives
     * true. An actual count of 0 leaves status at its initial true, and other types give false.
     */
    private boolean getIsChecked(int position, Cursor cursor)
    {

        boolean     status              = true;
        if(cursor.moveToPosition(position)) {

            long    id                  = cursor.getLong(getColumnIndices().getInt("_id"));

            CheckinFilter filter   = CheckinFilter.createFilterForDate(mDate, (int) id);
            Cursor checkinCursor = CheckinManager.getInstance().getAllRaw(filter);



            // No check-in row for the date means not marked.
            if (checkinCursor != null && checkinCursor.getCount() > 0) {


                if (checkinCursor.moveToPosition(0)) {

                    int type = checkinCursor.getInt(checkinCursor.getColumnIndexOrThrow(DBContract.CHECKIN.TYPE));


                    if (type == 2) {
                        status = true;
                        checkinCursor.close();
                    } else if (type == 1 || type == 3) {

                        float targetCount = checkinCursor.getFloat(checkinCursor.getColumnIndexOrThrow(DBContract.CHECKIN.TARGET_COUNT));
                        float actualCount = checkinCursor.getFloat(checkinCursor.getColumnIndexOrThrow(DBContract.CHECKIN.ACTUAL_COUNT));

                        if (actualCount != 0) {

                            if (actualCount < targetCount) {
                                status = false;
                                checkinCursor.close();
                            } else {
                                status = true;
                                checkinCursor.close();
                            }
                        } else {
                            checkinCursor.close();
                        }
                    } else {
                        status = false;
                        checkinCursor.close();
                    }
                } else {
                    status = false;
                    checkinCursor.close();
                }
            } else {
                status = false;
                // checkinCursor may be null on this branch; the close is wrapped so that case is
                // swallowed.
                try {
                    checkinCursor.close();
                } catch (Exception e) {

                }
            }
        } else {
            status = false;
        }

        return status;
    }
    }
