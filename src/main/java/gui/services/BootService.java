/*
 * Queued background job, enqueued under job id 3536, that logs its start and then has the
 * application class rebuild reminders from the application context.
 */
package gui.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.SafeJobIntentService;

import core.application.HabbitsApp;
import core.misc.Profiler;

public class BootService extends SafeJobIntentService {

    public static void enqueueWork(Context context) {

        // Each queued service in this package takes its own id: 3536 here, 3538 for state updates
        // and 3539 for backups.
        int id = 3536;
        Intent intent = new Intent(context, BootService.class)
                .putExtra("JOB_ID", id);

        enqueueWork(context, BootService.class, id, intent);

    }

    @Override
    protected void onHandleWork(Intent intent) {

        Profiler.log("Bootservice started");

        //recreate alarms

        HabbitsApp.resetReminders(getApplicationContext());

    }
}
