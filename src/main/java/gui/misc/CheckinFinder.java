/*
 * Finds the check-in whose date equals a given date by comparing a few entries directly and
 * recursing into sublists, returning null when none matches.
 */
package gui.misc;

import core.checkin.CheckinItem;
import core.misc.LocalDate;

import java.util.Iterator;
import java.util.List;

public class CheckinFinder {

    /**
     * Lists of up to two entries are scanned directly. Longer lists test the first, middle and
     * last entries and then recurse into one side. A date before the middle entry's date searches
     * the higher indexes, so the list must be ordered with later dates first. For size 5, indexes
     * 0, 2 and 4 are tested, then either subList(3, 5) or subList(1, 2).
     */
    public static CheckinItem find(LocalDate date, List<CheckinItem> mCheckinItems) {
        int size = mCheckinItems.size();
        CheckinItem item;

        if (size == 0) {

            item = null;

        } else if (size == 1) {

            item = mCheckinItems.get(0);

            if (!date.isEqual(item.getDate())) {
                item = null;
            }
        } else if (size == 2) {
            Iterator<CheckinItem> it = mCheckinItems.iterator();

            while (it.hasNext()) {
                item = it.next();
                if (date.isEqual(item.getDate())) {
                    return item;
                }
            }

            item = null;

        } else {

            item = mCheckinItems.get(0);

            CheckinItem mid_item = mCheckinItems.get(size / 2);

            CheckinItem last_item = mCheckinItems.get(size - 1);

            // The empty branch keeps item as the first entry, which is the match.
            if (date.isEqual(item.getDate())) {

            } else if (date.isEqual(mid_item.getDate())) {

                item = mid_item;

            } else if (date.isEqual(last_item.getDate())) {

                item = last_item;

            } else if (date.isBefore(mid_item.getDate())) {

                List<CheckinItem> sub_checkins = mCheckinItems.subList(size / 2 + 1, size);

                item = find(date, sub_checkins);
            } else if (date.isAfter(mid_item.getDate())) {

                List<CheckinItem> sub_checkins = mCheckinItems.subList(1, size / 2);

                item = find(date, sub_checkins);
            } else {
                item = null;
            }
        }

        return item;
    }
}
