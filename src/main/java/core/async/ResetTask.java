/*
 * Resets one habit in the background while a cancellable progress dialog is shown on the current
 * activity. doInBackground zeroes the habit's streaks, deletes all of its checkins, and clears the
 * streak and reached flag of each of its targets. onPostExecute then dismisses the dialog, shows a
 * toast and notifies observers of the habits and checkins tables. Cancelling the dialog cancels
 * the task.
 */
package core.async;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.NativeHelper;
import core.natives.CHECKINS_TABLE;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Target;
import core.natives.TargetDataHolder;
import core.natives.TargetFilter;
import core.natives.TargetManager;

/**
 * Task for resetting a habit's streaks, checkins and targets
 *
 */
public class ResetTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {

    private final String mHabitID;

    private MaterialDialog mDialog;

    public ResetTask(String habitID) {
        mHabitID = habitID;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is built on whatever activity HabbitsApp reports as current when the task
        // starts.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(HabbitsApp.getInstance().getCurrentActivity());
        builder.title("Reset");
        builder.content("Resetting the habit");
        builder.progress(true, 0);
        builder.cancelListener(this);
        mDialog = builder.show();
    }


    @Override
    protected Void doInBackground(Void... parameters) {

        // An invalid ID skips all work, yet onPostExecute still reports the reset as completed.
        if (NativeHelper.isValidID(mHabitID)) {
            Habit habit = HabitManager.getInstance().get(mHabitID);

            if (habit != null) {
                // The streaks are cleared on the loaded habit and written back through update. If
                // the habit is missing, only the checkin and target steps run.
                habit.setCurrentStreak(0);
                habit.setLongestStreak(0);
                HabitManager.getInstance().update(habit);
            }

            CheckinManager.getInstance().deleteItems(CheckinFilter.createHabitFilter(mHabitID));

            TargetManager targetManager = TargetManager.getInstance();

            // Each target is changed and saved one at a time. The holder is closed only after the
            // loop has finished reading from it.
            TargetDataHolder holder = targetManager.getAllinDataHolder(TargetFilter.getAllTargets(mHabitID));

            int targetCount = holder.count();
            for (int i = 0; i < targetCount; i++) {
                Target target = holder.getRef(i);
                target.setCurrentStreak(0);
                target.setHasReached(false);

                targetManager.update(target);
            }

            holder.close();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        try {
            // Any exception from dismissing is logged, so the toast and the notifications below
            // still run.
            mDialog.dismiss();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        if (HabbitsApp.getInstance().getCurrentActivity() != null) {
            Toast.makeText(HabbitsApp.getInstance().getCurrentActivity(), "Reset completed", Toast.LENGTH_SHORT).show();
        }
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(CHECKINS_TABLE.getTABLE_NAME());

    }

    @Override
    protected void onCancelled(Void result) {
        super.onCancelled(result);
        // Observers are notified even on cancel, because doInBackground never checks for
        // cancellation and may already have changed rows.
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(HABITS_TABLE.getTABLE_NAME());
        HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(CHECKINS_TABLE.getTABLE_NAME());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // After cancel, AsyncTask skips onPostExecute, so no toast is shown; onCancelled still
        // notifies observers.
        cancel(true);
    }
}
