/*
 * Opens QuoteProxyActivity for the id carried in each intent. The IntentService runs
 * onHandleIntent on its worker thread, and both onCreate and onStartCommand make the foreground
 * helper call with number 10.
 */
package gui.services;

import android.app.IntentService;
import android.content.Intent;

import core.natives.DEFAULTS;

import gui.activities.QuoteProxyActivity;
import gui.misc.ServiceHelper;

public class QuoteReminderService extends IntentService {

    public QuoteReminderService() {
        super("QuoteReminderService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceHelper.startForegroundService(this, 10);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 10);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            // A missing extra falls back to id 1; a null intent does nothing.
            int id = intent.getIntExtra(DEFAULTS.get_ID(), 1);
            showDialog(id);
        }

    }

    private void showDialog(int id) {

        Intent i = new Intent(this, QuoteProxyActivity.class);
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(DEFAULTS.get_ID(), id);
        getApplicationContext().startActivity(i);
    }
}
