package core.sync;

/** This will notify with exceptions during sign up. */
public interface SyncSignUpCallBack {
	/**
	 * This is executed when finished.
	 * @param exception informs of any errors that prevented the sign up.
	 */
	public void done(SyncProviderException exception);
}
