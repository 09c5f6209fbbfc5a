// Stand-in for the Dropbox Android SDK v1 (com.dropbox.client2, not served): a small working
// replacement that keeps the "cloud" files in a local folder (see DropboxAPI).
package com.dropbox.client2.exception;

/** The store refused a request; error is an HTTP-style status code. */
public class DropboxServerException extends DropboxException {

    public static final int _401_UNAUTHORIZED = 401;
    public static final int _403_FORBIDDEN = 403;
    public static final int _404_NOT_FOUND = 404;
    public static final int _507_INSUFFICIENT_STORAGE = 507;

    public static class Error {
        public String error;
        public String userError;
    }

    public int error;
    public Error body;

    public DropboxServerException(int error, String errorText) {
        super(error + " " + errorText);
        this.error = error;
        this.body = new Error();
        this.body.error = errorText;
    }
}
