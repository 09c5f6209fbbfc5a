/*
 * Replaces the app's SQLite database file with a backup from external storage or from Dropbox,
 * working on a background thread. Before the copy, it reads the current schema version through the
 * shared open helper and closes that connection. After the copy, it reopens the database and calls
 * onUpgrade from the old version to the version reported after reopening. It then asks
 * ReminderResetService to reset reminders. Back on the UI thread, it reports the result unless
 * silent and notifies observers of the habit and checkin content URIs.
 */
package core.database;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import core.misc.FileHelper;
import core.misc.PackageHandler;

import gui.misc.helpers.DropBoxHelper;
import gui.services.ReminderResetService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class RestoreTask extends AsyncTask<String, Void, Void> {

	private boolean mSilent;

	/**
	 * Selects the restore source: 0 or 1 means external storage and 2 means Dropbox. Any other
	 * value copies nothing but still runs the upgrade and the reminder reset.
	 */
	private int mSource;

	private Context mContext;

	private ProgressDialog mProgressDialog;

	private String mErrorMsg;

	private String CLOUD_BACKUP_FOLDER;

	private String LOCAL_BACKUP_FOLDER;

	private final String CURRENT_DB_PATH;

	private final String CLOUD_DB_PATH;

	private Uri mHabitContentUri;

	private Uri mCheckinContentUri;

	public RestoreTask(boolean silent, int source, Context context) {
		mSilent = silent;
		mSource = source;
		mContext = context;

		CLOUD_BACKUP_FOLDER = PackageHandler.getCloudBackupFolder(mContext);
		LOCAL_BACKUP_FOLDER = PackageHandler.getLocalBackupFolder(mContext);

		CURRENT_DB_PATH = "//data//" + mContext.getPackageName() + "//databases//" + DBContract.DATABASE_NAME;
		CLOUD_DB_PATH = "//" + CLOUD_BACKUP_FOLDER + "//" + DBContract.DATABASE_NAME;

		// These base URIs come from ContentProviderUtils with ids 2 and 1, and they are used only
		// to notify observers once the restore has finished.
		mCheckinContentUri = ContentProviderUtils.getBaseUri(mContext, 2);
		mHabitContentUri = ContentProviderUtils.getBaseUri(mContext, 1);
	}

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

		int oldVersion = 0;
		SQLiteOpenHelper sqliteOpenHelper = HabitsSqliteOpenHelper.getInstance(mContext);

		SQLiteDatabase db_old = sqliteOpenHelper.getReadableDatabase();
		// The version is read from the file still on the device, so the later upgrade can start
		// from it.
		oldVersion = db_old.getVersion();
		// close before the database file is replaced
		db_old.close();

		// sources 0 and 1 restore from the SD card, 2 from Dropbox
		if (mSource == 0 || mSource == 1) {
			mErrorMsg = restoreFromSDCARD();
		} else if (mSource == 2) {
			mErrorMsg = restoreFromDROPBOX();
		}

		// run the upgrade from the pre-restore schema version to the restored one
		SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
		// SQLiteOpenHelper sets the version of any file it opens to the helper's own version, so
		// newVersion is that value rather than whatever the copied file held.
		int newVersion = db.getVersion();
		sqliteOpenHelper.onUpgrade(db, oldVersion, newVersion);


		// restart reminders
		resetReminders();

		return null;
	}

	private void resetReminders() {
		// startService only sends the intent and returns; this background thread does not wait for
		// the reset.
		Intent intent = new Intent(mContext, ReminderResetService.class);
		intent.setAction("RESET_REMINDERS");
		mContext.startService(intent);
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		if (!mSilent) {
			// Null counts as success, and that includes an unrecognized source value that copied
			// nothing.
			if (mErrorMsg == null) {
				mProgressDialog.dismiss();
				Toast.makeText(mContext, "Restore Done", Toast.LENGTH_SHORT).show();
			} else if (mErrorMsg != null && !mErrorMsg.isEmpty()){
				mProgressDialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mErrorMsg);
				builder.setPositiveButton("Ok", null);
				builder.show();
			}
		}

		// These notifications run even in silent mode, so observers of both URIs reload from the
		// restored file.
		mContext.getContentResolver().notifyChange(mHabitContentUri, null);
		mContext.getContentResolver().notifyChange(mCheckinContentUri, null);

	}

	private String restoreFromSDCARD() {

		File SD_CARD = Environment.getExternalStorageDirectory();
        File DATA = Environment.getDataDirectory();
		File BACKUP_DIRECTORY = new File(SD_CARD, LOCAL_BACKUP_FOLDER);

        String errorMsg = null;

		// Writable external storage is required even though the backup is only read here;
		// otherwise the fixed message below is returned and logged.
		if (SD_CARD.canWrite()) {
			if (!BACKUP_DIRECTORY.canWrite()) {
				BACKUP_DIRECTORY.mkdir();
			}

			String backupDb = "//" + LOCAL_BACKUP_FOLDER + "//" + DBContract.DATABASE_NAME;

			File currentDB = new File(DATA, CURRENT_DB_PATH);
			File backupDB = new File(SD_CARD, backupDb);

			FileChannel src = null;
			FileChannel dst = null;
			try {

                // The backup is opened first, so a missing backup throws FileNotFoundException,
                // reported as Database not found, before the device database is opened or
                // truncated.
                src = new FileInputStream(backupDB).getChannel();
                dst = new FileOutputStream(currentDB).getChannel();
				dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

            } catch (Exception e) {
                errorMsg = e instanceof FileNotFoundException ? "Database not found" : e.toString();
                Log.e(DBContract.APP_TAG, errorMsg);
			} finally {
				FileHelper.closeQuietly(src);
				FileHelper.closeQuietly(dst);
			}

		} else {

            errorMsg = "Cannot access SD card";
			Log.e(DBContract.APP_TAG, errorMsg);

		}

        return errorMsg;
	}

    /**
     * Downloads the Dropbox file into the app cache directory first and only then copies it over
     * the device database. As a result, a failed download never opens the live file for writing.
     */
    private String restoreFromDROPBOX() {
        DropBoxHelper dropBoxHelper = new DropBoxHelper(mContext);
        AndroidAuthSession session = dropBoxHelper.buildSession();
        DropboxAPI<AndroidAuthSession> dropBoxApi = new DropboxAPI<>(session);

        // The cache file, <cacheDir>//<database name>, is overwritten by each restore.
        String cacheDirFile = mContext.getCacheDir() + "//" + DBContract.DATABASE_NAME;
        FileOutputStream fos;
        String errorMsg = null;

        File DATA = Environment.getDataDirectory();
        File currentDB = new File(DATA, CURRENT_DB_PATH);
        try {
            // If the cache file cannot be created, the method returns before any Dropbox call.
            fos = new FileOutputStream(cacheDirFile);
        } catch (FileNotFoundException e) {
            errorMsg = e.toString();
            Log.e(DBContract.APP_TAG, errorMsg);
            return errorMsg;
        }

        FileChannel src = null;
        FileChannel dst = null;
        try {
            dropBoxApi.getFile(CLOUD_DB_PATH, null, fos, null);
            // The stream is closed before the same path is reopened for reading as the copy
            // source.
            fos.close();
            src = new FileInputStream(cacheDirFile).getChannel();
            dst = new FileOutputStream(currentDB).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
        } catch (DropboxException e) {
            errorMsg = DropBoxHelper.parseException(e);
        } catch (FileNotFoundException e) {
            // Either stream open can throw this exception, and both cases produce the same device
            // message.
            Log.e(DBContract.APP_TAG, e.toString());
            errorMsg = "Database on device not found";
            Log.e(DBContract.APP_TAG, errorMsg);
        } catch (IOException e) {
            // Any other I/O error, including one from the channel copy or the close calls, maps to
            // this message.
            Log.e(DBContract.APP_TAG, e.toString());
            errorMsg = "Cannot write to database on device";
            Log.e(DBContract.APP_TAG, errorMsg);
        } finally {
            // On success fos is already closed; closing again here covers a download that threw.
            FileHelper.closeQuietly(fos);
            FileHelper.closeQuietly(src);
            FileHelper.closeQuietly(dst);
        }

        return errorMsg;
    }

}
