/*
 * Dialog for creating or editing a reward: title, description, required points and an optional
 * image. setReward supplies the reward ID before showing. onCreateDialog looks the reward up,
 * fills the fields and picks the button texts. The image view opens an EasyImage chooser whose
 * result returns through onActivityResult into setImage. On Ok, onClick adds or updates the reward
 * through RewardManager and copies the chosen image into the reward storage directory on a
 * background thread, while the reward ID and current image path survive recreation through the
 * saved state.
 */
package gui.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.badoo.mobile.util.WeakHandler;
import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.BitmapUtils;
import core.misc.ExceptionLogger;
import core.misc.FileHelper;
import core.natives.CheckinManager;
import core.natives.Item;
import core.natives.REWARDS_TABLE;
import core.natives.Reward;
import core.natives.RewardManager;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

public class RewardAddDialog extends DialogFragment implements
        MaterialDialog.SingleButtonCallback {

    public static final String TAG = "RewardAddDialog";

    private EditText etTitle;
    private EditText etDescription;
    private EditText etRequiredPoints;
    /**
     * Null when adding. It decides between add and update in onClick, and sets the dialog's title
     * and button text.
     */
    private Reward mReward;

    private ImageView mIvImage;
    /**
     * The image now shown, which may be a picked file, a restored path or the reward's stored
     * file. It is null when there is none.
     */
    private File mImage;
    private View mIvRemoveImage;

    /**
     * Starts as the invalid ID. onCreateDialog looks up whatever ID is here and treats a null
     * result as a new reward.
     */
    private String mRewardID = Item.getINVALID_ID();

    public void setReward(String rewardID) {
        this.mRewardID = rewardID;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.reward_add_dialog, null);

        referenceViews(root);

        // A restored image path takes precedence over the reward's stored image in setUpViews, so
        // an image picked before recreation is kept.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("Reward")) {
                mRewardID = (String) savedInstanceState
                        .getSerializable("Reward");
            }
            if (savedInstanceState.containsKey("Image")) {
                String s = (String) savedInstanceState.getSerializable("Image");
                if (s != null) {
                    mImage = new File(s);
                }
            }
            if (savedInstanceState.containsKey("Image")) {
                String s = (String) savedInstanceState.getSerializable("Image");
                if (s != null) {
                    mImage = new File(s);
                }
            }
        }
        // Looked up after restoring, so a recreated dialog edits the same reward.
        mReward = RewardManager.getInstance().get(mRewardID);
        setUpViews();

        builder.customView(root, true);
        builder.onPositive(this);
        builder.negativeText("Cancel");
        builder.onNegative(this);

        if (mReward == null) {
            builder.positiveText("Ok");
            builder.title("Add Reward");
        } else {
            builder.positiveText("Update");
            builder.title("Update Reward");
        }

        return builder.build();
    }

    private void referenceViews(View root) {
        etTitle = (EditText) root.findViewById(R.id.et_reward_title);
        etDescription = (EditText) root.findViewById(R.id.et_reward_description);
        etRequiredPoints = (EditText) root.findViewById(R.id.et_required_points);
        mIvImage = (ImageView) root.findViewById(R.id.iv_reward_image);
        mIvRemoveImage = root.findViewById(R.id.iv_remove_reward_image);
    }

    private void setUpViews() {
        if (mReward != null) {
            etTitle.setText(mReward.getTitle());
            etDescription.setText(mReward.getDescription());
            etRequiredPoints.setText(Integer.toString(mReward.getRequiredPoints()));

            //Get image
            String imageName = mReward.getImageName();
            // A picked or restored image wins. Otherwise, an empty stored name means the reward
            // has no image.
            if (mImage != null) {
                setImage(mImage);
            } else if (!imageName.isEmpty()) {
                // Stored images are found by name in the reward storage directory. If that
                // directory is unavailable, the placeholder stays.
                File imagesDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                if (imagesDir != null) {
                    File imageFile = new File(imagesDir, imageName);
                    setImage(imageFile);
                }
            }
        } else {
            if (mImage != null) {
                setImage(mImage);
            }
        }

        mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick result arrives in onActivityResult.
                EasyImage.openChooser(RewardAddDialog.this, "Select an image");
            }
        });

        mIvRemoveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvRemoveImage.setVisibility(View.GONE);
                try {
                    File imagesDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                    // The file is deleted only when it is not the reward's stored image, so
                    // removing the picture in the dialog leaves the saved file in place.
                    // Exceptions here are ignored.
                    if (mReward == null || imagesDir == null
                            || !new File(imagesDir, mReward.getImageName()).equals(mImage)) {
                        mImage.delete();
                    }
                } catch (Exception e) {
                }
                mImage = null;
                mIvImage.setImageResource(R.drawable.ic_image_picker_light);
            }
        });
    }

    private void setImage(File imageFile) {
        if (imageFile != null) {
            this.mImage = imageFile;
            // Decoding runs on a new thread, and the loader is given both the image view and the
            // remove button to update.
            BitmapUtils.BitmapLoader loader = new BitmapUtils.BitmapLoader(imageFile, mIvImage, mIvRemoveImage);
            Thread t = new Thread(loader);
            t.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mReward != null) {
            outState.putSerializable("Reward", mReward.getID());
        }
        if (mImage != null) {
            outState.putSerializable("Image", mImage.getPath());
        }
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        String title = etTitle.getText().toString();
        String description = etDescription.getText().toString();
        String requiredPointsString = etRequiredPoints.getText().toString();
        int reminderPoints = 0;

        String picturePath = null;
        // The stored file name comes from the title, with spaces and separators replaced, and
        // the current time; for example, "Morning run" becomes "Morning_run_" plus the time and
        // ".jpg". A kept stored image keeps its name. No name is derived when there is no image or
        // no title.
        if (mImage != null && !title.isEmpty()) {
            try {
                if (mReward != null && mImage.getName().equals(mReward.getImageName())) {
                    picturePath = mReward.getImageName();
                } else {
                    picturePath = title.replace(" ", "_").replace(File.separator, "_") + "_" + System.currentTimeMillis() + ".jpg";
                }
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }

        // Input that cannot be parsed leaves the points at 0, for example "abc" or a number beyond
        // the int range.
        if (!requiredPointsString.isEmpty()) {
            try {
                reminderPoints = Integer.parseInt(requiredPointsString);
            } catch (Exception e) {
            }
        }

        // An empty name is stored when there is no image or no title, and setUpViews later reads
        // that as no image.
        if (picturePath == null) {
            picturePath = "";
        }

        if (which == DialogAction.POSITIVE) {
            if (!title.isEmpty()) {
                if (mReward == null) {
                    Reward reward = new Reward(title, description, reminderPoints, picturePath);
                    int totalCheckins = CheckinManager.getInstance().getAllDoneCheckins();
                    // A new reward must need more points than the done check-ins so far: with 12
                    // done, 12 is refused and 13 accepted. Updates skip this check.
                    if (reminderPoints > totalCheckins) {
                        RewardManager.getInstance().add(reward);
                    } else {
                        Toast.makeText(getActivity(), "Required points should be more than your current points", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mReward.setTitle(title);
                    mReward.setDescription(description);
                    mReward.setRequiredPoints(reminderPoints);
                    mReward.setImageName(picturePath);
                    RewardManager.getInstance().update(mReward);
                }
                // A non-empty name means the image is to be stored under picturePath in the reward
                // directory.
                if (!picturePath.isEmpty()) {
                    File externalDir = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                    if (externalDir != null) {
                        File internalFile = new File(externalDir, picturePath);
                        // Skip copying when the picked image already is the stored file
                        if (!internalFile.equals(mImage)) {
                            BitmapUtils.BitmapSaver handler = new BitmapUtils.BitmapSaver(mImage, internalFile);
                            Thread t = new Thread(handler);
                            t.start();
                        }
                    } else {
                        // The failure toast is posted through a WeakHandler instead of being shown
                        // inline.
                        final WeakHandler mHandler = new WeakHandler();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Unable to write to external storage", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        } else {
            dismiss();
        }
        // Runs for both buttons, so observers of the rewards table reload after Cancel as well.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER
                .notifyDataChanged(REWARDS_TABLE.getTABLE_NAME());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage matches the result to the chooser opened from the image view. Errors and
        // cancellation leave the current image unchanged.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source) {
                setImage(imageFile);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
