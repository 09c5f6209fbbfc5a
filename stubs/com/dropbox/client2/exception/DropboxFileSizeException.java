// Stand-in for the Dropbox Android SDK v1 (com.dropbox.client2, not served): a small working
// replacement that keeps the "cloud" files in a local folder (see DropboxAPI).
package com.dropbox.client2.exception;

/** The file is too big. */
public class DropboxFileSizeException extends DropboxException {

    public DropboxFileSizeException(String message) {
        super(message);
    }
}
