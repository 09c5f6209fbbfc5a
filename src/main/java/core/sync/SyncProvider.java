package core.sync;

/** This sets a common class for all kind of synchronization services.<br /> */
public interface SyncProvider {
	/**
	 * This method lets you to log the user in.
	 * 
	 * @param fieldOne
	 *            The field in question, could be just an email or username.
	 * @param fieldTwo
	 *            The password to the user.
	 * @param loginCallBack
	 *            Code to execute when done.
	 */
	public void loginInBackground(String fieldOne, String fieldTwo, SyncLoginCallBack loginCallBack);

	/**
	 * This method lets you to change the password of the user.
	 * 
	 * @param email
	 *            The email registered with this account.
	 * @param resetCallBack
	 *            Code to execute when done.
	 */
	public void resetPasswordInBackGround(String email, PasswordResetCallBack resetCallBack);

	/**
	 * This will check if the user is logged in.
	 * 
	 * @return whether the user is logged in or not.
	 */
	public boolean isLoggedIn();

	/**
	 * This will sign the user up.
	 * 
	 * @param username the desired username.
	 * @param password the secret key.
	 * @throws SyncProviderException something went wrong
	 */
	public void signUp(String username, String password) throws SyncProviderException;

	/**
	 * This will sign the user up in a background thread.
	 * 
	 * @param email
	 *            The user's email.
	 * @param username
	 *            The desired username.
	 * @param password
	 *            The secret key.
	 * @param callBack
	 *            Code to execute when done.
	 */
	public void signUpInBackground(String email, String username, String password, SyncSignUpCallBack callBack);

	/**
	 * This will log the user out.
	 */
	public void logout();

	/**
	 * @return the current logged in user.
	 */
	public User getUser();
}
