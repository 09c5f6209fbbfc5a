package gui.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import gui.services.UpdateStateService;

/**
 * Passes the work to UpdateStateService's queue rather than doing it inside the receiver.
 */
public class StateUpdateReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Profiling", "StateUpdateReceiver called");
        UpdateStateService.enqueueWork(context);
    }
}
