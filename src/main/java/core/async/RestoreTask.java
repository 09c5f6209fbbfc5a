/*
 * Restores the database and rewards from backups on external storage behind a progress dialog,
 * then reloads app data. doInBackground closes the open helper's database, runs both restores,
 * waits half a second and resets reminders. onPostExecute reinitialises the native database and
 * notifies observers. It shows a toast on success, or a dialog with the message when the result
 * code is 2.
 */
package core.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.HabitsSqliteOpenHelper;
import core.database.backup.BackupManager;
import core.misc.ExceptionLogger;

public class RestoreTask extends AsyncTask<String, Void, Result> {

    private Activity mActivity;

    private MaterialDialog mProgressDialog;

    public RestoreTask(Activity activity) {
        mActivity = activity;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);

        builder.title("Restore");
        builder.content("Restoring data");
        builder.progress(true, 100);

        mProgressDialog = builder.build();

        mProgressDialog.show();
    }


    @Override
    protected Result doInBackground(String... parameters) {

        // The helper's database connection is closed before either restore runs.
        HabitsSqliteOpenHelper.getInstance(HabbitsApp.getContext()).getReadableDatabase().close();
        Result result = restoreFromSDCARD();

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            ExceptionLogger.logException(e);
        }
        resetReminders();
        return result;
    }

    private void resetReminders() {
        HabbitsApp.resetReminders(HabbitsApp.getContext());
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);


        // The native side reinitialises its database here, on the main thread, after the restore
        // has finished.
        HabbitsApp.getInstance().mNativeAppInstance.initDB();
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(DBContract.HABITS.TABLE_NAME);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged("category");
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged("REWARD");

        Log.d(HabbitsApp.getContext().getPackageName(), Integer.toString(result.getCode()));

        if (mProgressDialog != null)
            mProgressDialog.dismiss();

        // Codes other than 1 and 2 produce neither a toast nor a dialog.
        if (result.getCode() == 1) {
            Toast.makeText(mActivity, "Restore Done", Toast.LENGTH_SHORT).show();
        } else if (result.getCode() == 2) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);

            builder.content(result.getMessage());
            builder.positiveText("Ok");

            builder.show();
        }

        // The same three notifications are sent again after the result has been shown.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(DBContract.HABITS.TABLE_NAME);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged("category");
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged("REWARD");
    }


    private Result restoreFromSDCARD() {

        BackupManager backupManager = new BackupManager(HabbitsApp.getContext());

        Result dbResult = backupManager.restoreDataBaseFromSD();
        // The rewards restore runs even if the database restore failed.
        Result rewardsResult = backupManager.restoreRewardsFromSD();

        // Both codes 1 gives a new success result. Otherwise a database code of 2 wins, and in
        // every other case the rewards result is returned. For example, database 1 with rewards 2
        // yields the rewards failure message.
        if (dbResult.getCode() == 1 && rewardsResult.getCode() == 1) {
            return new Result(1, "Restore from SD Card successful");
        } else if (dbResult.getCode() == 2) {
            return dbResult;
        } else {
            return rewardsResult;
        }
    }
}
