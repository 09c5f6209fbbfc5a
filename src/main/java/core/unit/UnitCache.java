/*
 * An in-memory list of units kept sorted by ID so that lookups can binary search it. get falls
 * back to UnitManager's database lookup when an ID is missing. insert re-sorts after adding, and
 * swap replaces the whole contents.
 */
package core.unit;

import android.content.Context;

import core.misc.Profiler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UnitCache
{
    /**
     * The binary searches here assume ascending ID order, and swap keeps whatever order it is
     * given.
     */
    public static final List<UnitItem> units = Collections.synchronizedList(new ArrayList<UnitItem>());
    private static final Comparator<UnitItem> unitComapator = new Comparator<UnitItem>()
    {
        @Override
        public int compare(UnitItem lhs, UnitItem rhs)
        {
            // Compares IDs directly instead of subtracting them, so large values can't overflow.
            return lhs.getID() == rhs.getID() ? 0 : (lhs.getID() < rhs.getID()) ? -1 : 1;
        }
    };

    public static UnitItem get(int id , Context context)
    {
        UnitItem tempUnit = new Unit("temp");
        tempUnit.setID(id);

        // A negative index means the ID is absent and the database is asked instead; e.g.
        // searching for 5 among IDs 1 to 4 gives -5.
        int index = Collections.binarySearch(units,tempUnit,unitComapator);
        UnitItem unitItem;


        if(index >= 0)
        {
             unitItem = units.get(index);
            if(unitItem == null)
                unitItem = UnitManager.getInstance().get(id);
        }
        else
            unitItem = UnitManager.getInstance().get(id);

        return unitItem;
    }

    public static void swap(List<UnitItem> newUnits)
    {
        units.clear();
        units.addAll(newUnits);
    }

    public static void update(UnitItem unitItem)
    {
        int index = Collections.binarySearch(units, unitItem,unitComapator);
        units.set(index,unitItem);
    }

    public static void delete(UnitItem unitItem)
    {
        // For a unit that isn't cached the index is negative, so remove throws and the failure is
        // only logged.
        int index = Collections.binarySearch(units,unitItem,unitComapator);
        try
        {
            units.remove(index);
        }
        catch (Exception ex){Profiler.log("Unable to delete item at index : " + index);}
    }

    public static void insert(UnitItem unitItem)
    {
        // Units with ID -1 aren't stored yet and are not cached.
        if(unitItem.getID() != -1)
        {
            units.add(unitItem);
            Collections.sort(units,unitComapator);
        }
    }

    public static int size()
    {
        return units.size();
    }

    public static List<UnitItem> getAll()
    {
        return units;
    }

    /**
     * Returns a negative value when the ID isn't cached, as Collections.binarySearch does.
     */
    public static int getIndexOf(int unitID)
    {
        UnitItem tempItem = new Unit("temp");
        tempItem.setID(unitID);

        int index = Collections.binarySearch(units,tempItem,unitComapator);

        return index;
    }
}
