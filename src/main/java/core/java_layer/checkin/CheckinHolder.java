package core.java_layer.checkin;

import core.natives.LocalDate;

/**
 * <pre>
 * This interface represents an optimized way of managing all checkins for a particular habit.
 * If a cursor is present, it is incrementally iterated and the checkins are produced one by one. Or, if a
 * ArrayList is present, its individual items are returned
 *</pre>
 */
public interface CheckinHolder {
    /**
     * The argument must be the type the implementation casts to, a Cursor or a List of
     * CheckinItem; any other type throws ClassCastException.
     */
    void swapData(Object data);

    void clear();

    CheckinItem getCheckin(int position);

    CheckinItem getCheckin(LocalDate date, int habitDbIndex, int schedule) throws IndexOutOfBoundsException;

    int getCount();
}
