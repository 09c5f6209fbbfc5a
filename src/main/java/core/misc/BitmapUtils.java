/*
 * Background Runnables for image files. BitmapSaver decodes an image within bounds and writes it
 * as a JPEG through FileHelper.saveToFile. BitmapLoader decodes an image off the UI thread, then
 * posts to the main looper to show it in an ImageView. BitmapLoader holds its views only through
 * weak references, so a queued load does not keep a closed screen's views alive. It shows or hides
 * an optional remove-icon view to match whether decoding succeeded.
 */
package core.misc;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.badoo.mobile.util.WeakHandler;
import com.lorridex.habits.R;

import core.application.HabbitsApp;

import gui.misc.ImageHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class BitmapUtils {

    public static class BitmapSaver implements Runnable {
        private final WeakHandler mWeakHandler;
        private final File mImageFile;
        private final File mSaveTo;

        public BitmapSaver(File imageFile, File saveTo) {
            this.mImageFile = imageFile;
            this.mSaveTo = saveTo;
            // The WeakHandler is created in the constructor and is passed only to saveToFile,
            // which uses it to post the failure toast.
            mWeakHandler = new WeakHandler();
        }

        @Override
        public void run() {

            // The requested bounds are 600 wide by 800 high; ImageHelper takes width before
            // height.
            int reqHeight = 800;
            int reqWidth = 600;

            Bitmap bitmap = ImageHelper.decodeSampledBitmapFromFile(mImageFile, reqWidth, reqHeight);

            FileHelper.saveToFile(bitmap, mSaveTo, mWeakHandler);
        }
    }

    public static class BitmapLoader implements Runnable {

        private final File mImageFile;
        private final WeakReference<ImageView> mImageViewWeakReference;
        private final int mReqHeight;
        private final int mReqWidth;
        private WeakReference<View> mRemoveImageIconWeakReference;

        public BitmapLoader(File imageFile, ImageView imageView, View removeIconView) {
            // The defaults pass height 400, then width 300, in this constructor's height-first
            // order, not ImageHelper's width-first order.
            this(imageFile, imageView, removeIconView, 400, 300);

        }

        public BitmapLoader(File imageFile, ImageView imageView, View removeIconView, int reqHeight, int reqWidth) {
            mImageViewWeakReference = new WeakReference<>(imageView);
            // The remove icon is optional; a null reference field means there is no icon to
            // toggle.
            if (removeIconView != null) {
                mRemoveImageIconWeakReference = new WeakReference<>(removeIconView);
            } else {
                mRemoveImageIconWeakReference = null;
            }

            mImageFile = imageFile;
            mReqHeight = reqHeight;
            mReqWidth = reqWidth;
        }

        @Override
        public void run() {

            final Bitmap bitmap = ImageHelper.decodeSampledBitmapFromFile(mImageFile, mReqWidth, mReqHeight);
            // Views may only be touched on the main thread, so the decoded bitmap is handed to a
            // Handler on the app's main looper.
            Handler handler = new Handler(HabbitsApp.getContext().getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View removeIconView = null;
                    // Any exception, such as one from an image view that was garbage collected
                    // before this ran, is swallowed and the update is skipped.
                    try {
                        if (mRemoveImageIconWeakReference != null) {
                            removeIconView = mRemoveImageIconWeakReference.get();
                        }

                        // A null bitmap means decoding failed, so a not-found placeholder is shown
                        // and the remove icon is hidden, since there is no image to remove.
                        if (bitmap != null) {
                            mImageViewWeakReference.get().setImageBitmap(bitmap);
                            mImageViewWeakReference.get().setVisibility(View.VISIBLE);

                            if (removeIconView != null) {
                                removeIconView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mImageViewWeakReference.get().setImageResource(R.drawable.ic_image_picker_not_found_light);
                            if (removeIconView != null) {
                                removeIconView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

    }
}
