/*
 * Gives the category table one shared ItemDatabase over the application's database, created on the
 * first call to getInstance.
 */
package core.category;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.item.ItemDatabase;

public class CategoryDatabase extends ItemDatabase {

    private static CategoryDatabase database;

    public CategoryDatabase() {
        // Binds the table name "category" to the shared HabbitsApp.DATABASE handle.
        super(HabbitsApp.getContext(), "category", HabbitsApp.DATABASE);
    }

    public static CategoryDatabase getInstance(){
        if (database == null) {
            database = new CategoryDatabase();
        }
        return database;
    }

    @Override
    public Bundle getColumnIndices(Cursor cursor) {
        return null;
    }
}
