// Stand-in for pl.aprilapps.easyphotopicker.EasyImage (1.1.x API, not served): picks an image
// with the system's document picker and hands a copy of it (a cache file) to the callbacks.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    /**
     * The library's enum also has GALLERY and CAMERA. This stub has only DOCUMENTS, because its
     * chooser offers the document picker alone and no camera.
     */
    public enum ImageSource {
        DOCUMENTS
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source);

        void onImagePicked(File imageFile, ImageSource source);

        void onCanceled(ImageSource source);
    }

    private static final int REQ_PICK_PICTURE_FROM_DOCUMENTS = 0x2f01;

    private EasyImage() {
    }

    /** The result comes back to the fragment's onActivityResult, to be passed to handleActivityResult. */
    public static void openChooser(Fragment fragment, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        fragment.startActivityForResult(Intent.createChooser(intent, chooserTitle), REQ_PICK_PICTURE_FROM_DOCUMENTS);
    }

    /** Results of other requests are ignored. The picked image is copied into the cache directory. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_DOCUMENTS)
            return;
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callbacks.onCanceled(ImageSource.DOCUMENTS);
            return;
        }
        try {
            callbacks.onImagePicked(copyToCache(activity, uri), ImageSource.DOCUMENTS);
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, ImageSource.DOCUMENTS);
        }
    }

    private static File copyToCache(Activity activity, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = File.createTempFile("picked_image", extension == null ? ".jpg" : "." + extension, activity.getCacheDir());
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null)
                throw new IOException("Cannot open " + uri);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            throw e;
        }
        return file;
    }
}
