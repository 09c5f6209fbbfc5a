/*
 * Copies the app's SQLite database and reward images into zip archives in a backup directory on
 * external storage, restores them from there, and can also write a zip of the whole databases
 * directory to a content Uri. The constructor resolves the backup directory and the path strings
 * once. Each SD backup method creates that directory if needed, keeps the previous archive under a
 * .old name, then writes a new one. Every method reports through a Result whose code 1 means
 * success and 2 means failure, and backupToSD merges the database and rewards runs into one
 * Result.
 */
package core.database.backup;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import core.application.HabbitsApp;
import core.async.Result;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;
import core.misc.NativeHelper;
import core.misc.PackageHandler;
import core.misc.Profiler;
import core.natives.DEFAULTS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public class BackupManager {
    /**
     * Resolved once in the constructor; every SD backup and restore method reads and writes its
     * archive here.
     */
    public File BACKUP_DIRECTORY;
    public String CLOUD_BACKUP_FOLDER;
    public String CURRENT_DB_PATH;
    public final File DATA;
    public final String DATA_FOLDER_DB_ZIP;
    public String LOCAL_BACKUP_FOLDER;
    public final File SD_CARD;
    private FileChannel mDst;
    private FileChannel mSrc;

    public final String CLOUD_CSV_PATH;
    public String CLOUD_DB_ZIP_PATH;
    public final String CLOUD_REWARDS_PATH;
    public Context mContext;

    public BackupManager(Context context) {
        mContext = context;

        try {
            BACKUP_DIRECTORY = HabbitsApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } catch (Exception e) {
            // Used when the external files lookup throws or returns null.
            BACKUP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Documents");
        }
        if (BACKUP_DIRECTORY == null) {
            BACKUP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Documents");
        }

        CLOUD_BACKUP_FOLDER = PackageHandler.getCloudBackupFolder(mContext);
        CLOUD_CSV_PATH = "//" + CLOUD_BACKUP_FOLDER + "//rewire_all.csv";
        CLOUD_DB_ZIP_PATH = "//" + CLOUD_BACKUP_FOLDER + "//rewire.smd";
        CLOUD_REWARDS_PATH = "//" + CLOUD_BACKUP_FOLDER + "//rewards.zip";
        // Paths are plain strings with doubled separators; for a package p and database name n
        // this gives //data//p//databases//n, and the zip path below ends in rewire.smd instead.
        CURRENT_DB_PATH = "//data//" + mContext.getPackageName() + "//databases//" + DEFAULTS.getDB_NAME();
        DATA = Environment.getDataDirectory();
        DATA_FOLDER_DB_ZIP = "//data//" + mContext.getPackageName() + "//databases//rewire.smd";
        LOCAL_BACKUP_FOLDER = PackageHandler.getLocalBackupFolder(mContext);
        SD_CARD = Environment.getExternalStorageDirectory();
    }

    public Result backupToSD() {
        // Both backups run even when the database step fails, so a rewards archive can still be
        // written.
        Result result = backupDatabaseToSD();

        Result rewardbackupResult = backupRewardsToSD();

        // Success needs code 1 from both steps; otherwise a database failure wins, e.g. database 2
        // and rewards 2 returns the database Result, while database 1 and rewards 2 returns the
        // rewards Result.
        if (result.getCode() == 1 && rewardbackupResult.getCode() == 1) {
            return new Result(1, "Backup to SD successful");
        } else if (result.getCode() == 2) {
            return result;
        } else {
            return rewardbackupResult;
        }
    }

    public Result backupRewardsToSD() {
        Result rewardBackupResult = null;

        // mkdir creates only the last path element, so a missing parent directory makes this
        // return code 2.
        if (!BACKUP_DIRECTORY.exists()) {
            if (!BACKUP_DIRECTORY.mkdir()) {
                return new Result(2, "Cannot create backup directory + '" + BACKUP_DIRECTORY.getAbsolutePath() + "'");
            }
        }

        File zippedBackupFile = new File(BACKUP_DIRECTORY, "rewards.zip");

        try {
            zippedBackupFile.renameTo(new File(BACKUP_DIRECTORY, "rewards.zip.old"));   //keep a backup of last Rewards zip

            // FileHelper writes the archive and supplies the Result; any exception is logged and
            // reported with its message as code 2.
            rewardBackupResult = FileHelper.archiveRewardsImages(zippedBackupFile);

        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return new Result(2, e.getMessage());
        }
        return rewardBackupResult;
    }

    public Result backupDatabaseToSD() {
        Result result = null;

        File rewireSD = null;
        File zippedBackupFile = null;


        if (!BACKUP_DIRECTORY.exists()) {
            if (!BACKUP_DIRECTORY.mkdir()) {
                return new Result(2, "Cannot create backup directory '" + BACKUP_DIRECTORY.getAbsolutePath() + "'");
            }
        }

        // Named rewire.smd, the same name restoreDataBaseFromSD looks for, so this archive is what
        // a later restore reads.
        zippedBackupFile = new File(BACKUP_DIRECTORY, "rewire.smd");
        rewireSD = new File(BACKUP_DIRECTORY, "rewire.smd.old");
        final File currentDB = mContext.getDatabasePath(DEFAULTS.getDB_NAME());
        try {
            // Deleting the old copy frees the .old name for the rename; the boolean results of
            // both calls are ignored, so a first backup with no earlier archive proceeds normally.
            rewireSD.delete();
            zippedBackupFile.renameTo(rewireSD);  //keep a backup of last rewire.smd

            ZipFile zip = new ZipFile(zippedBackupFile.getAbsoluteFile());

            NativeHelper.addDBtoZipFile(zip, currentDB);


            result = new Result(1, "Backup Successful");

        } catch (Exception e) {
            ExceptionLogger.logException(e);
            result = new Result(2, e.toString());
        }
        return result;
    }


    public Result restoreDataBaseFromSD() {
        Result result = null;
        try {
            // The result of mkdir is ignored here; a missing archive is caught below as
            // FileNotFoundException instead.
            if (!BACKUP_DIRECTORY.exists()) {
                BACKUP_DIRECTORY.mkdir();
            }
            File rewireSD = new File(BACKUP_DIRECTORY, "rewire.smd");
            File currentDB = mContext.getDatabasePath(DEFAULTS.getDB_NAME());

            try {
                if (!rewireSD.exists()) {
                    // Thrown only to reach the shared catch, which turns it into a message naming
                    // the expected archive path.
                    throw new FileNotFoundException();
                } else {

                    ZipFile zip = new ZipFile(rewireSD);
                    // Entries are extracted into the directory that holds the live database file,
                    // not into a fixed path.
                    String extractFolderPath = currentDB.getParent();

                    NativeHelper.extactFromZip(zip, extractFolderPath);

                    result = new Result(1, "Restore from memory card successful");
                }
            } catch (Exception e) {
                String errorMessage;
                if (e instanceof FileNotFoundException) {
                    errorMessage = "Could not find " + rewireSD.getAbsolutePath();
                } else
                    errorMessage = e.toString();
                ExceptionLogger.logException(e);
                result = new Result(2, errorMessage);
            }
        } catch (Exception e) {
            // Reached only by exceptions raised outside the inner try, such as from the directory
            // check or the database path lookup.
            result = new Result(2, "Cannot create backup directory");
        }
        return result;
    }

    public Result restoreRewardsFromSD() {
        Result result = null;

        try {
            File rewardsDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);

            File rewardsZipFile = new File(BACKUP_DIRECTORY, "rewards.zip");

            if (rewardsDir != null) {
                if (rewardsZipFile.exists()) {
                    result = FileHelper.unzip(rewardsZipFile, rewardsDir);
                } else {
                    result = new Result(1, "Rewards restore successful");
                }
            } else
                result = new Result(2, "Cannot open external data directory");

        } catch (Exception e) {
            result = new Result(2, e.getMessage());
        }

        return result;
    }

    /**
     * Static and independent of the instance fields: it zips the whole databases directory beside
     * the files directory into files/rewire.smd, then copies that zip's bytes to a stream opened
     * on folderUri in write mode.
     */
    public static Result uploadToUri(Uri folderUri) {

        File parentDatabaseDir = new File(HabbitsApp.getInstance().getFilesDir().getParentFile(), "databases");
        File rootDir = HabbitsApp.getInstance().getFilesDir();
        File backupDir = rootDir;
        File zipFile = new File(backupDir, "rewire.smd");
        // Removes any earlier zip so addFolder starts from an empty archive rather than adding to
        // an existing one.
        zipFile.delete();
        Profiler.log("Backup Zip: " + zipFile.toString());

        try {

            ZipFile zip = new ZipFile(zipFile);

            ZipParameters zParams = new ZipParameters();
            zip.addFolder(parentDatabaseDir, zParams);

            zip.setPassword("<zip-password>");
            OutputStream os = null;
            os = HabbitsApp.getInstance().getContentResolver().openOutputStream(folderUri, "w");
            HabbitsApp.copy(new FileInputStream(zip.getFile()), os);
            return new Result(1, "Backup Successful");
        } catch (Exception e) {
            Profiler.log(e.toString());
            ExceptionLogger.logException(e);
            return new Result(2, e.toString());
        }

    }


}
