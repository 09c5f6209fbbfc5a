/*
 * Shows a dialog for adding a target to a habit or editing an existing one, with a required
 * streak, a reward title, a description and an optional reward image. show() sets the target and
 * habit IDs on a new instance, and onCreateDialog restores them and any picked image path after
 * recreation, loads the target when its ID is valid, then binds and fills the views. Picking an
 * image goes through EasyImage's chooser and comes back through onActivityResult to setImage,
 * which records the file in mImage and decodes it on a background thread. On Ok, onClick checks
 * the streak, updates or adds the target through TargetManager, notifies the target table's
 * observers, and copies the picked image into the reward storage directory on another thread.
 */
package gui.fragments;

import android.app.Activity;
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
import core.natives.HABITS_TABLE;
import core.natives.Item;
import core.natives.TARGET_TABLE;
import core.natives.Target;
import core.natives.TargetManager;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

public class TargetAddDialog extends DialogFragment implements MaterialDialog.SingleButtonCallback {

    private static final String TAG = "TargetAddDialog";
    private EditText mEtRequiredPoints;
    private EditText mEtRewardTitle;
    private EditText mEtRewardDescripotion;
    private ImageView mIvRewardImage;
    /**
     * Holds the target being edited, or Item.getINVALID_ID() when adding. show() sets it before
     * the dialog is created, and onCreateDialog calls equals on it, so it must be non-null by
     * then.
     */
    private String mTargetID;
    /**
     * Holds the habit that a new target is added to; on save, an edited target is also reassigned
     * to this habit.
     */
    private String mHabitID;
    /**
     * Loaded only when mTargetID is valid. When it is null, onClick adds a new target instead of
     * updating one.
     */
    private Target mTarget;
    /**
     * Holds the image now shown: a picked file, or the stored reward file when editing. It is the
     * source that is copied on save, and it is kept across recreation as a path.
     */
    private File mImage;
    private View mIvRemoveRewardImage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.target_add_layout, null);

        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(TARGET_TABLE.getTABLE_NAME())) {
                mHabitID = savedInstanceState.getString(HABITS_TABLE.getTABLE_NAME(), Item.getINVALID_ID());
            }

            if (savedInstanceState.containsKey(HABITS_TABLE.getTABLE_NAME())) {
                mTargetID = savedInstanceState.getString(TARGET_TABLE.getTABLE_NAME(), Item.getINVALID_ID());
            }

            // onSaveInstanceState writes the image path with putSerializable, so it is read back
            // the same way. When no image was saved, mImage stays null.
            if (savedInstanceState.containsKey("reward_image")) {
                String imagePath = (String) savedInstanceState.getSerializable("reward_image");
                if (imagePath != null) {
                    mImage = new File(imagePath);
                }
            }

        }

        // Runs after the restore, so an edit survives recreation. If the lookup returns null,
        // setUpViews and onClick treat the dialog as adding a target.
        if (!mTargetID.equals(Item.getINVALID_ID())) {
            mTarget = TargetManager.getInstance().get(mTargetID);
        }


        // The views must be bound before setUpViews, which fills them and attaches their
        // listeners.
        refernceViews(dialogView);
        setUpViews();

        builder.title("Add Target");
        builder.positiveText("Ok");
        builder.negativeText("Cancel");
        // Passing true wraps the form in a scroll view.
        builder.customView(dialogView, true);
        // Both buttons go to onClick below, which tells them apart by DialogAction.
        builder.onPositive(this);
        builder.onNegative(this);

        return builder.build();
    }

    private void refernceViews(View view) {
        mEtRequiredPoints = (EditText) view.findViewById(R.id.et_required_points);
        mEtRewardTitle = (EditText) view.findViewById(R.id.et_reward_title);
        mEtRewardDescripotion = (EditText) view.findViewById(R.id.et_reward_description);
        mIvRewardImage = (ImageView) view.findViewById(R.id.iv_reward_image);
        mIvRemoveRewardImage = view.findViewById(R.id.iv_remove_reward_image);
    }

    /**
     * Fills the form when editing. A restored picked image wins over the target's stored image, so
     * a choice made before rotation is not replaced. When the stored name is empty, no image is
     * loaded.
     */
    private void setUpViews() {
        if (mTarget != null) {
            mEtRequiredPoints.setText(Integer.toString(mTarget.getRequiredStreak()));
            mEtRewardTitle.setText(mTarget.getRewardTitle());
            mEtRewardDescripotion.setText(mTarget.getRewardDescription());
            String path = mTarget.getRewardImage();
            if (mImage != null) {
                setImage(mImage);
            } else if (!path.isEmpty()) {
                // The target stores only a file name, resolved against the reward storage
                // directory. If that directory is unavailable, the image is skipped.
                File imageDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                if (imageDirectory != null) {
                    setImage(new File(imageDirectory,path));
                }
            }
        } else if (mImage != null) {
            setImage(mImage);
        }

        mIvRewardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser's result arrives in this fragment's onActivityResult because the
                // fragment is passed as the caller.
                EasyImage.openChooser(TargetAddDialog.this, "Select an image");
            }
        });

        mIvRemoveRewardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvRemoveRewardImage.setVisibility(View.GONE);
                // A failed delete is ignored, and the image is still cleared from the dialog. The
                // stored reward image file is not deleted here, so cancelling keeps it.
                try {
                    File imageDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                    // Deletes the file when there is no target, when there is no storage
                    // directory, or when the file differs from the target's stored reward file in
                    // that directory.
                    if (mTarget == null || imageDirectory == null || !mImage.equals(new File(imageDirectory, mTarget.getRewardImage()))) {
                        mImage.delete();
                    }
                } catch (Exception e) {

                }
                // With mImage cleared, a later Ok saves the target with an empty image name.
                mImage = null;
                mIvRewardImage.setImageResource(R.drawable.ic_image_picker_light);

            }
        });
    }

    /**
     * Ignores null. Otherwise the file becomes mImage, and a BitmapLoader thread decodes it into
     * the image view; the loader also receives the remove button.
     */
    private void setImage(File imageFile) {
        if (imageFile != null) {
            mImage = imageFile;
            BitmapUtils.BitmapLoader bitmapLoader = new BitmapUtils.BitmapLoader(imageFile, mIvRewardImage, mIvRemoveRewardImage);
            Thread t = new Thread(bitmapLoader);
            t.start();
        }
    }


    /**
     * Entry point for callers; pass Item.getINVALID_ID() as rewardID to add a new target to
     * habitID. The IDs go straight into fields rather than fragment arguments, so recreation
     * depends on onSaveInstanceState.
     */
    public static void show(String rewardID, String habitID, Activity activity) {
        TargetAddDialog target = new TargetAddDialog();
        target.setRewardID(rewardID);
        target.setHabitID(habitID);
        target.show(activity.getFragmentManager(), TAG);
    }

    private void setHabitID(String habitID) {
        mHabitID = habitID;
    }

    private void setRewardID(String rewardID) {
        mTargetID = rewardID;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys are the table names, and the image is stored as a path string.
        outState.putString(TARGET_TABLE.getTABLE_NAME(), mTargetID);
        outState.putString(HABITS_TABLE.getTABLE_NAME(), mHabitID);
        if (mImage != null) {
            outState.putSerializable("reward_image", mImage.getPath());
        }
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {

        if (which == DialogAction.POSITIVE) {
            String requiredStreakString = mEtRequiredPoints.getText().toString().trim();
            int requiredStreak = 0;

            // An empty streak closes the dialog with a toast, and nothing is saved.
            if (requiredStreakString.isEmpty()) {
                Toast.makeText(getActivity(), "Required streak cannot be empty", Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }

            // Non-numeric or int-overflowing input makes parseInt throw, which closes the dialog
            // without saving anything.
            try {
                requiredStreak = Integer.parseInt(requiredStreakString);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Required streak must be a whole number", Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }

            // The title and description are saved as typed, without trimming, and may be empty.
            String rewardTitle = mEtRewardTitle.getText().toString();
            String rewardDescription = mEtRewardDescripotion.getText().toString();
            String imageName = "";
            // The image name is built only when there is an image and a title. Example: title "New
            // bike" with streak 30 gives "New_bike30_" plus the current time and ".jpg"; a kept
            // stored image keeps its name. Otherwise the name stays empty and the
            // target is saved with no image.
            if (mImage != null && !rewardTitle.isEmpty()) {
                try {
                    // An unchanged stored image keeps its name, so the copy step below finds it
                    // equal to mImage and skips it.
                    if (mTarget != null && mImage.getName().equals(mTarget.getRewardImage())) {
                        imageName = mTarget.getRewardImage();
                    } else {
                        imageName = rewardTitle.replace(" ", "_").replace(File.separator, "_") + Integer.toString(requiredStreak) + "_" + System.currentTimeMillis() + ".jpg";
                    }
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                }
            }

            // Editing overwrites the habit, streak, texts and image name. The image name is
            // written even when empty, for example after the image was removed or the title left
            // blank.
            if (mTarget != null) {
                mTarget.setHabit(mHabitID);
                mTarget.setRequiredStreak(requiredStreak);
                mTarget.setRewardTitle(rewardTitle);
                mTarget.setRewardDescription(rewardDescription);
                mTarget.setRewardImage(imageName);
                TargetManager.getInstance().update(mTarget);
                HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(TARGET_TABLE.getTABLE_NAME());
            } else if (!mHabitID.equals(Item.getINVALID_ID())) {

                Target target = new Target(mHabitID, requiredStreak);
                target.setRewardTitle(rewardTitle);
                target.setRewardDescription(rewardDescription);
                target.setRewardImage(imageName);
                TargetManager.getInstance().add(target);
                HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(TARGET_TABLE.getTABLE_NAME());
            }

            // Runs after the database write. The copy runs on its own thread, so the file may
            // appear only after observers have reloaded.
            if (!imageName.isEmpty()) {
                File imageDirectory = FileHelper.getExternalDirectory(FileHelper.REWARD_STORAGE_DIR, FileHelper.Intent.WRITE);
                if (imageDirectory != null) {
                    File newFile = new File(imageDirectory, imageName);
                    // Only copy when the picked image is not already the stored reward file
                    if (!newFile.equals(mImage)) {
                        BitmapUtils.BitmapSaver bitmapSaver = new BitmapUtils.BitmapSaver(mImage, newFile);
                        Thread t = new Thread(bitmapSaver);
                        t.start();
                    }
                } else {
                    // The WeakHandler posts the toast to run later on the current thread's looper.
                    WeakHandler handler = new WeakHandler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Unable to write to external storage", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {
            // Cancel only closes the dialog, leaving the target and any stored image untouched.
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage handles the chooser result. Only a successful pick changes state; errors and
        // cancels keep the current image.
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
