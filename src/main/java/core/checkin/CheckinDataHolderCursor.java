/*
 * Wraps a check-in cursor as a DataHolderCursor, taking column indices from CheckinDataBase and
 * row conversion from the CheckinManager singleton. It adds a date lookup that relies on the rows'
 * date order.
 */
package core.checkin;

import android.database.Cursor;
import android.os.Bundle;

import core.database.DataHolderCursor;
import core.natives.LocalDate;

public class CheckinDataHolderCursor extends DataHolderCursor<CheckinItem, CheckinManager> {

    public CheckinDataHolderCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    protected Bundle constructColumnIndices(Cursor cursor) {
        Bundle columnIndices = CheckinDataBase.getInstance().getColumnIndices(cursor);
        return columnIndices;
    }

    @Override
    protected CheckinManager getManager() {
        return CheckinManager.getInstance();
    }

    @Override
    public void swap(int fromPosition, int toPosition) {

    }

    // Binary search over checkins sorted by date, newest first
    public CheckinItem get(LocalDate date){
        int l = 0;
        int r = getCount() - 1;

        CheckinItem checkinAtDate = null;
        boolean found = false;

        while(l <= r && !found){
            int mid = (l+r)/2;
            CheckinItem checkinItem = get(mid);
            LocalDate checkinDate = checkinItem.getDate();

            if(date.equals(checkinDate)){
                checkinAtDate = checkinItem;
                found = true;
            } else {
                // A date earlier than the middle row's sits at a higher position, so the search
                // moves right. With rows for the 10th, 9th and 8th and a search for the 8th, mid 1
                // holds the 9th, so l becomes 2, and mid 2 matches.
                if(date.isBefore(checkinDate)){
                    l = mid + 1;
                }else {
                    r = mid - 1;
                }
            }
        }
        // Null when no row has the date, including on an empty cursor, where r starts at -1 and
        // the loop never runs.
        return checkinAtDate;
    }

    @Override
    public void move(int fromPosition, int toPosition) {

    }
}
