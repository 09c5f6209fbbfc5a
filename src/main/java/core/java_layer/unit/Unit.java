/*
 * Holds one measurement unit (name, local row ID, remote ID, minimum increment) and maps it to the
 * UNIT table's columns through getValues. Static helpers insert the four built-in units at fixed
 * IDs, shift unit references in the HABITS and CHECKIN tables when those IDs move up by one, and
 * report whether an ID is one of the built-ins. These fixed IDs are the same ones that UnitManager
 * refuses to delete.
 */
package core.java_layer.unit;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import core.database.DBContract;
import core.misc.Profiler;

import java.util.ArrayList;
import java.util.List;

public class Unit implements UnitItem {

    private String mName;

    private int mID;

    private int mRemoteID;

    private float mMinIncrement;

    /**
     * A new unit starts with ID and remote ID -1, meaning it is not stored yet; UnitCache.insert
     * ignores items whose ID is still -1.
     */
    public Unit(String name) {
        setName(name);
        setID(-1);
        setRemoteID(-1);
        setMinIncrement(DEFAULT_MIN_INCREMENT);
    }

    @Override
    public void setID(int id) {
        this.mID = id;
    }

    @Override
    public int getID() {
        return mID;
    }

    @Override
    public void setRemoteID(int id) {
        this.mRemoteID = id;
    }

    @Override
    public int getRemoteID() {
        return mRemoteID;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();

        values.put("REMOTE_ID", getRemoteID());
        values.put("UNIT_NAME", getName());
        values.put("MIN_INCREMENT", getMinIncrement());

        return values;
    }

    public static core.natives.Unit toNative(UnitItem unit) {
        // Only the name and minimum increment are carried over; neither ID reaches the native
        // object.
        core.natives.Unit nativeItem = new core.natives.Unit(unit.getName());
        nativeItem.setMinIncrement(unit.getMinIncrement());
        return nativeItem;
    }

    /**
     * @return the type of this unit
     */
    @Override
    public int getType() {
        // Returns the local row ID, the same value as getID.
        return this.mID;
    }

    @Override
    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public String getName() {

        return this.mName;
    }

    @Override
    public void setMinIncrement(float increment) {
        this.mMinIncrement = increment;
    }

    @Override
    public float getMinIncrement() {
        return this.mMinIncrement;
    }

    public static final boolean isDefault(int id) {
        // The int is boxed to Integer, so contains matches by value against the four IDs added in
        // the static block.
        if (units.contains(id)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object observer) {
        if (observer instanceof Unit) {

            Unit check = (Unit) observer;
            // Compares remote ID, name and minimum increment only, so two units with different
            // local IDs but the same other fields are equal.
            if (getValues().equals(check.getValues())) {
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    /*
     * Inserts the default units with their fixed IDs.
     */

    public static void ADD_DEFAULTS(SQLiteDatabase db) {

        // With IDs
        Unit tempUnit = new Unit("times");
        ContentValues values = tempUnit.getValues();
        // getValues has no _id, so each built-in is given its fixed ID here; insertOrThrow throws
        // if a row with that ID already exists.
        values.put("_id", TIMES);
        db.insertOrThrow("UNIT", null, values);

        tempUnit = new Unit("metres");
        values = tempUnit.getValues();
        values.put("_id", METRES);
        db.insertOrThrow("UNIT", null, values);

        tempUnit = new Unit("litres");
        values = tempUnit.getValues();
        values.put("_id", LITRES);
        db.insertOrThrow("UNIT", null, values);

        tempUnit = new Unit("hours");
        values = tempUnit.getValues();
        values.put("_id", HOURS_MIN);
        db.insertOrThrow("UNIT", null, values);

        Profiler.log("Added default_screencap units");
    }

    public static void UPDATE_TABLES(SQLiteDatabase db) {
        //Because the value has been incremented, we need to change records
        update_table(db, HOURS_MIN);
        update_table(db, METRES);
        update_table(db, LITRES);
        update_table(db, TIMES);

        Profiler.log("Updated the tables for units");

    }

    private static void update_table(SQLiteDatabase db, int unit) {
        // Rows that still point at unit - 1 are rewritten to unit, e.g. the call for unit 4 moves
        // references from 3 to 4 in both tables.
        int previousUnit = unit - 1;

        //We will update the HABITS table
        ContentValues values = new ContentValues();
        values.put("unit", unit);
        String selection = "unit = ?";
        String[] params = {Integer.toString(previousUnit)};
        db.update(DBContract.HABITS.TABLE_NAME, values, selection, params);

        //We will update the CHECKIN records
        values = new ContentValues();
        values.put(DBContract.CHECKIN.UNIT_TYPE, unit);
        selection = DBContract.CHECKIN.UNIT_TYPE + " = ?";
        params = new String[]{Integer.toString(previousUnit)};
        db.update(DBContract.CHECKIN.TABLE_NAME, values, selection, params);
    }

    public boolean IS_DEFAULT(UnitItem item){
        return (item.getID() == TIMES
                || item.getID() == LITRES
                || item.getID() == METRES
                || item.getID() == HOURS_MIN);
    }

    public static final String NAME_TIMES = "times";

    public static final int TIMES = 1;

    public static final String NAME_LITRES = "litres";

    public static final int LITRES = 2;

    public static final String NAME_METRES = "metres";

    public static final int METRES = 3;

    public static final String NAME_HOURS_MIN = "hours";

    public static final int HOURS_MIN = 4;

    public static final float DEFAULT_MIN_INCREMENT = 1f;

    public static final String ADD_TIMES = "INSERT INTO TABLE ";

    // This is a list which contains the default_screencap units
    public static final List<Integer> units = new ArrayList<Integer>();

    // Initialise the units here
    static {
        units.add(TIMES);
        units.add(METRES);
        units.add(LITRES);
        units.add(HOURS_MIN);
    }

}
