package common.core.backup;

import android.content.Context;

public abstract class DataManager {

	public static final int SD_CARD = 1;
	public static final int DROPBOX = 2;
	public static final int ALL = 3;
	public static final int HABIT_STREAK = 4;

	private Context mContext;
	private String mDatabaseName;
	
	
	

	public DataManager(Context context, String dataBaseName) {
		mContext = context;
		mDatabaseName = dataBaseName;
	}

	/**
	 * Backup the database in the background. If silent is true, no progress
	 * or message dialog is shown. The source is currently ignored.
	 * 
	 * @param silent
	 * @param source
	 */
	public synchronized void backup(boolean silent, int source) {
		BackupTask backuptask = new BackupTask(silent, mContext, mDatabaseName);
		backuptask.execute();

	}

	/**
	 * Backup the database. Run on UI thread (blocks!)
	 */
	public synchronized void backupOnUiThread() {
		BackupManager backupManager = new BackupManager(mContext, mDatabaseName);
		backupManager.backupToSD();

	}

	/**
	 * Backup the database in the background. If silent is true, no progress
	 * or message dialog is shown.
	 * 
	 * @param silent
	 */

	public synchronized void backup(boolean silent) {
		BackupTask backuptask = new BackupTask(silent, mContext, mDatabaseName);
		backuptask.execute();
	}

	/**
	 * Restores the database.
	 *
	 * @param silent
	 * @param source
	 */

	public abstract void restore(boolean silent, int source);
	
	public Context getContext() {
		return mContext;
	}

	public String getDatabaseName() {
		return mDatabaseName;
	}


	




}
