/*
 * Front end for backup and restore. backup and restore each build and execute a new AsyncTask,
 * since a task instance can run only once. backupOnUiThread instead runs the SD and then the cloud
 * backup directly on the calling thread.
 */
package core.database.backup;

import android.content.Context;

import core.async.BackupTask;
import core.async.RestoreTask;

public class DataManager {
    public static final int SD_CARD = 1;
    public static final int DROPBOX = 1 << 1;
    /**
     * Sources are bit flags, so ALL is SD_CARD | DROPBOX = 3, and HABIT_STREAK is 4.
     */
    public static final int ALL = 1 << 1 | 1;
    public static final int HABIT_STREAK=1<<2;
    private Context mContext;

    public DataManager(Context context) {
        mContext = context;
    }


    public synchronized void backupOnUiThread() {
        BackupManager backupManager = new BackupManager(mContext);
        backupManager.backupToSD();
        backupManager.backupToCloud();
    }

    public synchronized void backup(boolean silent) {
        BackupTask backuptask = new BackupTask(silent);
        backuptask.execute();
    }

    public synchronized void restore(boolean silent, int source) {
        RestoreTask restoreTask = new RestoreTask(silent, source, mContext);
        restoreTask.execute();
    }

    public synchronized void importData(int app, boolean silent) {

    }

}
