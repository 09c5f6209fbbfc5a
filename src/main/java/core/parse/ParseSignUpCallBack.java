/*
 * Reports a sign-up result to the user as a long toast. It shows a fixed success text, or the
 * exception's message on failure.
 */
package core.parse;

import android.content.Context;
import android.widget.Toast;

import core.sync.SyncProviderException;
import core.sync.SyncSignUpCallBack;

public class ParseSignUpCallBack implements SyncSignUpCallBack {
	private Context mContext;
	public ParseSignUpCallBack(Context context) {
		mContext = context;
	}

	@Override
	public void done(SyncProviderException syncException) {
		if(syncException == null)
		{
			Toast.makeText(mContext, "Successfull", Toast.LENGTH_LONG).show();
		}
		else
			Toast.makeText(mContext, syncException.getMessage(), Toast.LENGTH_LONG).show();	
	}

}
