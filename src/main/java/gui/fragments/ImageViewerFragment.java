/*
 * Shows one image file in a zoomable SubsamplingScaleImageView. The host activity supplies the
 * File as a Serializable intent extra under IMAGE_FILE. Without that extra, the view is returned
 * empty. If loading runs out of memory, the activity is finished.
 */
package gui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorridex.habits.R;

import java.io.File;

public class ImageViewerFragment extends Fragment {


    public static final String TAG = "ImageViewer";
    public static final String IMAGE_FILE = "IMAGE_FILE";


    private File mImageFile;

    public ImageViewerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mFragmentRootView = getActivity().getLayoutInflater().inflate(R.layout.image_viewer_layout,null);



        SubsamplingScaleImageView mImageView = (SubsamplingScaleImageView) mFragmentRootView.findViewById(R.id.iv_image_viewer);



        // Both checks are needed: a missing intent or a missing extra leaves the viewer blank
        // instead of failing.
        if(getActivity().getIntent() != null && getActivity().getIntent().hasExtra(IMAGE_FILE)){

            mImageFile = (File)getActivity().getIntent().getSerializableExtra(IMAGE_FILE);

            try{
                // The image is loaded by path through ImageSource.uri.
                mImageView.setImage(ImageSource.uri(mImageFile.getPath()));
            }
            catch (OutOfMemoryError e)
            {
                //image too large to load
                getActivity().finish();

            }




        }

        return mFragmentRootView;
    }

}
