package core.database.backup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import core.async.Result;

/**
 * Runs the local and cloud backups off the UI thread. When silent, it shows no progress dialog and
 * no result messages.
 */
public class BackupTask extends AsyncTask<String, Void, Void>{
	//Members
	private boolean mSilent;
	private Context mContext;
	private ProgressDialog progressDialog;
	private String mLocalMsg; //Message for the local backup
	private String mCloudMsg; //Message for the cloud backup
	
	/**
	 * BackupTask constructor.
	 * @param silent: Should the backup be silent. If yes, the parameter is true. If not, it is false.
	 * @param context
	 */
	public BackupTask(boolean silent, Context context){
		mSilent = silent;
		mContext = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!mSilent){
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Backing up data");
			progressDialog.show();
		}
	}
	
	@Override
	protected Void doInBackground(String... params) {	
		// The local backup runs before the cloud backup. Both results are kept in fields so
		// onPostExecute, on the UI thread, can show them.
		mLocalMsg = backupToSD();
		mCloudMsg = backupToCloud();
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(!mSilent){
			// progressDialog exists only when not silent, so this call must stay inside the same
			// mSilent check.
			progressDialog.dismiss();
			if(mLocalMsg != null && !mLocalMsg.isEmpty()){
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mLocalMsg);
				builder.setPositiveButton("Ok", null);
				builder.show();
			}else{
				Toast.makeText(mContext, "Backup done", Toast.LENGTH_SHORT).show();
			}
			
			// The cloud result is shown separately, so a cloud error can appear alongside the
			// "Backup done" toast.
			if(mCloudMsg != null && !mCloudMsg.isEmpty()){
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage(mCloudMsg);
				builder.setPositiveButton("Ok", null);
				builder.show();
			}
		}
	}
	
	private String backupToSD(){
		BackupManager backupManager = new BackupManager(mContext);
		// null means success, as onPostExecute expects; otherwise the failure's message.
		Result result = backupManager.backupToSD();
		return result.getCode() == 1 ? null : result.getMessage();
	}
	
	private String backupToCloud(){
		core.database.BackupManager backupManager = new core.database.BackupManager(mContext);
		return backupManager.backupToCloud();
	}
}
