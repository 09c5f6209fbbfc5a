/*
 * An IntentService whose handler does nothing with any intent it receives.
 */
package gui.services;

import android.app.IntentService;
import android.content.Intent;

public class ReminderOnBootService extends IntentService {

    public ReminderOnBootService()
    {
        super("ReminderOnBootService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
