/*
 * Handles taps on a habit's check-in strip for one date: marking the checkin done, failed or
 * skipped, stepping a numerical count, or deleting it. Each tap first announces itself on the
 * EventBus and closes the attached popup. It then changes the checkin in memory and redraws it
 * through the CheckinRenderer at once. Storage through CheckinManager happens later on the shared
 * executor, and a StreaksUpdatedEvent carrying the habit reloaded from HabitManager is posted only
 * after that write returns.
 */
package gui.misc.callbacks;

import android.content.Context;
import android.view.View;

import com.lorridex.habits.R;

import core.checkin.Checkin;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.habits.Habit;
import core.habits.HabitItem;
import core.habits.HabitManager;
import core.misc.LocalDate;
import core.misc.Profiler;

import de.greenrobot.event.EventBus;

import core.application.HabbitsApp;
import gui.customViews.CheckinStripPopup;
import gui.events.CheckinStripClickEvent;
import gui.events.StreaksUpdatedEvent;
import gui.misc.checkins.CheckinRenderer;
import gui.misc.helpers.CheckinStateUpdater;

import java.util.concurrent.ExecutorService;

public class CheckinStripClickListener implements View.OnClickListener {
    private final HabitItem mHabit;
    /**
     * Checkin for this habit and date, or null when none exists yet; null sends onClick down the
     * create paths.
     */
    private final CheckinItem mCheckin;
    private final ExecutorService mExecutor;
    private final LocalDate mDate;
    private final CheckinRenderer mCheckinRenderer;
    /**
     * Row view that the renderer redraws in place.
     */
    private final View mCurrentView;
    private final HabitManager mHabitManager;

    /**
     * Null until setCheckinStripPopup is called, in which case onClick skips the dismiss.
     */
    private CheckinStripPopup mCheckinStripPopup;
    private final Context mContext = HabbitsApp.getContext();

    public CheckinStripClickListener(HabitItem habit, CheckinItem checkin, LocalDate date, CheckinRenderer checkinRenderer, View root) {
        this.mHabit = habit;
        this.mCheckin = checkin;
        this.mDate = date;
        this.mCheckinRenderer = checkinRenderer;
        this.mExecutor = HabbitsApp.getExecutor();
        this.mCurrentView = root;
        this.mHabitManager = new HabitManager(mContext);
    }

    /**
     * Runs on the executor thread right after a write and reloads the habit by id rather than
     * posting mHabit, so the event carries the habit as stored after the write. EventBus delivers
     * on this posting thread unless a subscriber asks for the main thread.
     */
    private void broadcastStreakUpdatedEvent() {
        Habit updatedHabit = mHabitManager.get(mHabit.getID());
        EventBus.getDefault().post(new StreaksUpdatedEvent(updatedHabit));
    }

    public HabitItem getHabit() {
        return mHabit;
    }

    @Override
    public void onClick(View view) {
        // Posted before any change, whichever button was hit.
        EventBus.getDefault().post(new CheckinStripClickEvent(view));
        if (mCheckinStripPopup != null) {
            mCheckinStripPopup.dismiss();
        }

        // checkin type: -1 none, 1 fail, 2 done, 3 skip
        int type = -1;
        final CheckinManager checkinManager = new CheckinManager(mContext);

        // Step button: adds to a numerical count, creating the checkin first when none exists.
        if (view.getId() == R.id.rl_step) {
            if (mCheckin == null) {
                final CheckinItem final_checkin_new = Checkin.createNumericalCheckin(mHabit, mDate, mContext.getApplicationContext(), true);

                // State is set before rendering so the new cell is drawn in its final look; the
                // database insert follows in the background.
                CheckinStateUpdater.updateState(final_checkin_new);
                mCheckinRenderer.renderNewCheckin(mCurrentView, final_checkin_new, mHabit);

                Runnable task = new Runnable() {

                    @Override
                    public void run() {
                        checkinManager.add(final_checkin_new);
                        broadcastStreakUpdatedEvent();
                    }
                };

                // If the executor refuses the task, only a log line is written; the strip already
                // shows the change but nothing is stored.
                try {
                    mExecutor.execute(task);
                } catch (Exception e) {
                    Profiler.log("Executor : error while adding checking");
                }
            } else {
                // Count, state and redraw all happen on the UI thread; only the database update is
                // deferred.
                CheckinStateUpdater.incrementCount(mCheckin, mContext);
                CheckinStateUpdater.updateState(mCheckin);
                mCheckinRenderer.updateCheckin(mCurrentView, mCheckin);

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        checkinManager.update(mCheckin);
                        broadcastStreakUpdatedEvent();
                    }
                };

                try {
                    mExecutor.execute(task);
                } catch (Exception e) {
                    Profiler.log("Executor : error while updating checking");
                }
            }
        } else if (view.getId() == R.id.rl_delete) {
            // Delete does nothing when there is no checkin for this date.
            if (mCheckin != null) {
                // Cell is reset to its empty look before the row is removed in the background.
                mCheckinRenderer.renderActiveCheckin(mCurrentView);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        checkinManager.delete(mCheckin);
                        broadcastStreakUpdatedEvent();
                    }
                };
                try {
                    mExecutor.execute(task);
                } catch (Exception e) {
                    Profiler.log("Executor : error while deleting checkin");
                }

            }
        }
        else {
            // If the id matches none of done, fail or skip, type stays -1 and is applied as is
            // below.
            if (view.getId() == R.id.rl_done) {
                type = 2;
            } else if (view.getId() == R.id.rl_fail) {
                type = 1;

            } else if (view.getId() == R.id.rl_skip) {
                type = 3;
            }

            if (mCheckin != null) {
                // Numerical checkins take the button through their own setters; other checkins
                // store the type code directly.
                if (mCheckin.getIsNumerical()) {
                    if (type == 2) {
                        mCheckin.setToDone(true);
                    } else if (type == 1) {
                        mCheckin.setToFakeNotDone(true);
                    } else if (type == 3) {
                        mCheckin.setToFakeSkip(true);
                    }
                } else {
                    mCheckin.setType(type);
                }

                mCheckinRenderer.updateCheckin(mCurrentView, mCheckin);

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        checkinManager.update(mCheckin);
                        broadcastStreakUpdatedEvent();
                    }
                };
                try {
                    mExecutor.execute(task);
                } catch (Exception e) {
                    Profiler.log("Executor : error while adding checking");
                }
            } else {

                final CheckinItem final_checkin_new;
                // A numerical checkin is built only for premium users; otherwise even a numerical
                // habit gets a plain checkin keyed by habit and milestone id.
                if (HabbitsApp.getIAPStore().isPremium() && mHabit.getIsNumerical()) {
                    final_checkin_new = Checkin.createNumericalCheckin(mHabit, mDate, mContext, true);
                    final_checkin_new.setFakeType(type);
                } else {
                    final_checkin_new = new Checkin(mDate, mHabit.getID(), mHabit.getMilestoneID());
                    final_checkin_new.setType(type);
                }

                // The new checkin is drawn with the same call used for existing ones, before it is
                // inserted.
                mCheckinRenderer.updateCheckin(mCurrentView, final_checkin_new);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        checkinManager.add(final_checkin_new);
                        broadcastStreakUpdatedEvent();
                    }
                };
                try {
                    mExecutor.execute(task);
                } catch (Exception e) {
                    Profiler.log("Executor : error while adding checking");
                }
            }
        }
    }

    /**
     * Stores the popup that the next onClick dismisses.
     */
    public void setCheckinStripPopup(CheckinStripPopup checkinStripPopup) {
        this.mCheckinStripPopup = checkinStripPopup;
    }
}
