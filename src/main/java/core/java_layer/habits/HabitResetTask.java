/*
 * Resets a set of habits off the UI thread. Before the work starts, a progress dialog is shown on
 * the UI thread. The background step then deletes every check-in for each ID, zeroes that habit's
 * current and longest streaks, and saves the habit back. When the work ends, the dialog is
 * dismissed.
 */
package core.java_layer.habits;

import android.app.Activity;
import android.os.AsyncTask;

import core.java_layer.checkin.CheckinManager;
import core.misc.Profiler;

import gui.fragments.ProgressDialogFragment;

public class HabitResetTask extends AsyncTask<Void, Void, Void>
{
    private final Activity mActivity;
    private final HabitManager mHabitManager;
    private final CheckinManager mCheckinManager;
    /**
     * Habit IDs to reset. Each ID is narrowed to int before it is passed to the managers.
     */
    private final long[] mIDS;
    /**
     * Created in onPreExecute and read again in onPostExecute, so it holds the dialog across the
     * background run.
     */
    private ProgressDialogFragment mProgressDialogFragment;

    public HabitResetTask(Activity activity, long[] ids)
    {
        super();
        mActivity = activity;
        mIDS = ids;
        mHabitManager = HabitManager.getInstance();
        mCheckinManager = CheckinManager.getInstance();
    }
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        mProgressDialogFragment = ProgressDialogFragment.create("Reseting ", false, true);
        mProgressDialogFragment.show(mActivity.getFragmentManager(), ProgressDialogFragment.TAG);
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        for (long id : mIDS) {
            // Check-ins are removed first. The streak counters are zeroed after that.
            mCheckinManager.deleteAllForHabit((int)id);
            HabitItem habit = mHabitManager.get((int)id);
            habit.setCurrentStreak(0);
            habit.setLongestStreak(0);
            // Writes the zeroed streaks back by the habit's ID.
            mHabitManager.update(habit);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        try {
            // Dismisses the dialog even when the activity has already saved its state, where a
            // plain dismiss would throw.
            mProgressDialogFragment.dismissAllowingStateLoss();
        } catch (NullPointerException npe)
        {
            Profiler.log("Error while dismissing dialog from UnitDeleteTask " +
                    npe.getMessage());
        }

    }
}
