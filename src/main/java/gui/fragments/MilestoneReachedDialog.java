package gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lorridex.habits.R;

import core.habits.HabitItem;
import core.milestones.MilestoneItem;

import gui.misc.FragmentationHandler;

/**
 * Dialog for milestone reached
 */
public class MilestoneReachedDialog extends DialogFragment{
    private static final String TAG = "milestonereacheddialog";
    private TextView mTvMsg;
    private TextView mTvReward;
    private View mrlLowerPart;
    private MilestoneItem mMilestoneItem;
    private HabitItem mHabit;
    private View mView;

    private int mConsecutiveDays;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // inflate the view
        View view = getActivity().getLayoutInflater().inflate(R.layout.milestone_reached_dialog, null);
        mView = view;
        // reference views
        referenceViews(view);
        setUpViews(savedInstanceState, view);

        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(FragmentationHandler.getThemedContext(getActivity()));
        builder.setView(view);
        return builder.create();

    }

    /**
     * On recreation, the values set by show() are gone, so the milestone and day count are read
     * back from the bundle.
     */
    private void setUpViews(Bundle savedInstanceState, View view) {
        // check the saved instance for the milestone reached.
        if (savedInstanceState != null) {
            mMilestoneItem = savedInstanceState.getParcelable("milestone");
            mConsecutiveDays = savedInstanceState.getInt("days");
        }

        // Shows 0 days if neither show() nor a saved state supplied a count.
        mTvMsg.setText("Congratulations on completing " + mConsecutiveDays + " days !!");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a Parcelable, matching the getParcelable call in setUpViews.
        outState.putParcelable("milestone", mMilestoneItem);
        outState.putInt("days", mConsecutiveDays);
    }

    // cache references to views
    private void referenceViews(View view) {
        mTvMsg = (TextView) view.findViewById(R.id.tv_msg);
        mTvReward = (TextView) view.findViewById(R.id.tv_reward);
        mrlLowerPart = view.findViewById(R.id.rl_lower_part);
    }

    /**
     * Set the milestone that has been reached
     * @param milestoneItem the reached milestone
     */
    public void setMilestone(MilestoneItem milestoneItem) {
        mMilestoneItem = milestoneItem;
    }

    /**
     * Private, so the count can only be set through show().
     */
    private void setConsecutiveDays(int consecutiveDays) {
        mConsecutiveDays = consecutiveDays;
    }

    /**
     * Show the dialog
     * @param activity the activity to show the dialog in
     * @param completedMilestone the milestone that was just reached
     * @param consecutiveDays total days until today that the habit has been performed continuously
     */
    public static void show(Activity activity, MilestoneItem completedMilestone, int consecutiveDays) {
        // Fields are set before show() so that onCreateDialog can read them.
        MilestoneReachedDialog milestoneReachedDialog = new MilestoneReachedDialog();
        milestoneReachedDialog.setMilestone(completedMilestone);
        milestoneReachedDialog.setConsecutiveDays(consecutiveDays);
        milestoneReachedDialog.show(activity.getFragmentManager(), TAG);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, by back press or an outside tap, also finishes the host activity; a plain
        // dismiss does not.
        getActivity().finish();
    }
}
