/*
 * Shows a read-only dialog for one target's reward: its title, an optional description, and an
 * image. The target ID comes from the host activity's intent extra "payload_target", and the
 * layout is inflated with the current theme applied. Cancelling the dialog also finishes the host
 * activity.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caverock.androidsvg.SVG;
import com.lorridex.habits.R;

import core.exceptions.OutOfMemoryException;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;
import core.natives.Item;
import core.natives.Target;
import core.natives.TargetManager;

import gui.customViews.CropImageView;
import gui.misc.ImageHelper;
import gui.misc.theme.ThemeStore;

import java.io.File;

public class TargetViewFragment extends DialogFragment {

    public static final String TAG = "RewardViewFragment";

    private CropImageView mIvRewardImage;
    private TextView mTvRewardTitle;
    private TextView mTvRewardDescription;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // Wraps the activity in the current theme, so the inflated layout resolves that theme's
        // attributes.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), ThemeStore.getCurrentTheme().getNormalThemeID());
        LayoutInflater li = getActivity().getLayoutInflater().cloneInContext(ctw);
        final View view = li.inflate(R.layout.target_view_layout, null);

        mTvRewardTitle = (TextView) view.findViewById(R.id.tv_reward_title);
        mTvRewardDescription = (TextView) view.findViewById(R.id.tv_reward_description);
        mIvRewardImage = (CropImageView) view.findViewById(R.id.iv_reward_image);

        setUpViews(savedInstanceState);

        // Passing false adds the view without a scroll view around it.
        builder.customView(view, false);

        return builder.build();
    }

    /**
     * A missing or null extra becomes the invalid ID. If no target is found, the views keep their
     * layout defaults.
     */
    private void setUpViews(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("payload_target")) {
            String rewardID = intent.getStringExtra("payload_target");
            if (rewardID == null) {
                rewardID = Item.getINVALID_ID();
            }
            Target target = TargetManager.getInstance().get(rewardID);
            if (target != null) {
                mTvRewardTitle.setText(target.getRewardTitle());
                mTvRewardTitle.setVisibility(View.VISIBLE);
                // The title is always shown, but the description only when it is non-null and
                // non-empty.
                if (target.getRewardDescription() != null && !target.getRewardDescription().isEmpty()) {
                    mTvRewardDescription.setText(target.getRewardDescription());
                    mTvRewardDescription.setVisibility(View.VISIBLE);
                }

                String imagePath = target.getRewardImage();
                if (imagePath != null && !imagePath.isEmpty()) {
                    File imageDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);
                    if (imageDirectory != null) {
                        // The stored name is resolved under the reward storage directory and
                        // decoded with 400 and 300 passed as the sampling size.
                        Bitmap bitmap = ImageHelper.decodeSampledBitmapFromFile(new File(imageDirectory, target.getRewardImage()), 400, 300);
                        mIvRewardImage.setImageBitmap(bitmap);
                        mIvRewardImage.setOffset(0f, 0.25f);
                    } else {
                        // When the storage directory can't be opened for reading, a bundled SVG is
                        // drawn in place of the reward image.
                        try {
                            SVG svg = SVG.getFromResource(getActivity(), R.raw.congratulations);
                            PictureDrawable pictureDrawable = new PictureDrawable(svg.renderToPicture());
                            // The view gets a software layer to draw the Picture-based drawable.
                            mIvRewardImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            mIvRewardImage.setImageDrawable(pictureDrawable);
                        } catch (OutOfMemoryError e) {
                            ExceptionLogger.logException(new OutOfMemoryException("Out of memory while loading congratulations art"));
                        } catch (Exception e) {
                            ExceptionLogger.logException(e);
                        }
                    }
                } else {
                    // A target with no image shows a centred placeholder instead.
                    mIvRewardImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mIvRewardImage.setImageResource(R.drawable.ic_reward_no_image);
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Cancelling finishes the host activity as well as closing the dialog.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
