/*
 * Lazily created single database accessor bound to the UNIT table, built on ItemDatabase with the
 * application context and HabbitsApp.DATABASE.
 */
package core.java_layer.unit;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.java_layer.item.ItemDatabase;

public class UnitDataBase extends ItemDatabase {

    private static UnitDataBase database;

    public UnitDataBase() {
        super(HabbitsApp.getContext(), "UNIT", HabbitsApp.DATABASE);
    }

    public static UnitDataBase getInstance() {
        if (database == null) {
            database = new UnitDataBase();
        }

        return database;
    }

    @Override
    public Bundle getColumnIndices(Cursor cursor) {
        return null;
    }
}
