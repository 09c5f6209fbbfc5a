/*
 * On each intent, opens CategorySelectionActivity in a new task and forwards the int ID extra it
 * received.
 */
package gui.widgets.services;

import android.app.IntentService;
import android.content.Intent;

import core.natives.DEFAULTS;

import gui.activities.CategorySelectionActivity;
import gui.misc.ServiceHelper;

public class WidgetSettingsClickedListenerService extends IntentService {
    public WidgetSettingsClickedListenerService() {
        super(WidgetSettingsClickedListenerService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 7);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStart runs for each start request, while onCreate runs once per service instance.
        super.onStart(intent, startId);
        ServiceHelper.startForegroundService(this, 7);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing extra is not checked here: the default -1 is forwarded to the activity
            // unchanged.
            int id = intent.getIntExtra(DEFAULTS.get_ID(), -1);
            Intent activityIntent = new Intent(this, CategorySelectionActivity.class);
            activityIntent.putExtra(DEFAULTS.get_ID(), id);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activityIntent);
        }
    }
}
