package gui.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import core.misc.reminders.ReminderHelper;

import gui.services.UpdateStateService;

/**
 * Passes the work to UpdateStateService's queue rather than doing it inside the receiver, and
 * sets the alarm for the next day.
 */
public class StateUpdateReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Profiling", "StateUpdateReceiver called");
        UpdateStateService.enqueueWork(context);
        ReminderHelper.setUpdateStateReminder(UpdateStateService.UPDATE_TIME);
    }
}
