/*
 * Lazily created manager that reads and deletes reasons through the shared ReasonsDatabase,
 * building Reason objects from cursor rows by the column positions the database reports.
 */
package core.java_layer.reasons;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DataHolder;
import core.java_layer.item.ItemManager;

public class ReasonsManager extends ItemManager<Reason, ReasonsFilter, ReasonsDatabase> {

    private static ReasonsManager mInstance;

    private ReasonsManager() {
        super(HabbitsApp.getContext(), ReasonsDatabase.getInstance());
    }

    /**
     * Delete all reasons for a particular habit
     */
    public void deleteAllForHabit(final int habitID) {
        // The habit ID is bound through selectionArgs rather than pasted into the SQL, so habit 42
        // deletes with selection "habit_id= ?" and argument "42".
        String selection = "habit_id" + "= ?";
        String[] selectionArgs = new String[]{Integer.toString(habitID)};
        ReasonsDatabase.getInstance().deleteAll(selection, selectionArgs);
    }

    @Override
    public Reason getFromCursor(Cursor cursor, final Bundle bundle) {
        // Positions come from the bundle built by ReasonsDatabase.getColumnIndices, keyed by
        // column name; the stored _id and REMOTE_ID replace the -1 defaults the constructor sets.
        final int id = cursor.getInt(bundle.getInt("_id"));
        final int remoteID = cursor.getInt(bundle.getInt("REMOTE_ID"));
        final int habitID = cursor.getInt(bundle.getInt("habit_id"));
        final String msg = cursor.getString(bundle.getInt(ReasonsDatabase.MSG));
        Reason reason = new Reason(msg, habitID);
        reason.setID(id);
        reason.setRemoteID(remoteID);
        return reason;
    }

    @Override
    protected DataHolder<Reason> getDataHolder(final Cursor cursor, final ReasonsFilter filter) {
        return null;
    }

    public static ReasonsManager getInstance() {
        if (mInstance == null) {
            mInstance = new ReasonsManager();
        }
        return mInstance;
    }
}
