/*
 * Gives one shared handle on the reasons table of the app database, created on the first
 * getInstance call and reused after that.
 */
package core.reasons;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.item.ItemDatabase;

public class ReasonsDatabase extends ItemDatabase {


    private ReasonsDatabase(){
        super(HabbitsApp.getContext(), "reasons", HabbitsApp.DATABASE);
    }

    /**
     * Maps each reasons column name to its index in the cursor for ReasonsManager.getFromCursor. A
     * missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public Bundle getColumnIndices(Cursor c){
        Bundle b = new Bundle();
        b.putInt( "_id" , c.getColumnIndexOrThrow("_id"));
        b.putInt( "REMOTE_ID" , c.getColumnIndexOrThrow("REMOTE_ID"));
        b.putInt( "message" , c.getColumnIndexOrThrow("message"));
        b.putInt( "habit_id" , c.getColumnIndexOrThrow("habit_id"));
        return b;
    }

    private static ReasonsDatabase mInstance;
    public static ReasonsDatabase getInstance(){
        if(mInstance == null) {
            mInstance = new ReasonsDatabase();
        }
        return mInstance;
    }

}
