/*
 * Restores the app's database files from a backup chosen by Uri. The open database is closed
 * first, then the backup is copied to a local file, its entries are checked and it is extracted.
 * Afterwards reminders are reset, and onPostExecute re-initialises the native database and
 * notifies data observers. A null activity selects silent mode, in which no dialog, toast or error
 * is shown. The steps only make sense in this order, since the files are replaced while no handle
 * holds them.
 */
package core.async;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import core.application.HabbitsApp;
import core.database.DBContract;
import core.database.HabitsSqliteOpenHelper;
import core.misc.ExceptionLogger;
import core.misc.NativeHelper;
import core.misc.Profiler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class DownloadTask extends AsyncTask<Void,String,Result> {

    private final Uri mUri;
    private final Activity mActivity;
    private MaterialDialog mProgressDialog;
    /**
     * Set once in the constructor; mProgressDialog is non-null exactly when this is false.
     */
    private final boolean mIsSilent;
    public DownloadTask(Activity activity,Uri uri) {
        mActivity = activity;
        mUri = uri;
        // The progress dialog stays null if in silent mode
        if(mActivity != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            // An indeterminate progress dialog, so only its content text changes during the task.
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
        // If not in silent mode
        if(!mIsSilent) {
            mProgressDialog.show();
        }
    }

    @Override
    protected Result doInBackground(Void... params) {
        // Before we do anything, we need to close the db handle
        HabitsSqliteOpenHelper helper = HabitsSqliteOpenHelper.getInstance(HabbitsApp.getContext());
        // Opening and then closing the shared database releases its handle before its files are
        // overwritten on disk.
        SQLiteDatabase db = helper.getReadableDatabase();
        db.close();
        publishProgress("Downloading data");
        // Destination directory
        File dir = new File(HabbitsApp.getInstance().getFilesDir().getParentFile(),"databases");
        // Zip file destination
        File backupFile = new File(HabbitsApp.getInstance().getFilesDir(), "rewire.smd");
        // A leftover copy from an earlier restore is removed before the new download is written.
        if(backupFile.exists()) {
            // Try to delete it
            backupFile.delete();
        }
        Profiler.log("Backup Zip: " + backupFile.toString());
        try{
            HabbitsApp.copy(HabbitsApp.getInstance().getContentResolver().openInputStream(mUri),
                    new FileOutputStream(backupFile));
            publishProgress("Restoring data");
            // The display name is taken from the source Uri, not from the local copy.
            String fileName = queryName(mUri);
            Profiler.log(fileName);
            // Check if it is a ".smd" backup or an old zip backup
            if(fileName.contains(".smd")) {
                ZipFile smdFile = new ZipFile(backupFile);
                // Every entry is validated before extraction starts, so a rejected entry aborts
                // the restore with nothing extracted.
                checkEntries(smdFile, dir);
                NativeHelper.extactFromZip(smdFile, dir.getPath());
            } else {
                // Unzip old backup with default password
                ZipFile file = new ZipFile(backupFile);
                file.setPassword("fdqtt8oy00wfjnjtdg");
                // Old backups extract into the parent of the databases folder, so entries are
                // checked against that same directory.
                checkEntries(file, dir.getParentFile());
                file.extractAll(dir.getParentFile().getPath());
            }
            publishProgress("Performing final checks");
            resetReminders();
        } catch (Exception e) {
            Profiler.log(e.toString());
            ExceptionLogger.logException(e);
            return new Result(2,e.toString());
        }
        return new Result(1,"Download Successful");
    }

    /**
     * Reads the DISPLAY_NAME column of the first row. The cursor is closed in finally even when
     * the read throws.
     */
    private String queryName(Uri uri) {
        Cursor returnCursor =
                HabbitsApp.getInstance().getContentResolver().query(uri, null, null, null, null);
        try {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            return returnCursor.getString(nameIndex);
        } finally {
            returnCursor.close();
        }
    }

    private void resetReminders() {
        HabbitsApp.resetReminders(HabbitsApp.getContext());
    }

    private static void checkEntries(ZipFile zipFile, File destDir) throws ZipException, IOException {
        String basePath = destDir.getCanonicalPath();
        // A separator is appended, so a sibling such as "databases2" does not pass as a prefix of
        // "databases".
        String base = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        for (Object header : zipFile.getFileHeaders()) {
            String name = ((FileHeader) header).getFileName();
            // The entry's path is made canonical, so ".." segments resolve first. An entry like
            // "../x.db" lands outside the base and is rejected.
            String path = new File(destDir, name).getCanonicalPath();
            if (!path.equals(basePath) && !path.startsWith(base)) {
                throw new IOException("Invalid entry in backup: " + name);
            }
        }
    }


    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        super.onProgressUpdate(values);
        // Only execute if not in silent mode
        if(!mIsSilent) {
            // values[0] is the status text passed to publishProgress in doInBackground.
            mProgressDialog.setContent(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        HabbitsApp.getInstance();
        // The native database is re-initialised whatever the result, because doInBackground always
        // closed the handle at the start.
        HabbitsApp.mNativeAppInstance.initDB();
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(DBContract.HABITS.TABLE_NAME);
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged("category");
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged("REWARD");
        Log.d(HabbitsApp.getContext().getPackageName(), Integer.toString(result.getCode()));
        // Only try to execute if not in silent mode
        if(!mIsSilent) {
            // Close the progress dialog
            mProgressDialog.dismiss();
        }
        // Code 1 means success. Any other code shows the message in an error dialog, which needs
        // mActivity, so only when not silent.
        if(result.getCode() != 1) {
            if(!mIsSilent) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
                builder.title("Error");
                builder.content(result.getMessage());
                builder.positiveText("Ok");
                builder.show();
            }
        } else {
            if(!mIsSilent) {
                Toast.makeText(mActivity, "Download successful", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
