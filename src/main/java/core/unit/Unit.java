/*
 * A measurement unit with a name, a minimum increment and local and remote IDs, plus static
 * helpers for the four default units. ADD_DEFAULTS inserts those rows with the fixed IDs 1 to 4
 * from the constants. UPDATE_TABLES shifts the unit references in the habit and checkin tables up
 * by one. getValues supplies the column set used both for inserts and for equals.
 */
package core.unit;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import core.database.DBContract;
import core.misc.Profiler;

import java.util.ArrayList;
import java.util.List;

public class Unit implements UnitItem
{
    /**
     * Fixed row IDs of the default units; UnitManager.delete(long) returns 0 for these IDs.
     */
    public static final int TIMES = 1;
    public static final int HOURS_MIN = 4;
    public static final int LITRES = 2;
    public static final int METRES = 3;

    public static final String NAME_TIMES = "times";
    public static final String NAME_HOURS_MIN = "hours";
    public static final String NAME_LITRES = "litres";
    public static final String NAME_METRES = "metres";
    /**
     * Holds the default IDs for isDefault and is filled once in the static block.
     */
    public static final List<Integer> units = new ArrayList<>();
    public static final float DEFAULT_MIN_INCREMENT = 1;

    public static final String ADD_TIMES = "INSERT INTO TABLE ";

    static
    {
        units.add(TIMES);
        units.add(METRES);
        units.add(LITRES);
        units.add(HOURS_MIN);
    }

    private int mID;
    private int mRemoteID;
    private float mMinIncrement;
    private String mName;

    /**
     * ID and remote ID start at -1, meaning not yet stored; UnitCache.insert ignores items still
     * at -1.
     */
    public Unit(String unit_name)
    {
        setName(unit_name);
        setID(-1);
        setRemoteID(-1);
        setMinIncrement(DEFAULT_MIN_INCREMENT);
    }

    @Override
    public void setID(int ID) {mID = ID;}

    @Override
    public int getID() {return mID;}

    @Override
    public void setRemoteID(int remoteID) {mRemoteID = remoteID;}

    @Override
    public int getRemoteID() {return mRemoteID;}

    /**
     * The row ID is left out, so ADD_DEFAULTS puts _id itself and equals ignores IDs.
     */
    @Override
    public ContentValues getValues()
    {
        ContentValues cv = new ContentValues();
        cv.put("REMOTE_ID",getRemoteID());
        cv.put("UNIT_NAME",getName());
        cv.put("MIN_INCREMENT",getMinIncrement());

        return cv;
    }

    /**
     * Returns the row ID.
     */
    @Override
    public int getType()
    {
        return mID;
    }

    @Override
    public void setName(String name)
    {
        mName = name;
    }

    @Override
    public String getName()
    {
        return mName;
    }

    @Override
    public void setMinIncrement(float increment)
    {
        mMinIncrement = increment;
    }

    @Override
    public float getMinIncrement()
    {
        return mMinIncrement;
    }

    public static final boolean isDefault(int id)
    {
        boolean isDefault = units.contains(id);
        return isDefault;
    }

    /**
     * Two units are equal when remote ID, name and minimum increment all match, even if their row
     * IDs differ. Any object that isn't a Unit gives false.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean equals = object instanceof Unit;

        if(object instanceof Unit)
        {
            Unit unit = (Unit) object;

            ContentValues cv1 = this.getValues();
            ContentValues cv2 = unit.getValues();

            if(!cv1.equals(cv2))
                equals = false;

        }

        return equals;
    }

    public static void ADD_DEFAULTS(SQLiteDatabase db)
    {
        //Add Default Units
        Unit unitTime = new Unit(Unit.NAME_TIMES);
        ContentValues cvTimes = unitTime.getValues();
        // The explicit _id makes each default row's ID match its constant. insertOrThrow throws if
        // a row can't be inserted, for example when that ID already exists.
        cvTimes.put("_id",Unit.TIMES);
        db.insertOrThrow("UNIT", null, cvTimes);

        Unit unitMetres = new Unit(Unit.NAME_METRES);
        ContentValues cvMetres = unitMetres.getValues();
        cvMetres.put("_id",Unit.METRES);
        db.insertOrThrow("UNIT", null, cvMetres);

        Unit unitLitres = new Unit(Unit.NAME_LITRES);
        ContentValues cvLitres = unitLitres.getValues();
        cvLitres.put("_id",Unit.LITRES);
        db.insertOrThrow("UNIT", null, cvLitres);

        Unit unitDuration = new Unit(Unit.NAME_HOURS_MIN);
        ContentValues cvHoursMin = unitDuration.getValues();
        cvHoursMin.put("_id",Unit.HOURS_MIN);
        db.insertOrThrow("UNIT", null, cvHoursMin);

        Profiler.log("Added default_screencap units");
    }

    /**
     * Order matters. Each step moves references from type - 1 to type, so going from the highest
     * type down stops a moved value from being moved again. Example: rows with unit 3 become 4
     * first, then rows with 2 become 3, and those aren't touched again.
     */
    public static void UPDATE_TABLES(SQLiteDatabase db)
    {
        update_table(db, Unit.HOURS_MIN);
        update_table(db, Unit.METRES);
        update_table(db, Unit.LITRES);
        update_table(db, Unit.TIMES);
        Profiler.log("Updated the tables for units");
    }

    /**
     * Any habit or checkin row whose unit is oldID = type - 1 gets unit type; for example, type 1
     * maps 0 to 1.
     */
    private static void update_table(SQLiteDatabase db,int type)
    {
        final int oldID = type - 1;

        ContentValues cvHabit = new ContentValues();
        cvHabit.put("unit",type);
        String whereClauseHabit = "unit = ?";
        String[] whereArgsHabit = new String[]{Integer.toString(oldID)};
        db.update(DBContract.HABITS.TABLE_NAME,cvHabit,whereClauseHabit,whereArgsHabit);

        ContentValues cvCheckin = new ContentValues();
        cvCheckin.put(DBContract.CHECKIN.UNIT_TYPE,type);
        String whereClauseCheckin = DBContract.CHECKIN.UNIT_TYPE + " = ?";
        String[] whereArgsCheckin = new String[]{Integer.toString(oldID)};
        db.update(DBContract.CHECKIN.TABLE_NAME,cvCheckin,whereClauseCheckin,whereArgsCheckin);
    }
}
