/*
 * Singleton manager for stored units that delegates most work to ItemManager with the UNIT
 * database. It blocks deletion of the four built-in units and tells the habit and checkin managers
 * before a custom unit is removed. It rebuilds units from cursor rows using the same column names
 * that Unit.getValues writes.
 */
package core.java_layer.unit;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DataHolder;
import core.java_layer.checkin.CheckinManager;
import core.java_layer.habits.HabitManager;
import core.java_layer.item.ItemManager;

public class UnitManager extends ItemManager<UnitItem, UnitFilter, UnitDataBase> {

    private static UnitManager mInstance;

    private UnitManager() {
        super(HabbitsApp.getContext(), UnitDataBase.getInstance());
    }

    public static UnitManager getInstance() {
        if (mInstance == null) {
            mInstance = new UnitManager();
        }

        return mInstance;
    }

    @Override
    public long add(UnitItem item) {
        return super.add(item);
    }

    @Override
    public int update(UnitItem item) {
        return super.update(item);
    }

    @Override
    public int delete(long id) {
        // For the built-in IDs this returns 0 rows deleted and touches nothing else.
        if (id != Unit.TIMES
                && id != Unit.METRES
                && id != Unit.HOURS_MIN
                && id != Unit.LITRES) {

            // Dependent habits and checkins are notified before the unit row is removed.
            HabitManager.getInstance().onUnitDeleted(id);
            CheckinManager.getInstance().onUnitDeleted((int) id);

            return super.delete(id);
        } else {
            return 0;
        }
    }

    /**
     * We don't want to remove the defaults.
     */
    @Override
    public void deleteAll() {
        // The four placeholders are bound to the built-in IDs, so the default units survive.
        String selection = "_id NOT IN(?,?,?,?) ";
        String[] selectionParams = {Integer.toString(Unit.TIMES), Integer.toString(Unit.HOURS_MIN),
                Integer.toString(Unit.LITRES), Integer.toString(Unit.METRES)};
        UnitDataBase.getInstance().deleteAll(selection, selectionParams);
    }

    @Override
    public int getCount(UnitFilter args) {
        return super.getCount(args);
    }

    @Override
    public UnitItem getFromCursor(Cursor cursor, Bundle bundle) {
        // getColumnIndexOrThrow throws if a column is missing from the cursor's projection.
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int remoteId = cursor.getInt(cursor.getColumnIndexOrThrow("REMOTE_ID"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("UNIT_NAME"));
        float minIncrement = cursor.getFloat(cursor.getColumnIndexOrThrow("MIN_INCREMENT"));

        UnitItem unit = new Unit(name);
        unit.setID(id);
        unit.setRemoteID(remoteId);
        unit.setMinIncrement(minIncrement);

        return unit;
    }

    @Override
    protected DataHolder<UnitItem> getDataHolder(Cursor cursor, UnitFilter args) {
        return null;
    }
}
