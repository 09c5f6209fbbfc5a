/*
 * Routes widget button broadcasts by action string. Most actions are forwarded to a dedicated
 * service, started as a foreground service on API 26 and above, while a checkin tap is handled
 * right here against CheckinManager. The DEFAULTS ID extra holds a habit ID string for habit
 * clicks and an int widget ID for settings and date navigation, so each branch reads it with the
 * matching type.
 */
package gui.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import core.application.HabbitsApp;
import core.misc.NativeHelper;
import core.misc.Profiler;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.LocalDate;

import gui.misc.CheckinStateUpdater;
import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;
import gui.widgets.Widget;
import gui.widgets.services.DateChangeService;
import gui.widgets.services.MinimalWidgetClickListenerService;
import gui.widgets.services.WidgetClickListenerService;
import gui.widgets.services.WidgetSettingsClickedListenerService;

public class WidgetClickListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("normal_widget_click")) {
                Intent i = new Intent(context, WidgetClickListenerService.class);
                i.putExtra(DEFAULTS.get_ID(), intent.getStringExtra(DEFAULTS.get_ID()));
                i.setAction(HabitListCardWidget.WIDGET_CLICKED);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    context.startForegroundService(i);
                else
                    context.startService(i);
            } else if (action.equals("minimal_widget_click")) {
                Intent i = new Intent(context, MinimalWidgetClickListenerService.class);
                i.putExtra(DEFAULTS.get_ID(), intent.getStringExtra(DEFAULTS.get_ID()));
                // Minimal widget clicks also forward the int "ID" extra, defaulting to -1 when it
                // is absent.
                i.putExtra("ID",intent.getIntExtra("ID",-1));
                i.setAction(HabitListMinimalWidget.WIDGET_CLICKED);
                if(Build.VERSION.SDK_INT>=26){
                    context.startForegroundService(i);
                }
                else {
                    context.startService(i);
                }
                Profiler.log("Minimal Widget Clicked");
            } else if (action.equals("widget_clicked")) {
                // -1 stands for a missing widget ID and is passed on unchanged.
                int appWidgetId = intent.getIntExtra(DEFAULTS.get_ID(), -1);
                Intent i = new Intent(context, WidgetSettingsClickedListenerService.class);
                i.putExtra(DEFAULTS.get_ID(), appWidgetId);
                if (Build.VERSION.SDK_INT >= 26)
                    context.startForegroundService(i);
                else
                    context.startService(i);
            } else if (action.equals("previous_date") || action.equals("next_date")) {
                int appWidgetID = intent.getIntExtra(DEFAULTS.get_ID(), -1);
                Intent i = new Intent(context, DateChangeService.class);
                i.putExtra(DEFAULTS.get_ID(), appWidgetID);
                // The incoming action is copied so DateChangeService can tell previous from next.
                i.setAction(action);
                if (Build.VERSION.SDK_INT >= 26)
                    context.startForegroundService(i);
                else
                    context.startService(i);
            } else if (action.equals("checkin_widget_clicked")) {
                String habitId = intent.getStringExtra(DEFAULTS.get_ID());
                // An invalid ID is ignored, without touching storage or refreshing widgets.
                if (NativeHelper.isValidID(habitId)) {
                    Checkin todaysCheckin = CheckinManager.getInstance().getTodaysCheckin(habitId);
                    // With no checkin for today, a tap creates one dated today. Otherwise the
                    // existing checkin's state is advanced by CheckinStateUpdater and saved back
                    // through update.
                    if (todaysCheckin == null) {
                        Checkin checkin = new Checkin(new LocalDate(), habitId);
                        CheckinManager.getInstance().add(checkin);
                    } else {
                        CheckinStateUpdater.updateCheckinState(todaysCheckin, HabbitsApp.getContext(), CheckinManager.getInstance());
                        CheckinManager.getInstance().update(todaysCheckin);
                    }
                    // Widgets are redrawn after the change so the new checkin state shows.
                    Widget.update(HabbitsApp.getContext(), 8);
                }
            }
        }
    }
}
