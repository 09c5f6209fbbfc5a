/*
 * Builds Dropbox auth sessions and keeps their access tokens and a logged-in flag in a private
 * SharedPreferences file. The dev package name selects the dev key pair. Stored tokens, when both
 * parts exist, are attached to the new session so that it starts already linked. parseException
 * turns library exceptions into short messages for the user.
 */
package gui.misc.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import core.database.DBContract;

public class DropBoxHelper {
	
	private static String APP_KEY = "YOUR_DROPBOX_APP_KEY";
	private static String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

	public static final Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;

	public static final String DEV_APP_KEY = "YOUR_DROPBOX_DEV_APP_KEY";
	public static final String DEV_APP_SECRET = "YOUR_DROPBOX_DEV_APP_SECRET";

	public static final String DROPBOX_ACC_PREFS_NAME = "DROPBOX_PREFS";
	public static final String ACCESS_KEY_NAME = "ACCESS_KEY";
	public static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";
	public static final String LOGGED_IN = "LOGGED_IN";

	private Context mContext;
	
	public DropBoxHelper(Context context){
		mContext = context;
	}
	
	public AndroidAuthSession buildSession(){
		AppKeyPair pair;
		// The package name decides which app key pair is used, so dev and release builds
		// authenticate separately.
		if(mContext.getPackageName().equals("com.lorridex.habitsdev")){
			pair = new AppKeyPair(DEV_APP_KEY, DEV_APP_SECRET);
		}else{
			pair = new AppKeyPair(APP_KEY, APP_SECRET);
		}
		
		String[] keys = getAccessKeys();
		AndroidAuthSession session;

		// With stored tokens the session is built already linked; without them it is unlinked and
		// must go through authentication.
		if (keys != null) {
			AccessTokenPair accPair = new AccessTokenPair(keys[0], keys[1]);
			session = new AndroidAuthSession(pair, ACCESS_TYPE, accPair);
		} else {
			session = new AndroidAuthSession(pair, ACCESS_TYPE);
		}
		return session;
	}

	/**
	 * @return Saved access keys for Dropbox
	 */
	public String[] getAccessKeys() {
		String[] ret = null;
		SharedPreferences prefs = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME,
				0);
		String key = prefs.getString(ACCESS_KEY_NAME, null);
		String secret = prefs.getString(ACCESS_SECRET_NAME, null);
		if (key != null && secret != null) {
			ret = new String[2];
			ret[0] = key;
			ret[1] = secret;
		}
		return ret;
	}
	
	/**
	 * clear() wipes the whole preferences file, including the LOGGED_IN flag, not just the two
	 * token entries.
	 */
	public void clearKeys(){
		SharedPreferences prefs = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME,
				0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
	}
	
	public void storeKeys(String key, String secret) {
		SharedPreferences preferences = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(ACCESS_KEY_NAME, key);
		editor.putString(ACCESS_SECRET_NAME, secret);
		editor.commit();
	}
	
	public void setLoggedIn(boolean loggedIn){	
		SharedPreferences preferences = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(LOGGED_IN, loggedIn);
		editor.commit();
		
		// Logging out also erases the tokens, and clearKeys removes the flag just written, so
		// getLoggedIn then falls back to false.
		if(!loggedIn){
			clearKeys();
		}
	}
	
	public boolean getLoggedIn(){
		SharedPreferences preferences = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME, 0);
		boolean loggedIn = preferences.getBoolean(LOGGED_IN, false);
		return loggedIn;
	}
	
	/**
	 * Logs the exception and maps it by type to a message for the user, checking subclasses first.
	 */
	public static String parseException(DropboxException e) {

		Log.e(DBContract.APP_TAG, e.toString());
		String errorMessage = null;

		if (e instanceof DropboxUnlinkedException) {
			// Unlinked
			errorMessage = "This app wasn't authenticated properly.";
		} else if (e instanceof DropboxFileSizeException) {
			// File size too big
			errorMessage = "This file is too big to upload";
		} else if (e instanceof DropboxPartialFileException) {
			// Partial file upload
			errorMessage = "Upload canceled";
		} else if (e instanceof DropboxServerException) {
			DropboxServerException se = (DropboxServerException) e;
			// Every case only breaks, so the status code has no effect on the message chosen
			// below.
			switch (se.error) {
			case DropboxServerException._401_UNAUTHORIZED:
				break;
			case DropboxServerException._403_FORBIDDEN:
				break;
			case DropboxServerException._404_NOT_FOUND:
				break;
			case DropboxServerException._507_INSUFFICIENT_STORAGE:
				break;
			default:
			}
			// The server's message for the user is preferred; the raw error text is the fallback
			// when it is null.
			errorMessage = se.body.userError;
			if (errorMessage == null) {
				errorMessage = se.body.error;
			}
		} else if (e instanceof DropboxIOException) {
			// Connection Error
			errorMessage = "Network error.  Try again.";
		} else if (e instanceof DropboxParseException) {
			// Server Error response
			errorMessage = "Dropbox error.  Try again.";
		} else {
			// Unknown error
			errorMessage = "Unknown error. Try again.";
		}
		return errorMessage;
	}
}
