/*
 * Copies the app's SQLite database file from the private data directory into a folder on external
 * storage named after the app's label, using a FileChannel transfer. The constructor fixes both
 * paths once. backupToSD returns null on success or an error text otherwise. closeQuietly is
 * shared with the restore side so that channels get closed whatever happens.
 */
package common.core.backup;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class BackupManager {

	private String mDataBaseName;
	private Context mContext;
	private FileChannel mSrc;
	private FileChannel mDst;
	private String LOCAL_BACKUP_FOLDER;
	private String CURRENT_DB_PATH;

	/**
	 * Handles backups.
	 */
	public BackupManager(Context context, String dataBaseName) {
		mContext = context;
		// The backup folder name is the string resource behind the application's label, so backups
		// land in a folder named like the app.
		LOCAL_BACKUP_FOLDER = context.getResources().getString(
				context.getApplicationInfo().labelRes);
		// Relative to Environment.getDataDirectory(); File collapses the doubled slashes. For
		// example, package p and database db give "//data//p//databases//db".
		CURRENT_DB_PATH = "//data//" + mContext.getPackageName()
				+ "//databases//" + dataBaseName;
		mDataBaseName = dataBaseName;
	}

	public String backupToSD() {
		File SD_CARD = Environment.getExternalStorageDirectory();
		File DATA = Environment.getDataDirectory();
		File BACKUP_DIRECTORY = new File(SD_CARD, LOCAL_BACKUP_FOLDER);
		String errorMsg = null;
		// Without write access to external storage nothing is copied and the caller gets this
		// fixed error text.
		if (SD_CARD.canWrite()) {
			if (!BACKUP_DIRECTORY.canWrite()) {
				BACKUP_DIRECTORY.mkdir();
			}
			String backupDb = "//" + LOCAL_BACKUP_FOLDER + "//" + mDataBaseName;

			File currentDB = new File(DATA, CURRENT_DB_PATH);
			File backupDB = new File(SD_CARD, backupDb);
			try {
				mSrc = new FileInputStream(currentDB).getChannel();
				mDst = new FileOutputStream(backupDB).getChannel();
				// FileOutputStream has already truncated the destination, and this copies size
				// bytes into it starting at position 0.
				mDst.transferFrom(mSrc, 0, mSrc.size());
				mSrc.close();
				mDst.close();
			} catch (Exception e) {
				// Any failure, including a missing source file, is returned as the exception's
				// toString.
				errorMsg = e.toString();
			} finally {
				// Closing an already closed channel has no effect, so these calls only matter when
				// the try block stopped early.
				closeQuietly(mSrc);
				closeQuietly(mDst);
			}
		} else {
			errorMsg = "Cannot access SD card";
		}
		return errorMsg;
	}

	/**
	 * Also used by RestoreTask. A failure to close is logged, not thrown.
	 */
	static void closeQuietly(FileChannel channel) {
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				Log.e("Error", e.toString());
			}
		}
	}

}
