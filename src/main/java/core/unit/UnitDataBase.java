/*
 * Gives single-instance access to the UNIT table in the shared app database through the generic
 * item database.
 */
package core.unit;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.item.ItemDatabase;

public class UnitDataBase extends ItemDatabase
{
    private static UnitDataBase database;

    public UnitDataBase()
    {
        super(HabbitsApp.getContext(), "UNIT", HabbitsApp.DATABASE);
    }


    public static UnitDataBase getInstance()
    {
        if(database == null)
            database = new UnitDataBase();

        return database;
    }


    /**
     * Always returns null; UnitManager.getFromCursor looks its columns up by name instead.
     */
    @Override
    public Bundle getColumnIndices(Cursor cursor)
    {
        //Column indices are not cached for units
        return null;
    }
}
