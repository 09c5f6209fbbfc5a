package core.checkin;

import core.natives.LocalDate;

/**
 * This class is an abstraction of either a List<CheckinItem> or a cursor
 */
public interface CheckinHolder {

        /**
         * The implementations shown return null when nothing is found or the lookup fails.
         */
        public CheckinItem getCheckin(LocalDate date, int position, int numOfLastCheckins) throws IndexOutOfBoundsException;

        public void clear();

        public void swapData(Object object);

        public int getCount();

        CheckinItem getCheckin(int i);
    }
