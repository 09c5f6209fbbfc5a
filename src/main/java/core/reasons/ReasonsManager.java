/*
 * One shared manager for reasons rows, backed by the ReasonsDatabase instance. getFromCursor
 * rebuilds a Reason from a row using the index Bundle from getColumnIndices, and deleteAllForHabit
 * removes every reason of one habit in a single delete.
 */
package core.reasons;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.database.DataHolder;
import core.item.ItemManager;

public class ReasonsManager extends ItemManager<Reason , ReasonsFilter , ReasonsDatabase> {

    private ReasonsManager(){
        super(HabbitsApp.getContext(), ReasonsDatabase.getInstance());
    }


    @Override
    protected DataHolder<Reason> getDataHolder(Cursor c, ReasonsFilter filter) {
        return null;
    }


    public void deleteAllForHabit(int habitID){
        String where = "habit_id" + "= ?";
        // The habit ID is bound to the ? placeholder rather than joined into the where string.
        String[] whereArgs = {Integer.toString(habitID)};
        ReasonsDatabase.getInstance().deleteAll(where, whereArgs);
    }

    @Override
    public Reason getFromCursor(Cursor cursor, Bundle columnIndices) {
        int id = cursor.getInt(columnIndices.getInt( "_id"));
        int remoteID = cursor.getInt(columnIndices.getInt( "REMOTE_ID" ));
        int habit_id = cursor.getInt(columnIndices.getInt("habit_id"));
        String msg = cursor.getString(columnIndices.getInt( "message" ));
        Reason reason = new Reason(msg, habit_id);
        // The constructor sets both IDs to -1, so the stored values must be copied in afterwards.
        reason.setID(id);
        reason.setRemoteID(remoteID);
        return reason;
    }

    private static ReasonsManager mInstance;
    public static ReasonsManager getInstance(){
        if(mInstance == null){
            mInstance = new ReasonsManager();
        }
        return mInstance;
    }
}
