/*
 * Callback that receives the outcome of a password reset as an exception argument.
 */
package core.sync;

public interface PasswordResetCallBack {
	public void done(SyncProviderException exception);
}
