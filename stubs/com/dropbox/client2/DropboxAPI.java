// Stand-in for the Dropbox Android SDK v1 (com.dropbox.client2, not served): a small working
// replacement that keeps the "cloud" files in a local folder (see DropboxAPI).
package com.dropbox.client2;

import android.os.Environment;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The account's files are kept under the folder "Dropbox" of the external storage directory; an
 * app-folder session uses the sub-folder named after its app key. A path's "/"-separated parts
 * name the folders below that root. Only linked sessions (with an access token) may use it.
 */
public class DropboxAPI<SESS_T extends Session> {

    /** Told how many bytes of a transfer are done. */
    public interface ProgressListener {
        void onProgress(long bytes, long total);
    }

    public interface UploadRequest {
        void upload() throws DropboxException;
    }

    private static final String ROOT_FOLDER = "Dropbox";

    private final SESS_T mSession;

    public DropboxAPI(SESS_T session) {
        mSession = session;
    }

    /** The upload writes length bytes of is to path, replacing any file there, when upload() runs. */
    public UploadRequest putFileOverwriteRequest(final String path, final InputStream is, final long length,
                                                 final ProgressListener listener) throws DropboxException {
        final File file = toFile(path);
        return new UploadRequest() {
            @Override
            public void upload() throws DropboxException {
                File parent = file.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs())
                    throw new DropboxIOException(new IOException("Cannot create " + parent));
                File part = new File(parent, file.getName() + ".part");
                try {
                    OutputStream os = new FileOutputStream(part);
                    try {
                        copy(is, os, length, listener);
                    } finally {
                        os.close();
                    }
                } catch (IOException e) {
                    part.delete();
                    throw new DropboxIOException(e);
                } catch (DropboxException e) {
                    part.delete();
                    throw e;
                }
                if (!part.renameTo(file)) {
                    part.delete();
                    throw new DropboxIOException(new IOException("Cannot replace " + file));
                }
            }
        };
    }

    /** Writes the file at path to os. Earlier revisions are not kept, so rev must be null. */
    public void getFile(String path, String rev, OutputStream os, ProgressListener listener) throws DropboxException {
        File file = toFile(path);
        if (rev != null || !file.isFile())
            throw new DropboxServerException(DropboxServerException._404_NOT_FOUND, "File not found");
        try {
            InputStream is = new FileInputStream(file);
            try {
                copy(is, os, file.length(), listener);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            throw new DropboxIOException(e);
        }
    }

    private File toFile(String path) throws DropboxException {
        if (mSession.getAccessTokenPair() == null)
            throw new DropboxUnlinkedException("The app is not linked to an account");
        File file = new File(Environment.getExternalStorageDirectory(), ROOT_FOLDER);
        if (mSession.getAccessType() == Session.AccessType.APP_FOLDER)
            file = new File(file, mSession.getAppKeyPair().key);
        for (String part : path.split("/")) {
            if (!part.isEmpty())
                file = new File(file, part);
        }
        return file;
    }

    private static void copy(InputStream is, OutputStream os, long length, ProgressListener listener)
            throws IOException, DropboxPartialFileException {
        byte[] buffer = new byte[8192];
        long done = 0;
        while (done < length) {
            int n = is.read(buffer, 0, (int) Math.min(buffer.length, length - done));
            if (n == -1)
                throw new DropboxPartialFileException("The transfer stopped after " + done + " of " + length + " bytes");
            os.write(buffer, 0, n);
            done += n;
            if (listener != null)
                listener.onProgress(done, length);
        }
    }
}
