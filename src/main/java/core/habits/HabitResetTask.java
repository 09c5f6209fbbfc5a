/*
 * Resets the habits whose ids it is given on a background thread: each habit's checkins are
 * deleted, its current and longest streaks are set to 0, and it is saved through
 * HabitManager.update. A progress dialog is shown before the work starts and dismissed when it
 * ends.
 */
package core.habits;

import android.app.Activity;
import android.os.AsyncTask;

import core.checkin.CheckinManager;
import core.misc.Profiler;

import gui.fragments.ProgressDialogFragment;

public class HabitResetTask extends AsyncTask<Void, Void, Void> {

    private final Activity mActivity;
    private ProgressDialogFragment mProgressDialogFragment;
    /**
     * Ids of the habits to reset, narrowed to int where each one is used.
     */
    private final long[] mIDS;

    private final HabitManager mHabitManager;
    private final CheckinManager mCheckinManager;

    public HabitResetTask(Activity activity, long[] ids) {
        super();
        mActivity = activity;
        mIDS = ids;
        mHabitManager = HabitManager.getInstance();
        mCheckinManager = CheckinManager.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialogFragment = ProgressDialogFragment.create("Reseting ", false, true);
        mProgressDialogFragment.show(mActivity.getFragmentManager(), ProgressDialogFragment.TAG);
    }

    @Override
    protected Void doInBackground(Void... params) {

        for (long id : mIDS) {
            // Checkins go first, then the habit is reloaded, zeroed and saved. That save posts a
            // HabitCountChangedEvent for each habit.
            mCheckinManager.deleteAllForHabit((int) id);
            HabitItem habit = mHabitManager.get((int) id);
            habit.setCurrentStreak(0);
            habit.setLongestStreak(0);
            mHabitManager.update(habit);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {
            // A NullPointerException while dismissing is only logged, so finishing the task cannot
            // crash the activity.
            mProgressDialogFragment.dismissAllowingStateLoss();
        } catch (NullPointerException ex) {
            Profiler.log("Error while dismissing dialog from UnitDeleteTask " + ex.getMessage());
        }
    }
}
