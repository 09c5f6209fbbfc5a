/*
 * Restores the app database in the background by copying a backup file from external storage over
 * the live database file. doInBackground reads the schema version through the subclass's
 * SQLiteOpenHelper, copies the file, reopens the database and passes both versions to onUpgrade,
 * then calls the subclass's resetReminders. onPostExecute reports the outcome on the UI thread. It
 * then notifies every content URI registered through addContentUris so that observers reload.
 * Subclasses supply the helper and the reminder reset.
 */
package common.core.backup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public abstract class RestoreTask extends AsyncTask<String, Void, Void> {

	private boolean mSilent;
	private ProgressDialog mProgressDialog;
	private int mSource;
	private List<Uri> mContentUris;
	private Context mContext;
	private String mErrorMsg;
	private String mDataBaseName;
	private String LOCAL_BACKUP_FOLDER;
	/**
	 * Same path layout as in BackupManager, so restore reads the file that backup wrote.
	 */
	private final String CURRENT_DB_PATH;

	public RestoreTask(boolean silent, int source, Context context,
			String dataBaseName) {
		mSilent = silent;
		mSource = source;
		mContext = context;
		mDataBaseName = dataBaseName;
		mContentUris = new ArrayList<Uri>();
		LOCAL_BACKUP_FOLDER = context.getResources().getString(
				context.getApplicationInfo().labelRes);
		CURRENT_DB_PATH = "//data//" + mContext.getPackageName()
				+ "//databases//" + dataBaseName;

	}

	/**
	 * The returned helper is used to read versions and to reopen the database after the copy, so
	 * it should open the file named by dataBaseName.
	 */
	protected abstract SQLiteOpenHelper getSqliteOpenHelper();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!mSilent) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("Restoring Data");
			mProgressDialog.show();
		}

	}

	@Override
	protected Void doInBackground(String... params) {
		SQLiteOpenHelper sqliteOpenHelper = getSqliteOpenHelper();
		// The connection is closed before the copy, so the later getWritableDatabase reopens the
		// file and sees the restored contents.
		SQLiteDatabase db_old = sqliteOpenHelper.getReadableDatabase();
		int oldVersion = db_old.getVersion();
		db_old.close();

		// Source 0 is treated like SD_CARD; DROPBOX and any other value copy nothing and leave
		// mErrorMsg null.
		if (mSource == 0 || mSource == DataManager.SD_CARD) {
			mErrorMsg = restoreFromSDCARD();
		} else if (mSource == DataManager.DROPBOX) {

		}
		SQLiteDatabase db_new = sqliteOpenHelper.getWritableDatabase();
		int newVersion = db_new.getVersion();
		// onUpgrade is called unconditionally, even when both versions are equal, e.g. 5 and 5.
		sqliteOpenHelper.onUpgrade(db_new, oldVersion, newVersion);
		// Runs whether or not the copy succeeded.
		resetReminders();
		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// A null error means success and gets a toast; a non-empty message is shown in a dialog.
		// Silent runs show neither.
		if (!mSilent && mErrorMsg == null) {
			mProgressDialog.dismiss();
			Toast.makeText(mContext, "Restore Done", Toast.LENGTH_SHORT).show();
		} else if (!mSilent && mErrorMsg != null && !mErrorMsg.isEmpty()) {
			mProgressDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(mErrorMsg);
			builder.setPositiveButton("Ok", null);
			builder.show();

		}

		// Runs in every case, silent or failed, so registered observers always get a change
		// notification.
		notifyDataSetChanged();

	}

	private void notifyDataSetChanged() {
		for (Uri uri : mContentUris)
			mContext.getContentResolver().notifyChange(uri, null);
	}

	public abstract void resetReminders();

	private String restoreFromSDCARD() {
		File SD_CARD = Environment.getExternalStorageDirectory();
		File DATA = Environment.getDataDirectory();
		File BACKUP_DIRECTORY = new File(SD_CARD, LOCAL_BACKUP_FOLDER);
		String errorMsg = null;
		// Requires external storage to be writable; otherwise the fixed message is returned and
		// logged.
		if (SD_CARD.canWrite()) {
			if (!BACKUP_DIRECTORY.canWrite()) {
				BACKUP_DIRECTORY.mkdir();
			}
			String backupDb = "//" + LOCAL_BACKUP_FOLDER + "//" + mDataBaseName;

			File currentDB = new File(DATA, CURRENT_DB_PATH);
			File backupDB = new File(SD_CARD, backupDb);
			FileChannel src = null;
			FileChannel dst = null;
			try {
				// The direction is reversed from BackupManager: the backup is the source, and the
				// live database is the destination, truncated by FileOutputStream before the copy.
				src = new FileInputStream(backupDB).getChannel();
				dst = new FileOutputStream(currentDB).getChannel();
				dst.transferFrom(src, 0, src.size());
				src.close();
				dst.close();
			} catch (Exception e) {
				// A missing backup file yields the short "Database not found" text; any other
				// error yields its toString.
				if (e instanceof FileNotFoundException) {
					errorMsg = "Database not found";
				}

				else {
					errorMsg = e.toString();
				}
				Log.e("Error", errorMsg);

			} finally {
				BackupManager.closeQuietly(src);
				BackupManager.closeQuietly(dst);
			}
		} else {
			errorMsg = "Cannot access SD card";
			Log.e("Error", errorMsg);
		}
		return errorMsg;
	}

	/**
	 * Each added URI is notified once per completed restore; adding the same URI twice notifies it
	 * twice.
	 */
	public void addContentUris(Uri uri) {
		mContentUris.add(uri);
	}

}
