/*
 * Supplies the habit list widget's collection by creating a HabitListRemoteViewsfactory from the
 * application context and the binding intent. ServiceHelper.startForegroundService is called with
 * 4 on creation and on each start.
 */
package gui.widgets.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

import gui.misc.ServiceHelper;
import gui.widgets.factories.HabitListRemoteViewsfactory;

public class HabitListWidgetService extends RemoteViewsService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceHelper.startForegroundService(this, 4);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 4);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HabitListRemoteViewsfactory(getApplicationContext(), intent);
    }
}
