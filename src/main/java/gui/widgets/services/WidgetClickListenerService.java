/*
 * Turns a widget click into an action on the IntentService worker thread. For a premium user, or
 * when widgets are allowed, it opens WidgetProxyWeekUpdateActivity for the clicked habit;
 * otherwise it calls Widget.showInfoDialog. In both branches an invalid habit ID makes the click
 * do nothing.
 */
package gui.widgets.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import core.misc.NativeHelper;
import core.natives.DEFAULTS;

import gui.activities.WidgetProxyWeekUpdateActivity;
import gui.adapters.IAPStore;
import gui.misc.ServiceHelper;
import gui.widgets.Widget;

public class WidgetClickListenerService extends IntentService {
    /**
     * Holds the most recently handled intent; showDialog receives the same intent as its argument.
     */
    private Intent mIntent;

    public WidgetClickListenerService() {
        super(WidgetClickListenerService.class.getSimpleName());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        ServiceHelper.startForegroundService(this, 6);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 6);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {
            mIntent = intent;
            showDialog(getApplicationContext(), mIntent);
        }
    }

    public void showDialog(Context context, Intent intent) {
        boolean premiuim;
        boolean isTrial;
        premiuim = IAPStore.getInstance().isPremium();
        isTrial = Widget.isWidgetAllowed();
        if (premiuim || isTrial){
            Intent activityIntent = new Intent(context, WidgetProxyWeekUpdateActivity.class);
            String id = intent.getStringExtra(DEFAULTS.get_ID());
            activityIntent.putExtra(DEFAULTS.get_ID(), id);
            // Needed because the activity is started from a service context, which has no task of
            // its own.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (NativeHelper.isValidID(id)) {
                context.startActivity(activityIntent);
            }
        } else {
            //Widget use is not allowed, inform the user.
            String id = intent.getStringExtra(DEFAULTS.get_ID());
            if (NativeHelper.isValidID(id)) {
                Widget.showInfoDialog(id);
            }
        }
    }
}
