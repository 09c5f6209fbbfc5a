/*
 * Moves a widget's stored date one day back or forward for the previous_date and next_date
 * actions, then refreshes widgets. The widget id comes from an int extra, where -1 means it is
 * absent; any other action is ignored.
 */
package gui.widgets.services;

import android.app.IntentService;
import android.content.Intent;

import core.misc.dates.LocalDateHelper;
import core.natives.DEFAULTS;
import core.natives.LocalDate;

import gui.misc.ServiceHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.widgets.Widget;

public class DateChangeService extends IntentService {
    public DateChangeService() {
        super(DateChangeService.class.getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceHelper.startForegroundService(this, 3);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.startForegroundService(this, 3);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null
                && intent.getAction() != null) {
            int id = intent.getIntExtra(DEFAULTS.get_ID(), -1);
            if(intent.getAction().equals("previous_date") &&
                    id != -1) {
                // Stepping back has no lower bound; each request subtracts one day from the stored
                // date.
                LocalDate widgetDate = PreferenceHelper.getWidgetDate(getApplicationContext(), id).minusDays(1);
                PreferenceHelper.setWidgetDate(getApplicationContext(), id, widgetDate);
                Widget.update(getApplicationContext(), 2);
            } else if(intent.getAction().equals("next_date") &&
                    id != -1) {
                LocalDate widgetDate = PreferenceHelper.getWidgetDate(getApplicationContext(), id);
                // Forward steps stop at LocalDateHelper.createDate(): a stored date equal to or
                // after it stays unchanged, and no widget update is sent.
                if(widgetDate.isBefore(LocalDateHelper.createDate())) {
                    LocalDate newDate = widgetDate.addDays(1);
                    PreferenceHelper.setWidgetDate(getApplicationContext(), id, newDate);
                    Widget.update(getApplicationContext(), 2);
                }
            }
        }
    }
}
