/*
 * Handles a widget request to mark today's checkin for one habit, on the IntentService worker
 * thread. If no checkin exists, one is created for today; an existing one has its state updated by
 * CheckinStateUpdater. Widgets are then refreshed.
 */
package gui.widgets.services;

import android.app.IntentService;
import android.content.Intent;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.LocalDate;

import gui.misc.CheckinStateUpdater;
import gui.misc.ServiceHelper;
import gui.widgets.Widget;

public class CheckinWidgetUpdateService extends IntentService {

    public CheckinWidgetUpdateService() {
        super("CheckiWidgetUpdateStateService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, while onCreate runs once per instance; both call ServiceHelper with
        // the same value 2.
        ServiceHelper.startForegroundService(this, 2);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 2);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent == null) {
            return;
        }

        if(intent.hasExtra(DEFAULTS.get_ID())) {
            //Get the habit ID.
            String HabID = intent.getStringExtra(DEFAULTS.get_ID());
            // If the extra is missing or isValidID rejects the ID, the request ends without
            // touching checkins or refreshing widgets.
            if(NativeHelper.isValidID(HabID)) {
                //Get today's checkin
                Checkin checkin = CheckinManager.getInstance().getTodaysCheckin(HabID);
                if(checkin == null) {
                    //Create a checkin
                    checkin = new Checkin(new LocalDate(), HabID);
                    CheckinManager.getInstance().add(checkin);
                } else {
                    CheckinStateUpdater.updateCheckinState(checkin,
                            HabbitsApp.getContext(),
                            CheckinManager.getInstance());
                }

                //Refresh the widgets
                Widget.update(HabbitsApp.getContext(), 8);
            }
        }
    }
}
