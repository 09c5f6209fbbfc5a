// Stand-in for the Dropbox Android SDK v1 (com.dropbox.client2, not served): a small working
// replacement that keeps the "cloud" files in a local folder (see DropboxAPI).
package com.dropbox.client2.session;

/** A Dropbox app's keys, the part of the account it may use and, once linked, its access token. */
public interface Session {

    enum AccessType {
        DROPBOX, APP_FOLDER
    }

    AppKeyPair getAppKeyPair();

    AccessType getAccessType();

    /** null while the app is not linked to an account. */
    AccessTokenPair getAccessTokenPair();
}
