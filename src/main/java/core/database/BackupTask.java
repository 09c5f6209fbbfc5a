/*
 * Runs both backups on a background thread: first the copy to external storage, then the Dropbox
 * upload, each through a new BackupManager. Unless the task was created silent, it shows an
 * indeterminate progress dialog before starting. When the work finishes, it dismisses the dialog
 * and shows an alert for each non-empty error message, or a toast when the local copy reported
 * none. The execute parameters are ignored.
 */
package core.database;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

public class BackupTask extends AsyncTask<String, Void, Void> {

	private boolean mSilent;

	private Context mContext;

	private ProgressDialog progressDialog;

	private String mLocalMsg;

	private String mCloudMsg;

	public BackupTask(boolean silent, Context context) {
		mSilent = silent;
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!mSilent) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Backing up data");
			progressDialog.show();
		}
	}

	@Override
	protected Void doInBackground(String... params) {
        // The cloud upload runs even when the local copy failed, and both messages are kept for
        // onPostExecute on the UI thread.
        mLocalMsg = backupToSD();
		mCloudMsg = backupToCloud();
        return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!mSilent) {

            // progressDialog exists only when the task is not silent, which is why this line sits
            // inside the same check.
            progressDialog.dismiss();

			if (mLocalMsg != null && !mLocalMsg.isEmpty()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mLocalMsg);
				builder.setPositiveButton("Ok", null);
				builder.show();
			} else {
				// The toast reflects only the local result; a cloud error still opens its own
				// alert below.
				Toast.makeText(mContext, "Backup done", Toast.LENGTH_SHORT).show();
			}

            if (mCloudMsg != null && !mCloudMsg.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mCloudMsg);
                builder.setPositiveButton("Ok", null);
                builder.show();
            }

		}

	}

	private String backupToSD() {

        BackupManager backupManager = new BackupManager(mContext);
        return backupManager.backupToSD();

	}

	private String backupToCloud() {

        BackupManager backupManager = new BackupManager(mContext);
        return backupManager.backupToCloud();

	}

}
