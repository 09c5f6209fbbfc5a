/*
 * Callback that receives the logged-in ParseSyncUser, or the exception that ended the login.
 */
package core.sync;

import core.parse.ParseSyncUser;

public interface SyncLoginCallBack {
	public void done(ParseSyncUser user, SyncProviderException exception);
}
