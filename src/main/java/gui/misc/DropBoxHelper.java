/*
 * Keeps Dropbox login state and access tokens in a SharedPreferences file and builds
 * AndroidAuthSession objects from them. buildSession picks the app key pair by package name and
 * reuses a stored token pair when one exists. storeKeys, clearKeys and setLoggedIn maintain that
 * file. parseException logs a Dropbox SDK exception and turns it into a short message for display.
 */
package gui.misc;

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

    public static final String DEV_APP_KEY = "YOUR_DEV_APP_KEY";
    public static final String DEV_APP_SECRET = "YOUR_DEV_APP_SECRET";
    private static String APP_KEY = "YOUR_APP_KEY";
    private static String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * APP_FOLDER access limits the session to the app's own folder in the user's Dropbox.
     */
    public static final Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;
    /**
     * Name of the preferences file that holds the token pair and the LOGGED_IN flag; every method
     * here that reads or writes preferences opens it with mode 0, which is MODE_PRIVATE.
     */
    public static final String DROPBOX_ACC_PREFS_NAME = "DROPBOX_PREFS";
    public static final String ACCESS_SECRET_NAME = "ACCESS_SECRET";
    public static final String ACCESS_KEY_NAME = "ACCESS_KEY";
    public static final String LOGGED_IN = "LOGGED_IN";
    private Context mContext;

    public DropBoxHelper(Context context) {
        this.mContext = context;
    }

    public AndroidAuthSession buildSession() {

        AppKeyPair appKeyPair;

        // The development key pair is used only when the package name equals this literal; every
        // other package gets APP_KEY and APP_SECRET.
        if (mContext.getPackageName().equals("com.lorridex.habitsdev")) {
            appKeyPair = new AppKeyPair(DEV_APP_KEY, DEV_APP_SECRET);
        } else {
            appKeyPair = new AppKeyPair(APP_KEY, APP_SECRET);
        }

        AndroidAuthSession session;

        String[] stored = getAccessKeys();
        // With a stored token pair the session starts already linked; without one it must be
        // authenticated before use.
        if (stored != null) {
            AccessTokenPair accessToken = new AccessTokenPair(stored[0], stored[1]);
            session = new AndroidAuthSession(appKeyPair, ACCESS_TYPE, accessToken);
        } else {
            session = new AndroidAuthSession(appKeyPair, ACCESS_TYPE);
        }


        return session;
    }

    /**
     * Returns {key, secret} only when both strings are stored; if either is missing the result is
     * null, so buildSession falls back to an unlinked session.
     */
    public String[] getAccessKeys() {
        String[] ret = null;
        SharedPreferences prefs = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME, 0);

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
     * Clears the whole file, so the LOGGED_IN flag goes along with the tokens; commit writes
     * synchronously.
     */
    public void clearKeys() {

        SharedPreferences prefs = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME, 0);

        SharedPreferences.Editor edit = prefs.edit();

        edit.clear();

        edit.commit();
    }

    /**
     * Storing keys does not set LOGGED_IN; callers set that flag separately with setLoggedIn.
     */
    public void storeKeys(String key, String secret) {

        SharedPreferences preferences = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME, 0);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(ACCESS_KEY_NAME, key);

        editor.putString(ACCESS_SECRET_NAME, secret);

        editor.commit();
    }

    public void setLoggedIn(boolean loggedIn) {

        SharedPreferences preferences = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME, 0);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(LOGGED_IN, loggedIn);

        editor.commit();

        // Logging out wipes the file after writing false, which leaves getLoggedIn returning its
        // default of false.
        if (!loggedIn)
            clearKeys();

    }

    public boolean getLoggedIn() {

        SharedPreferences preferences = mContext.getSharedPreferences(DROPBOX_ACC_PREFS_NAME, 0);

        boolean result = preferences.getBoolean(LOGGED_IN, false);

        return result;
    }

    /**
     * Logs the exception, then maps its type to a message by checking subclasses in this order;
     * anything not matched falls through to the generic message.
     */
    public static String parseException(DropboxException exception) {
        String errorMsg;
        Log.e(DBContract.APP_TAG, exception.toString());
        if (exception instanceof DropboxUnlinkedException) {
            // This session wasn't authenticated properly or user unlinked
            errorMsg = "This app wasn't authenticated properly.";
        } else if (exception instanceof DropboxFileSizeException) {
            // File size too big to upload via the API
            errorMsg = "This file is too big to upload";
        } else if (exception instanceof DropboxPartialFileException) {
            // The operation was canceled
            errorMsg = "Upload canceled";
        } else if (exception instanceof DropboxServerException) {
            // Server-side exception; no status code is handled specially here.
            DropboxServerException se = (DropboxServerException) exception;
            // The status-code branches only label cases; every server error takes its message from
            // the response body.
            if (se.error == DropboxServerException._401_UNAUTHORIZED) {
                // Unauthorized
            } else if (se.error == DropboxServerException._403_FORBIDDEN) {
                // Not allowed to access this
            } else if (se.error == DropboxServerException._404_NOT_FOUND) {
                // path not found
            } else if (se.error == DropboxServerException._507_INSUFFICIENT_STORAGE) {
                // user is over quota
            } else {
                // Something else
            }
            // Prefer the user-facing error, fall back to the raw one
            errorMsg = se.body.userError;
            // If both body fields are null, the method returns null.
            if (errorMsg == null) {
                errorMsg = se.body.error;
            }
        } else if (exception instanceof DropboxIOException) {
            // Network failure
            errorMsg = "Network error.  Try again.";
        } else if (exception instanceof DropboxParseException) {
            // Response from Dropbox couldn't be parsed
            errorMsg = "Dropbox error.  Try again.";
        } else {
            // Unknown error
            errorMsg = "Unknown error. Try again.";
        }

        return errorMsg;
    }

}
