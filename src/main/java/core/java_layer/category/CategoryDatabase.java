/*
 * Gives lazily created, shared access to the "category" table on the app's shared database through
 * ItemDatabase.
 */
package core.java_layer.category;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.java_layer.item.ItemDatabase;

public class CategoryDatabase extends ItemDatabase {

	private static CategoryDatabase database;

	public CategoryDatabase() {
		super(HabbitsApp.getContext(), "category",
				HabbitsApp.DATABASE);
	}

	public static CategoryDatabase getInstance() {
		if (database == null) {
			database = new CategoryDatabase();
		}
		return database;
	}

	@Override
	public Bundle getColumnIndices(Cursor cursor) {
		// Returns no indices; CategoryManager.getFromCursor looks columns up by name instead.
		return null;
	}

}
