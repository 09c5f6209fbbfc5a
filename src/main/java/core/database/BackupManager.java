/*
 * Copies the app's SQLite database file either to a folder on external storage or to a path in
 * Dropbox, and reports the outcome as a string. The constructor builds the on-device database path
 * and the cloud path once. It takes the folder names from PackageHandler and the file name from
 * DBContract, and both backup methods read from that same device path. Each method returns an
 * error text when a step fails and null otherwise; backupToCloud also returns null when no Dropbox
 * login is stored.
 */
package core.database;

import android.content.Context;
import android.os.Environment;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import core.misc.FileHelper;
import core.misc.PackageHandler;
import core.misc.Profiler;

import gui.misc.helpers.DropBoxHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class BackupManager {

    /**
     * The channels are fields so the finally block in backupToSD can still reach them after an
     * exception.
     */
    private FileChannel mSrc;

    private FileChannel mDst;

    private Context mContext;

    private String CLOUD_BACKUP_FOLDER;

    private String LOCAL_BACKUP_FOLDER;

    private String CURRENT_DB_PATH;

    private String CLOUD_DB_PATH;

    public BackupManager(Context context) {
        mContext = context;
        CLOUD_BACKUP_FOLDER = PackageHandler.getCloudBackupFolder(mContext);
        LOCAL_BACKUP_FOLDER = PackageHandler.getLocalBackupFolder(mContext);
        // The path is relative to the data directory, so with Environment.getDataDirectory() it
        // resolves to /data/data/<package>/databases/<database name>; java.io.File collapses the
        // doubled slashes.
        CURRENT_DB_PATH = "//data//" + mContext.getPackageName() + "//databases//" + DBContract.DATABASE_NAME;
        // Every cloud backup overwrites this one file in the Dropbox folder.
        CLOUD_DB_PATH = "//" + CLOUD_BACKUP_FOLDER + "//" + DBContract.DATABASE_NAME;

    }

	public String backupToSD() {

        File SD_CARD = Environment.getExternalStorageDirectory();
        File DATA = Environment.getDataDirectory();
		File BACKUP_DIRECTORY = new File(SD_CARD, LOCAL_BACKUP_FOLDER);

        String errorMsg = null;

		// When external storage is not writable, nothing is copied and the fixed message below is
		// returned.
		if (SD_CARD.canWrite()) {
			// mkdir creates only one directory level and its result is ignored. If the folder is
			// still missing, opening the output stream throws, and that exception text becomes the
			// result.
			if (!BACKUP_DIRECTORY.canWrite()) {
				BACKUP_DIRECTORY.mkdir();
			}

			String backupDb = "//" + LOCAL_BACKUP_FOLDER + "//" + DBContract.DATABASE_NAME;

			File currentDB = new File(DATA, CURRENT_DB_PATH);
			File backupDB = new File(SD_CARD, backupDb);
			try {
                mSrc = new FileInputStream(currentDB).getChannel();
                mDst = new FileOutputStream(backupDB).getChannel();
				// Copies the whole database in one transfer, starting at position 0 of the
				// destination; opening the FileOutputStream has already truncated any earlier
				// backup.
				mDst.transferFrom(mSrc, 0, mSrc.size());
                mSrc.close();
                mDst.close();
				Profiler.log("Backup to SD done");
			} catch (Exception e) {
				// Any exception, including a missing database file, is returned through its
				// toString text.
				errorMsg = e.toString();
			} finally {
				// The explicit close calls above are skipped when the copy throws, so closing here
				// covers that path.
				FileHelper.closeQuietly(mSrc);
				FileHelper.closeQuietly(mDst);
			}

		} else {

            errorMsg = "Cannot access SD card";

		}

        return errorMsg;

	}

    public String backupToCloud() {

        DropBoxHelper dropBoxHelper = new DropBoxHelper(mContext);
        String errorMsg = null;

        // Without a stored Dropbox login, only a log line is written and null is returned, which
        // callers treat as no error.
        if (dropBoxHelper.getLoggedIn()) {

            try {

                AndroidAuthSession session = dropBoxHelper.buildSession();
                DropboxAPI<AndroidAuthSession> mApi = new DropboxAPI<AndroidAuthSession>(session);

                File DATA = Environment.getDataDirectory();

                File currentDB = new File(DATA, CURRENT_DB_PATH);

                FileInputStream fis = new FileInputStream(currentDB);
                // Sends the local file length as the upload size and overwrites any file already
                // at the cloud path.
                DropboxAPI.UploadRequest mRequest = mApi.putFileOverwriteRequest(CLOUD_DB_PATH, fis, currentDB.length(), null);

                if (mRequest != null) {
                    mRequest.upload();
                    Profiler.log("Backup to Dropbox done");
                    // The early return on success skips the error log below.
                    return null;
                }

            } catch (DropboxException e) {
                errorMsg = DropBoxHelper.parseException(e);
            } catch (FileNotFoundException e) {
                // Raised when the local database file cannot be opened for reading.
                errorMsg = "File not found on dropBox";
            }

            // Also reached when putFileOverwriteRequest returns null; in that case null is logged
            // and returned.
            Profiler.log(errorMsg);

        } else {
            Profiler.log("Not logged in to Dropbox");
        }

        return errorMsg;

    }
}
