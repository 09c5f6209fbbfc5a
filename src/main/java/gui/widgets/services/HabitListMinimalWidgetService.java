/*
 * Supplies the minimal habit list widget's collection by returning a
 * HabitListMinimalRemoteViewsfactory built from the application context and the binding intent.
 * onCreate and onStartCommand also pass the service to ServiceHelper with value 1.
 */
package gui.widgets.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

import gui.misc.ServiceHelper;
import gui.widgets.factories.HabitListMinimalRemoteViewsfactory;

public class HabitListMinimalWidgetService extends RemoteViewsService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceHelper.startForegroundService(this, 1);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 1);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HabitListMinimalRemoteViewsfactory(getApplicationContext(), intent);
    }
}
