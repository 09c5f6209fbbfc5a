/*
 * Deletes one unit off the UI thread while a progress dialog is shown. onPreExecute shows the
 * dialog on the UI thread, doInBackground hands the item to the shared UnitManager, and
 * onPostExecute closes the dialog. The dialog field is set in the first step and read in the last.
 */
package core.unit;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import core.misc.Profiler;

import gui.fragments.ProgressDialogFragment;

public class UnitDeleteTask extends AsyncTask<Void, Void, Void> {

    private final Activity mActivity;
    private final Context mContext;
    private final UnitManager mUnitManager;
    private final UnitItem mUnitItem;

    private ProgressDialogFragment mProgressDialogFragment;

    public UnitDeleteTask(Activity activity, UnitItem unitItem) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mUnitManager = UnitManager.getInstance();
        mUnitItem = unitItem;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialogFragment = ProgressDialogFragment.create("Deleting " + mUnitItem.getName());
        mProgressDialogFragment.show(mActivity.getFragmentManager(), ProgressDialogFragment.TAG);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mUnitManager.delete(mUnitItem);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            // Dismissing while allowing state loss avoids an exception when the activity has
            // already saved its state; a null pointer here is logged instead of crashing the app.
            mProgressDialogFragment.dismissAllowingStateLoss();
        } catch (NullPointerException ex) {
            Profiler.log("Error while dismissing dialog from UnitDeleteTask " + ex.getMessage());
        }
    }
}
