/*
 * Deletes one milestone off the UI thread while a progress dialog is shown: onPreExecute shows the
 * dialog on the main thread, doInBackground deletes through MilestoneManager, and onPostExecute
 * dismisses the dialog.
 */
package core.milestones;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import core.misc.Profiler;

import gui.fragments.ProgressDialogFragment;

public class MilestoneDeleteTask extends AsyncTask<Void, Void, Void> {

    private final MilestoneManager mMilestoneManager;
    private final MilestoneItem mMilestoneItem;
    private final Activity mActivity;
    private final Context mContext;
    private ProgressDialogFragment mProgressDialogFragment;

    public MilestoneDeleteTask(Activity activity, MilestoneItem milestoneItem) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mMilestoneManager = new MilestoneManager(mContext);
        mMilestoneItem = milestoneItem;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialogFragment = ProgressDialogFragment.create("Deleting ");
        mProgressDialogFragment.show(mActivity.getFragmentManager(), ProgressDialogFragment.TAG);
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Besides removing the row, this resets habit and checkin references to the milestone and
        // recomputes the habit's milestone, all on the background thread.
        mMilestoneManager.delete(mMilestoneItem);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state; a NullPointerException here is logged, not rethrown.
            mProgressDialogFragment.dismissAllowingStateLoss();
        } catch (NullPointerException ex) {
            Profiler.log("Error while dismissing dialog from UnitDeleteTask " + ex.getMessage());
        }


    }
}
