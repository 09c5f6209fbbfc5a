/*
 * On each broadcast it receives, it logs the call and passes the work to BootService through
 * enqueueWork.
 */
package gui.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.misc.Profiler;

import gui.services.BootService;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Profiler.log("Bootreceiver called");
        BootService.enqueueWork(context);
    }
}
