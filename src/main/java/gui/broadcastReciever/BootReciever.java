/*
 * When a broadcast arrives, this receiver refreshes the cached premium status, re-registers
 * reminders through the application class, then resets the minimal widget's dates and redraws both
 * habit-list widgets.
 */
package gui.broadcastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import core.application.HabbitsApp;
import core.database.DBContract;

import gui.widgets.HabitListCardWidget;
import gui.widgets.HabitListMinimalWidget;

public class BootReciever extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(DBContract.APP_TAG, "Called BootReceiver");
		HabbitsApp.cachePremiumStatus(context);
		HabbitsApp.resetReminders(context);
		resetWidgets(context);
	}
	private void resetWidgets(Context context){
		// Dates are reset before either widget redraws, so the updates below read the reset
		// values.
		HabitListMinimalWidget.resetWidgetDates(context);
		HabitListMinimalWidget.updateWidget(context);
		HabitListCardWidget.updateWidget(context);
	}

}
