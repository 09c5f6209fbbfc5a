/*
 * Runs an SD-card backup, then a cloud backup, then BackupManager.backupOldDB on a background
 * thread, and merges the first two results into one Result. onPreExecute and onPostExecute run on
 * the UI thread. Unless silent is set, and only while the app has a current activity, they show an
 * indeterminate progress dialog and later dismiss it and report the outcome. Success is reported
 * with a toast, failure with a dialog holding the message, and the cancelled code with nothing.
 */
package core.async;

import android.os.AsyncTask;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import core.application.HabbitsApp;
import core.database.backup.BackupManager;

/**
 * Backup task that executes the backup in the background, showing progress and the outcome unless the mSilent flag
 * is set to true
 */
public class BackupTask extends AsyncTask<String, Void, Result> {
    /**
     * Stays null when the task is silent or no activity was current at start, which is why
     * onPostExecute null-checks it before dismissing.
     */
    private MaterialDialog progressDialog;
    private boolean mSilent;

    public BackupTask(boolean silent) {
        this.mSilent = silent;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!mSilent && HabbitsApp.getInstance().getCurrentActivity() != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(HabbitsApp.getInstance().getCurrentActivity());
            builder.title("Backup");
            builder.content("Backing up data");
            builder.progress(true, 100);
            progressDialog = builder.build();
            progressDialog.show();
        }
    }


    @Override
    protected Result doInBackground(String... params) {
        Result localResult = backupToSD();
        Result cloudResult = backupToCloud();

        // Runs after both backups whatever their outcome, and nothing it does feeds into the
        // merged result.
        BackupManager backupManager = new BackupManager(HabbitsApp.getContext());
        backupManager.backupOldDB();

        Result result = null;
        //both failed

        if (localResult.getCode() == 457 && cloudResult.getCode() == 457) {
            result = new Result(457, "Backup Failed");
        }
        //both were successful
        else if (localResult.getCode() == 123 && cloudResult.getCode() == 123) {
            result = new Result(123, "Backup Successful");
        }
        // sd was successful but cloud failed
        else if (localResult.getCode() == 123 && cloudResult.getCode() == 457) {
            // When exactly one side succeeds the overall code is still the failure code, and the
            // message names the failed side and appends its own message.
            result = new Result(457, "Backup to SD card successful but " +
                    "Backup to Dropbox failed :" + " " + cloudResult.getMessage());

        }
        // sd failed but cloud succesful
        else if (localResult.getCode() == 457 && cloudResult.getCode() == 123) {
            result = new Result(457, "Backup to Dropbox was successful but" +
                    " Backup to memory card failed :" + " " + localResult.getMessage());
        }
        //sd was successful but dropbox was cancelled
        else if (localResult.getCode() == 123 && cloudResult.getCode() == 897) {
            // A cancelled cloud backup does not count against a successful SD backup, so this
            // reports plain success.
            result = new Result(123, "Backup Successful");

        }
        //sd was failed but dropbox was cancelled. Ignore status
        else if (localResult.getCode() == 457 && cloudResult.getCode() == 897) {
            result = new Result(457, localResult.getMessage());
        }
        //otherwise treated as cancelled
        else {
            result = new Result(897, "Cancelled");
        }

        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (!mSilent && HabbitsApp.getInstance().getCurrentActivity() != null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only the success and failure codes produce feedback, so a cancelled result just
            // closes the progress dialog.
            if (result.getCode() == 123) {
                Toast.makeText(HabbitsApp.getInstance().getCurrentActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (result.getCode() == 457) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(HabbitsApp.getInstance().getCurrentActivity());
                builder.content(result.getMessage());
                builder.positiveText("Ok");
                builder.show();

            }
        }
    }

    /**
     * Each helper builds its own BackupManager from the application context, so the two backups
     * share no manager instance.
     */
    private Result backupToSD() {
        BackupManager backupManager = new BackupManager(HabbitsApp.getContext());
        return backupManager.backupToSD();
    }

    private Result backupToCloud() {
        BackupManager backupManager = new BackupManager(HabbitsApp.getContext());
        return backupManager.backupToCloud();
    }

}
