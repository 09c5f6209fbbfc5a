/*
 * Single-instance manager for unit rows that calls HabbitsApp.cacheUnits after each add, update
 * and delete. Deleting a unit first notifies the habit and checkin managers. delete(long) and
 * deleteAll both leave the four default units in place.
 */
package core.unit;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.checkin.CheckinManager;
import core.database.DataHolder;
import core.habits.HabitManager;
import core.item.ItemManager;

public class UnitManager extends ItemManager<UnitItem, UnitFilter, UnitDataBase>
{
    private static UnitManager mInstance;

    private UnitManager()
    {
        super(HabbitsApp.getContext(), UnitDataBase.getInstance());
    }

    public static UnitManager getInstance()
    {
        if(mInstance == null)
            mInstance = new UnitManager();

        return mInstance;
    }

    @Override
    public long add(UnitItem item)
    {
        long id = super.add(item);
        HabbitsApp.getInstance().cacheUnits();
        return id;
    }

    @Override
    public int update(UnitItem item)
    {
        int count =  super.update(item);
        HabbitsApp.getInstance().cacheUnits();
        return count;
    }

    @Override
    public int delete(long id)
    {
        int result = 0;

        // Default IDs return 0 and leave everything untouched.
        if(id == Unit.TIMES || id == Unit.METRES || id == Unit.HOURS_MIN || id == Unit.LITRES)
        {
            //Default units are never deleted
        }
        else
        {
            // Habits and checkins are told about the removal before the row itself is deleted.
            HabitManager.getInstance().onUnitDeleted(id);
            CheckinManager.getInstance().onUnitDeleted((int) id);
            HabbitsApp.getInstance().cacheUnits();

            result = super.delete(id);
        }

        return result;
    }

    @Override
    public void deleteAll()
    {
        // The bulk delete keeps the four default rows by excluding their IDs.
        String whereClause = "_id NOT IN(?,?,?,?) ";
        String[] whereArgs = new String[]{
                Integer.toString(Unit.TIMES),
                Integer.toString(Unit.HOURS_MIN),
                Integer.toString(Unit.LITRES),
                Integer.toString(Unit.METRES)
        };
        UnitDataBase.getInstance().deleteAll(whereClause,whereArgs);
        HabbitsApp.getInstance().cacheUnits();
    }

    @Override
    protected DataHolder<UnitItem> getDataHolder(Cursor cursor, UnitFilter filter)
    {
        return null;
    }

    @Override
    public int getCount(UnitFilter filter)
    {
        return super.getCount(filter);
    }

    /**
     * Reads columns by name, since UnitDataBase provides no cached indices and columnIndices is
     * ignored.
     */
    @Override
    public UnitItem getFromCursor(Cursor cursor, Bundle columnIndices)
    {
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int remote_id = cursor.getInt(cursor.getColumnIndexOrThrow("REMOTE_ID"));

        String name = cursor.getString(cursor.getColumnIndexOrThrow("UNIT_NAME"));
        float minIncrement = cursor.getFloat(cursor.getColumnIndexOrThrow("MIN_INCREMENT"));

        UnitItem unitItem = new Unit(name);
        unitItem.setID(id);
        unitItem.setRemoteID(remote_id);
        unitItem.setMinIncrement(minIncrement);

        return unitItem;
    }

}
