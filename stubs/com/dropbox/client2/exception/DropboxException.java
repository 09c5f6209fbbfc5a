// Stand-in for the Dropbox Android SDK v1 (com.dropbox.client2, not served): a small working
// replacement that keeps the "cloud" files in a local folder (see DropboxAPI).
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}
