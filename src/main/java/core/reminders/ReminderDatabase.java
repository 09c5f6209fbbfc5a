/*
 * Gives one shared handle on the REMINDERS table of the app database, created on the first
 * getInstance call.
 */
package core.reminders;

import android.database.Cursor;
import android.os.Bundle;

import core.application.HabbitsApp;
import core.item.ItemDatabase;

public class ReminderDatabase extends ItemDatabase {


    private ReminderDatabase(){
        super(HabbitsApp.getContext(),"REMINDERS", HabbitsApp.DATABASE);

    }

    private static ReminderDatabase mInstance;
    public static ReminderDatabase getInstance(){
        if(mInstance == null){
            mInstance = new ReminderDatabase();
        }
        return mInstance;
    }

    /**
     * ReminderManager.getFromCursor looks up columns by name itself and does not use this Bundle.
     */
    public Bundle getColumnIndices(Cursor cursor){
        return null;
    }
}
