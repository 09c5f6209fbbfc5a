/*
 * Starts backup, restore and import jobs for one Context. Most methods build a task and call
 * execute on it. backupOnUiThread instead runs a BackupManager directly on the calling thread,
 * writing to SD first and then to the cloud.
 */
package core.database;

import android.content.Context;

public class DataManager{
	/**
	 * Codes for backup targets, restore sources and importers.
	 */
	public static final int SD_CARD = 1;
	public static final int DROPBOX = 2;
	public static final int ALL = 3;
	public static final int HABIT_STREAK = 4;
	private Context mContext;
	public DataManager(Context context)
	{
		this.mContext = context;
	}
	public synchronized void backup(boolean closeApp,int target)
	{
		BackupTask task = new BackupTask(closeApp, mContext);
		task.execute();
	}
	public synchronized void backupOnUiThread()
	{
		BackupManager manager = new BackupManager(mContext);
		manager.backupToSD();
		manager.backupToCloud();
	}
	public synchronized void backup(boolean silent)
	{
		BackupTask task = new BackupTask(silent, mContext);
		task.execute();
	}
	public synchronized void restore(boolean closeApp,int source) {
		RestoreTask task = new RestoreTask(closeApp, source, mContext);
		task.execute();
		}
	
	/**
	 * Only HABIT_STREAK starts an import; any other target value does nothing.
	 */
	public synchronized void importData(int target,boolean closeAppAfterFinish)
	{
		switch(target)
		{
		case HABIT_STREAK:
			HabitStreakImporter habitStreakImporter = new HabitStreakImporter(mContext,closeAppAfterFinish);
			habitStreakImporter.execute();
			break;
		}
		
	}
}
