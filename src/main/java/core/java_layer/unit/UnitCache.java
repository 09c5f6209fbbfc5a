/*
 * Keeps an in-memory list of units sorted by ascending ID, so lookups can use binary search with a
 * comparator that looks only at IDs. get falls back to UnitManager when an ID is not cached.
 * insert re-sorts after each add, while swap takes the given list as is.
 */
package core.java_layer.unit;

import android.content.Context;

import core.misc.Profiler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UnitCache {

    private static final Comparator<UnitItem> unitComparator = new Comparator<UnitItem>() {

        @Override
        public int compare(UnitItem lhs, UnitItem rhs) {

            if (lhs.getID() == rhs.getID()) {
                return 0;
            } else if (lhs.getID() < rhs.getID()) {
                return -1;
            } else {
                return 1;
            }
        }

    };

    public static final List<UnitItem> units = Collections.synchronizedList(new ArrayList<UnitItem>());

    public static UnitItem get(int id, Context ctx) {
        // Only the ID matters to the comparator, so a throwaway unit with that ID serves as the
        // search key.
        UnitItem searched = new Unit("temp");
        searched.setID(id);
        int index = Collections.binarySearch(units, searched, unitComparator);

        UnitItem item = null;
        if (index >= 0) {
            item = units.get(index);
            if (item == null) {

                item = UnitManager.getInstance().get(id);
            }
        } else {
            // Not cached, load it through the manager
            item = UnitManager.getInstance().get(id);
        }

        return item;
    }

    public static void swap(List<UnitItem> items) {
        // No sort is done here, so the list passed in must already be in ascending ID order for
        // the binary searches to work.
        units.clear();
        units.addAll(items);
    }

    public static void update(UnitItem item) {
        int index = Collections.binarySearch(units, item, unitComparator);
        // The item must already be cached: a missing ID yields a negative index and set throws.
        units.set(index, item);
    }

    public static void delete(UnitItem item) {
        int index = Collections.binarySearch(units, item, unitComparator);
        try {
            // A negative index from a missing ID makes remove throw; that is caught and only
            // logged.
            units.remove(index);
        } catch (Exception e) {
            Profiler.log("Unable to delete item at index : " + index);
        }
    }

    public static void insert(UnitItem item) {
        if (item.getID() != -1) {

            units.add(item);
            Collections.sort(units, unitComparator);
        }

    }


    public static int size() {
        return units.size();
    }

    public static List<UnitItem> getAll() {
        return units;
    }

    public static int getIndexOf(int id) {

        UnitItem search = new Unit("temp");
        search.setID(id);
        // When the ID is absent the result is negative, -(insertion point) - 1: with IDs 1, 2, 4
        // cached, searching 3 gives -3.
        return Collections.binarySearch(units, search, unitComparator);
    }

}
