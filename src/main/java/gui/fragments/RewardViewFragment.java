/*
 * Shows one reward in a material dialog with its title, an optional description and an image. The
 * reward id is read from the hosting activity's intent extra "PAYLOAD_REWARD" and looked up
 * through RewardManager. Its fields then fill the views inflated in onCreateDialog. Cancelling the
 * dialog finishes the hosting activity, so the dialog and its activity close together.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caverock.androidsvg.SVG;
import com.lorridex.habits.R;

import core.exceptions.OutOfMemoryException;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;
import core.natives.Reward;
import core.natives.RewardManager;

import gui.customViews.CropImageView;
import gui.misc.ImageHelper;

import java.io.File;

public class RewardViewFragment extends DialogFragment
{
    public static final String TAG = "RewardViewFragment";

    private TextView mTvRewardTitle;
    private TextView mTvRewardDescription;
    private CropImageView mIvRewardImage;

    /**
     * A public no-argument constructor, which the platform needs to re-create the dialog fragment.
     */
    public RewardViewFragment()
    {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance)
    {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.reward_view_layout, null);
        mTvRewardTitle = (TextView) v.findViewById(R.id.tv_reward_title);
        mTvRewardDescription = (TextView) v.findViewById(R.id.tv_reward_description);
        mIvRewardImage = (CropImageView) v.findViewById(R.id.iv_reward_image);
        // The view fields must be bound before setUpViews fills them.
        setUpViews(savedInstance);
        builder.customView(v, false);
        return builder.build();
    }


    /**
     * If the extra is missing or the id is unknown, the views keep their layout defaults. The
     * title is always shown for a found reward, and the description only when it is non-empty. The
     * image is decoded from reward storage when there is a name and a directory. It falls back to
     * the congratulations art when there is a name but no directory, and to a placeholder when
     * there is no name.
     */
    private void setUpViews(final Bundle savedInstance)
    {
        Intent i = getActivity().getIntent();

        if (i != null && i.hasExtra("PAYLOAD_REWARD"))
        {
            Reward reward = RewardManager.getInstance().get(i.getStringExtra("PAYLOAD_REWARD"));
            if (reward != null)
            {
                mTvRewardTitle.setText(reward.getTitle());
                mTvRewardTitle.setVisibility(View.VISIBLE);

                if (reward.getDescription() != null && !reward.getDescription().isEmpty())
                {
                    mTvRewardDescription.setText(reward.getDescription());
                    mTvRewardDescription.setVisibility(View.VISIBLE);
                }

                String rewardImageName = reward.getImageName();

                if (rewardImageName != null && !rewardImageName.isEmpty())
                {
                    File exportDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.READ);

                    if (exportDir != null)
                    {
                        // Decodes a subsampled bitmap, asking for a 400 by 300 target, rather than
                        // loading the file at full size.
                        Bitmap bitmap = ImageHelper.decodeSampledBitmapFromFile(new File(exportDir, reward.getImageName()), 400, 300);
                        mIvRewardImage.setImageBitmap(bitmap);
                        mIvRewardImage.setOffset(0f, 0.25f);
                    }
                    else
                    {
                        try
                        {
                            SVG mSvg = SVG.getFromResource(getActivity(), R.raw.congratulations);
                            Picture pictureObtained = mSvg.renderToPicture();
                            PictureDrawable pictureDrawable = new PictureDrawable(pictureObtained);
                            // A software layer is used because a Picture drawn through
                            // PictureDrawable may not render on a hardware-accelerated canvas.
                            mIvRewardImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            mIvRewardImage.setImageDrawable(pictureDrawable);
                        } catch (OutOfMemoryError e)
                        {
                            ExceptionLogger.logException(new OutOfMemoryException("Out of memory while loading congratulations art"));
                        } catch (Exception e)
                        {
                            ExceptionLogger.logException(e);
                        }
                    }
                }
                else
                {
                    // The placeholder is centered and only scaled down, never stretched.
                    mIvRewardImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mIvRewardImage.setImageResource(R.drawable.ic_reward_no_image);
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // Cancelling also closes the activity that hosts the dialog.
        getActivity().finish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
