// Stand-in for the Dropbox Android SDK v1 (com.dropbox.client2, not served): a small working
// replacement that keeps the "cloud" files in a local folder (see DropboxAPI).
package com.dropbox.client2.exception;

/** The app is not linked to an account. */
public class DropboxUnlinkedException extends DropboxException {

    public DropboxUnlinkedException(String message) {
        super(message);
    }
}
