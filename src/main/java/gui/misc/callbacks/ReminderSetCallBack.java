/*
 * Keeps the habit id and the application context, not the passed context itself, for a
 * reminder-set callback.
 */
package gui.misc.callbacks;

import android.content.Context;

import gui.interfaces.OnReminderSetListener;

public class ReminderSetCallBack implements OnReminderSetListener {


    private int mHabitID;
    private Context mContext;

    public ReminderSetCallBack(Context context, int habitID) {
        mHabitID = habitID;
        mContext = context.getApplicationContext();

    }

    @Override
    public void onReminderSet(int hourOfDay, int minute, boolean isChecked) {

    }
}
