/*
 * Uploads a backup as queued background work. enqueueWork submits an intent under the fixed job id
 * 3539. onHandleWork runs only when the store reports premium: it sends the data to the URI kept
 * in preferences and writes the outcome back to preferences as a timestamped message. Non-premium
 * runs write nothing.
 */
package gui.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.SafeJobIntentService;

import core.async.Result;
import core.database.backup.BackupManager;
import core.misc.dates.LocalDateHelper;

import gui.adapters.IAPStore;
import gui.misc.helpers.PreferenceHelper;

public class BackupService extends SafeJobIntentService {

    public static void enqueueWork(Context context) {

        int id = 3539;
        Intent intent = new Intent(context, BackupService.class)
                .putExtra("JOB_ID", id);

        enqueueWork(context, BackupService.class, id, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        IAPStore manager = IAPStore.getInstance();

        if (manager.isPremium()) {

            Uri uri = PreferenceHelper.getBackupURI();
            if(uri != null) {
                Result result = BackupManager.uploadToUri(uri);
                // Code 1 is treated as success; any other code stores the result's own message
                // after the timestamp.
                if (result.getCode() == 1) {
                    PreferenceHelper.setUploadMessage(LocalDateHelper.getTimeStamp() + " " + "Upload successful");
                } else {
                    PreferenceHelper.setUploadMessage(LocalDateHelper.getTimeStamp() + " " + result.getMessage());
                }
            }

            else
                PreferenceHelper.setUploadMessage("No backup file selected");
        }
    }
}
