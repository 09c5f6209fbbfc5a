/*
 * Deletes one unit in the background while a progress dialog fragment names it, then broadcasts
 * the deletion. The constructor fetches the unit again by ID. doInBackground runs the delete and a
 * "UNIT" change notice. onPostExecute posts a UnitDeletedEvent carrying that fetched copy before
 * closing the dialog.
 */
package core.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import core.application.HabbitsApp;
import core.misc.Profiler;
import core.natives.Unit;
import core.natives.UnitManager;

import gui.events.UnitDeletedEvent;
import gui.fragments.ProgressDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Task for deleting unit
 *
 */
public class UnitDeleteTask extends AsyncTask<Void, Void, Void> {

    private final Unit mUnitItem;

    private final Context mContext;

    private final Activity mActivity;

    private final UnitManager mUnitManager;

    private ProgressDialogFragment mProgressDialogFragment;

    public UnitDeleteTask(Activity activity,Unit unit) {
        mActivity=activity;
        mContext = mActivity.getApplicationContext();
        mUnitManager = UnitManager.getInstance();
        // An owned copy: the list row's unit is freed when the list reloads after the delete.
        mUnitItem = mUnitManager.get(unit.getID());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressDialogFragment = ProgressDialogFragment.create("Deleting " + mUnitItem.getName(), false, true);
        mProgressDialogFragment.show(mActivity.getFragmentManager(), ProgressDialogFragment.TAG);
    }

    @Override
    protected Void doInBackground(Void... parameters) {

        // The change notice is sent from the background thread, right after the delete.
        mUnitManager.deleteItem(mUnitItem.getID());
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged("UNIT");

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // An open habit form moves off the deleted unit too (HabitAddView listens).
        EventBus.getDefault().post(new UnitDeletedEvent(mUnitItem));

        try {
            // Allowing state loss lets dismissal go ahead even after the activity has saved its
            // state. A null dialog fragment is only logged.
            mProgressDialogFragment.dismissAllowingStateLoss();
        } catch (NullPointerException e) {
            Profiler.log("Error while dismissing dialog from UnitDeleteTask " + e.getMessage());
        }
    }
}
