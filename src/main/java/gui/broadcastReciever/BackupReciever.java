package gui.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gui.services.BackupService;

/**
 * Target of the automatic backup alarm: passes the work to BackupService's queue.
 */
public class BackupReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackupService.enqueueWork(context);
    }
}
