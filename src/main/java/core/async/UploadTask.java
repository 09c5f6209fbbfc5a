/*
 * Uploads a backup to a given Uri in the background. Progress is shown in a dialog only when an
 * activity is supplied. The constructor chooses silent or visible mode, and doInBackground updates
 * the dialog text and calls BackupManager.uploadToUri. onPostExecute waits five seconds, then
 * dismisses the dialog, reports the outcome and stores a timestamped upload message in
 * preferences.
 */
package core.async;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import core.application.HabbitsApp;
import core.database.backup.BackupManager;
import core.misc.dates.LocalDateHelper;

import gui.misc.helpers.PreferenceHelper;

public class UploadTask extends AsyncTask<Void, String, Result> {

    private final Uri mURI;

    private MaterialDialog mProgressDialog;

    private final Activity mActivity;

    /**
     * True when constructed with a null activity. Every dialog and toast call checks it, so silent
     * runs never touch mProgressDialog, which stays null.
     */
    private final boolean mIsSilent;

    private final Handler mHandler;

    public UploadTask(Activity activity, Uri uri) {
        mActivity = activity;
        mURI = uri;
        // The no-argument Handler binds to the constructing thread's Looper, so the task must be
        // created on a thread that has one, normally the main thread.
        mHandler = new Handler();

        if (mActivity != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);

            builder.progress(true, 100);
            builder.content("Connecting to Google Drive");

            mProgressDialog = builder.build();

            mIsSilent = false;
        } else {
            mIsSilent = true;
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (!mIsSilent)
            mProgressDialog.show();
    }


    @Override
    protected Result doInBackground(Void... parameters) {

        publishProgress("Uploading data");

        return BackupManager.uploadToUri(mURI);
    }


    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        // values[0] is the single string passed to publishProgress in doInBackground.
        if (!mIsSilent)
            mProgressDialog.setContent(values[0]);
    }

    @Override
    protected void onPostExecute(final Result result) {
        super.onPostExecute(result);


        Log.d(HabbitsApp.getContext().getPackageName(), Integer.toString(result.getCode()));

        // Reporting is delayed by 5000 ms. The upload message is saved in preferences even in
        // silent mode.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsSilent)
                    mProgressDialog.dismiss();

                // Codes other than 1 and 2 only dismiss the dialog and store no message.
                if (result.getCode() == 2) {

                    if (!mIsSilent) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);

                        builder.title("Error");
                        builder.content(result.getMessage());
                        builder.positiveText("Ok");

                        builder.show();
                    }
                    PreferenceHelper.setUploadMessage(LocalDateHelper.getTimeStamp() + " " + result.getMessage());
                } else if (result.getCode() == 1) {

                    if (!mIsSilent)
                        Toast.makeText(mActivity, "Upload successful", Toast.LENGTH_SHORT).show();

                    PreferenceHelper.setUploadMessage(LocalDateHelper.getTimeStamp() + " Upload successful");
                }
            }
        }, 5000);
    }
}
