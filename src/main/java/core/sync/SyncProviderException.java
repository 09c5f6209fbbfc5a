/*
 * Wraps a Parse error as the sync layer's checked exception. Both the message and the code are
 * read from the cause, and the constants are values that callers compare with getCode().
 */
package core.sync;

import com.parse.ParseException;

import java.io.Serializable;

public class SyncProviderException extends Exception implements Serializable {

	private static final long serialVersionUID = -5685124255442246720L;

	public static final int NETWORK_FAILURE = 100;
	public static final int INVALID_LOGIN_CREDENTIALS = 101;
	public static final int USERNAME_TAKEN = 202;
	public static final int EMAIL_NOT_FOUND = 205;

	/**
	 * This will give the error message.
	 */
	@Override
	public String getMessage() {
		String message = this.getCause().getMessage();
		return message;
	}

	/**
	 * This will give the error code.
	 */
	public int getCode() {
		// The cause must be a non-null ParseException, or this cast cannot succeed.
		ParseException parseException = (ParseException) this.getCause();
		return parseException.getCode();
	}
}
