/*
 * Reports a login result to the user. A failure shows the exception message in an alert dialog.
 * Success shows a long toast that greets the user by name.
 */
package core.parse;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import core.sync.SyncLoginCallBack;
import core.sync.SyncProviderException;

public class ParseLoginCallBack implements SyncLoginCallBack {
	private Context mContext;
	public ParseLoginCallBack(Context context) {
		mContext = context;
	}

	@Override
	public void done(ParseSyncUser user,SyncProviderException e) {
		// The user argument is read only when no exception is given, because on failure it wraps
		// whatever Parse supplied.
		if(e != null){
			String message = e.getMessage();
			complain(message);
		}
		else{
			Toast.makeText(mContext, "Welcome "+user.getUserName(), Toast.LENGTH_LONG).show();
		}
	}

	private void complain(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(message);
		builder.show();	
	}
}
