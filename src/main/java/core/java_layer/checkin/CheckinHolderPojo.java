/*
 * Serves checkins by position from an in-memory list held by reference. The date lookup always
 * returns null, so callers of this holder only get results through positional access.
 */
package core.java_layer.checkin;

import core.natives.LocalDate;

import java.util.List;

public class CheckinHolderPojo implements CheckinHolder {

    private volatile List<CheckinItem> mCheckins;

    public CheckinHolderPojo(List<CheckinItem> checkins) {
        mCheckins = checkins;
    }

    @Override
    public void clear() {
        if (mCheckins != null) {
            // This empties the list object itself, and the constructor stored the caller's
            // reference, so the caller's list is emptied too.
            mCheckins.clear();
        }
    }

    @Override
    public void swapData(Object newData) {
        mCheckins = (List<CheckinItem>) newData;
    }

    @Override
    public int getCount() {
        if (mCheckins != null) {
            return mCheckins.size();
        }
        return 0;
    }

    @Override
    public CheckinItem getCheckin(int position) {
        // The volatile field is read once into a local, so the size check and get work on the same
        // list even if swapData replaces it meanwhile.
        List<CheckinItem> checkins = mCheckins;
        if (checkins != null && position < checkins.size() && position != -1) {
            return checkins.get(position);
        }
        return null;
    }

    @Override
    public CheckinItem getCheckin(LocalDate date, int habitDbIndex, int schedule) {
        // Returns null for every date, habit and schedule.
        return null;
    }
}
