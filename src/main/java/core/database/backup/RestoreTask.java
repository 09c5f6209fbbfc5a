/*
 * Overwrites the app's SQLite database file with a backup copy, either from a folder on external
 * storage or downloaded from Dropbox, on a background thread. The database version is read before
 * and after the copy and both numbers are passed to the helper's onUpgrade. After the copy, a
 * service is started to rebuild the reminders. Back on the UI thread, the outcome is shown unless
 * the task is silent, and content observers of habits and checkins are notified.
 */
package core.database.backup;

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

import core.database.ContentProviderUtils;
import core.database.DBContract;
import core.database.HabitsSqliteOpenHelper;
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

public class RestoreTask extends AsyncTask<String, Void, Void>{
	//Members
	private boolean mSilent;
	private int mSource;
	private ProgressDialog mProgressDialog;
	private Context mContext;
	private String mErrorMsg;
	private String CLOUD_BACKUP_FOLDER;
	private String LOCAL_BACKUP_FOLDER;
	private final String CURRENT_DB_PATH;
	private final String CLOUD_DB_PATH;
	private Uri mCheckinContentUri, mHabitContentUri;
	
	/**
	 * The source selects the restore path in doInBackground: 0 or 1 reads from external storage,
	 * and 2 downloads from Dropbox.
	 */
	public RestoreTask(boolean silent, int source, Context context){
		mSilent = silent;
		mSource = source;
		mContext = context;
		
		CLOUD_BACKUP_FOLDER = PackageHandler.getCloudBackupFolder(mContext);
		LOCAL_BACKUP_FOLDER = PackageHandler.getLocalBackupFolder(mContext);
		
		// For package "p" and database name "d", this gives "//data//p//databases//d", which is
		// resolved under Environment.getDataDirectory() when the file is replaced.
		CURRENT_DB_PATH = "//data//" + mContext.getPackageName() + "//databases//" + DBContract.DATABASE_NAME;
		CLOUD_DB_PATH = "//" + CLOUD_BACKUP_FOLDER + "//" + DBContract.DATABASE_NAME;
		
		// Provider indexes 2 and 1 are used here for the checkin and habit URIs, which
		// onPostExecute notifies.
		mCheckinContentUri = ContentProviderUtils.getBaseUri(mContext, 2);
		mHabitContentUri = ContentProviderUtils.getBaseUri(mContext, 1);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!mSilent){
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("Restoring Data");
			mProgressDialog.show();
		}
	}
	
	@Override
	protected Void doInBackground(String... params) {
		SQLiteOpenHelper sqliteOpenHelper = HabitsSqliteOpenHelper.getInstance(mContext);
		

		// The pre-restore version is captured, then the handle is closed, so that the later
		// getWritableDatabase opens the copied file afresh.
		SQLiteDatabase db_old = sqliteOpenHelper.getReadableDatabase();
		int oldVersion = db_old.getVersion();
		db_old.close();
		
		// Any other source value skips the copy and leaves mErrorMsg null, but the upgrade call
		// and the reminder reset below still run.
		if (mSource == 0 || mSource == 1) {
			mErrorMsg = restoreFromSDCARD();
		} else if (mSource == 2) {
			mErrorMsg = restoreFromDROPBOX();
		}
			
		// newVersion comes from the restored file as opened by the helper. It is passed with
		// oldVersion straight into onUpgrade.
		SQLiteDatabase db_new = sqliteOpenHelper.getWritableDatabase();
		int newVersion = db_new.getVersion();

		// Run onUpgrade if needed
		sqliteOpenHelper.onUpgrade(db_new, oldVersion, newVersion);
		resetReminders();
		return null;
	}
	
	private void resetReminders(){
		// Start the reminder reset service in order to reset the
		// AlarmManager (containing the next reminders)
		Intent intent = new Intent(mContext, ReminderResetService.class);
		intent.setAction("RESET_REMINDERS");
		mContext.startService(intent);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// A null message means success and shows a toast. A non-empty message is shown in a dialog
		// that needs confirmation.
		if(!mSilent && mErrorMsg == null){
			mProgressDialog.dismiss();
			Toast.makeText(mContext, "Restore Done", Toast.LENGTH_SHORT).show();
		} else if (!mSilent && mErrorMsg != null && !mErrorMsg.isEmpty()){
			mProgressDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(mErrorMsg);
			builder.setPositiveButton("Ok", null);
			builder.show();
		}
		// These notifications run even for silent restores, so any loader watching these URIs
		// reloads from the replaced database.
		mContext.getContentResolver().notifyChange(mHabitContentUri, null);
		mContext.getContentResolver().notifyChange(mCheckinContentUri, null);
		
	}
	
	private String restoreFromSDCARD(){
		
    	File SD_CARD = Environment.getExternalStorageDirectory();
    	File DATA = Environment.getDataDirectory();
    	File BACKUP_DIRECTORY = new File(SD_CARD, LOCAL_BACKUP_FOLDER);;

    	String errorMsg = null;
    	
		// only if SD card present
		if(SD_CARD.canWrite()) {
			// Creates the backup folder when it is not writable. The copy below still fails with
			// FileNotFoundException if no backup file exists there.
			if(!BACKUP_DIRECTORY.canWrite()){
				BACKUP_DIRECTORY.mkdir();
			}
		
// Database files			
			String backupDb = "//" + LOCAL_BACKUP_FOLDER + "//" + DBContract.DATABASE_NAME;			

			File currentDB = new File(DATA, CURRENT_DB_PATH);
			File backupDB = new File(SD_CARD, backupDb);
			FileChannel src = null;
			FileChannel dst = null;
			try {
				src = new FileInputStream(backupDB).getChannel();
				dst = new FileOutputStream(currentDB).getChannel();
				// Copies the whole backup from position 0. Opening the FileOutputStream truncated
				// the current database first, so no old bytes remain past the new length.
				dst.transferFrom(src, 0, src.size());
				src.close();dst.close();
			}catch (Exception e) {
				// A missing file on either side is reported as "Database not found". Every other
				// exception is reported by its toString text.
				if(e instanceof FileNotFoundException){
					errorMsg = "Database not found";
				}else{
					errorMsg = e.toString();
				}
				
				Log.e(DBContract.APP_TAG, errorMsg);
			} finally {
				FileHelper.closeQuietly(src);
				FileHelper.closeQuietly(dst);
			}
		}
		else{
			errorMsg = "Cannot access SD card";
			Log.e(DBContract.APP_TAG, errorMsg);
		}
		return errorMsg;
	}
	
	private String restoreFromDROPBOX(){
		DropBoxHelper dropBoxHelper = new DropBoxHelper(mContext);
		AndroidAuthSession session = dropBoxHelper.buildSession();

		DropboxAPI<AndroidAuthSession> dropBoxApi =
		        new DropboxAPI<AndroidAuthSession>(session);
		
		// The download is staged in the app cache directory, so the live database file is opened
		// for writing only after getFile has finished.
		String cacheDirFile = mContext.getCacheDir() + "//" + DBContract.DATABASE_NAME;
		String errorMsg = null;
		
		File currentDB = new File(Environment.getDataDirectory(), CURRENT_DB_PATH);
		
		//Open a stream in the cache directory of the application to store the received file
		FileOutputStream fos;
		try {
		    fos = new FileOutputStream(cacheDirFile);
		} catch (FileNotFoundException e) {
			errorMsg = e.toString();
			Log.e(DBContract.APP_TAG, errorMsg);
		    return errorMsg;
		}
		//Retrieve the file
		FileChannel src = null;
		FileChannel dst = null;
		try {
			dropBoxApi.getFile(CLOUD_DB_PATH, null, fos, null);
			fos.close();

			//Copy the file into the device memory
			src = new FileInputStream(cacheDirFile).getChannel();
			dst = new FileOutputStream(currentDB).getChannel();
			dst.transferFrom(src, 0, src.size());
			src.close();dst.close();
		} catch (DropboxException e) {
			// Dropbox failures are turned into text by DropBoxHelper. A missing file maps to the
			// device-database message, and any other IOException maps to the write-failure
			// message.
			errorMsg = DropBoxHelper.parseException(e);
		} catch (FileNotFoundException e){
			Log.e(DBContract.APP_TAG, e.toString());
			errorMsg = "Database on device not found";
			Log.e(DBContract.APP_TAG, errorMsg);
		} catch (IOException e){
			Log.e(DBContract.APP_TAG, e.toString());
			errorMsg = "Cannot write to database on device";
			Log.e(DBContract.APP_TAG, errorMsg);
		} finally {
			FileHelper.closeQuietly(fos);
			FileHelper.closeQuietly(src);
			FileHelper.closeQuietly(dst);
		}
		return errorMsg;
	}
}
