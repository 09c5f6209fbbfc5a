/*
 * Handles taps on the options of a check-in strip for one habit and date inside the app. Each
 * click posts a CheckinStripClickEvent and dismisses any attached popup, then acts on the tapped
 * view's id: it opens the step or note dialog, deletes the check-in, or marks it done, failed or
 * skipped. The strip is hidden at the end. Changes are drawn first through the CheckinRenderer,
 * then saved off the UI thread by a CheckinRunnable on the app executor. That runnable calls
 * CheckinManager and tells the data-change observer that the check-ins table changed. A null
 * mCheckin means the date has no check-in yet, so a done, fail or skip tap creates one.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.ExceptionLogger;
import core.misc.HabitReference;
import core.misc.Profiler;
import core.natives.CHECKINS_TABLE;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.Item;
import core.natives.LocalDate;

import gui.customViews.CheckinStripPopup;
import gui.events.CheckinStripClickEvent;
import gui.fragments.NoteDialog;
import gui.fragments.StepDialog;
import gui.interfaces.CheckinStripClickListener;
import gui.misc.checkins.CheckinRenderer;

import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

public class CheckinStripClickHandler implements CheckinStripClickListener {

    private final HabitReference mHabitReference;
    /**
     * May be null when no check-in exists for mDate; every branch below checks this before using
     * it.
     */
    private final Checkin mCheckin;
    private final LocalDate mDate;
    private final CheckinRenderer mCheckinRenderer;
    private final ExecutorService mExecutor;
    private final View mCurrentView;
    private final Context mContext = HabbitsApp.getContext();
    private final View mCheckinStrip;
    private final HabitManager mHabitManager;
    /**
     * Optional and not final: it is attached after construction by setCheckinStripPopup and is
     * only dismissed when it has been set.
     */
    private CheckinStripPopup mCheckinStripPopup;

    public CheckinStripClickHandler(HabitReference habit, Checkin checkin, LocalDate date, CheckinRenderer renderer, View currentView, View checkinStrip) {
        mHabitReference = habit;
        mCheckin = checkin;
        mDate = date;
        mCheckinRenderer = renderer;
        mExecutor = HabbitsApp.getExecutor();
        mCurrentView = currentView;
        mCheckinStrip = checkinStrip;
        mHabitManager = HabitManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new CheckinStripClickEvent(v));
        if (mCheckinStripPopup != null) {
            mCheckinStripPopup.dismiss();
        }
        // Stays -1 only for ids outside the done, fail and skip branch, which never reads it.
        int type = -1;
        CheckinRunnable runnable;
        if (v.getId() == R.id.rl_step) {
            // Dialogs need the current activity's fragment manager, so nothing opens while the app
            // instance or its current activity is null.
            if (HabbitsApp.getInstance() != null && HabbitsApp.getInstance().getCurrentActivity() != null) {
                Activity current = HabbitsApp.getInstance().getCurrentActivity();
                StepDialog.showDialog(mHabitReference, mCheckin, mDate, current.getFragmentManager(), false);
            }

        } else if (v.getId() == R.id.rl_delete) {
            if (mCheckin != null) {
                // The view is redrawn as an empty, active cell before the delete is queued, so the
                // UI changes at once even though the database work runs later.
                mCheckinRenderer.renderActiveCheckin(mCurrentView);
                runnable = new CheckinRunnable(mCheckin, CheckinRunnable.DELETE);
                // execute can throw, for example a RejectedExecutionException once the executor is
                // shut down. The failure is only logged, so the view already drawn stays as it is.
                try {
                    mExecutor.execute(runnable);
                } catch (Exception e) {
                    Profiler.log("Executor : error while deleting checkin");
                }
            }
        } else if (v.getId() == R.id.rl_done || v.getId() == R.id.rl_fail || v.getId() == R.id.rl_skip) {
            if (v.getId() == R.id.rl_done) {
                type = Checkin.getDONE();
            } else if (v.getId() == R.id.rl_fail) {
                type = Checkin.getNOT_DONE();
            } else if (v.getId() == R.id.rl_skip) {
                type = Checkin.getSKIP();
            }

            if (mCheckin != null) {
                // Numerical check-ins are marked done through setToDone, while fail and skip only
                // change the type. Boolean check-ins take the tapped type directly.
                if (mCheckin.getIsNumerical()) {
                    if (type == Checkin.getDONE()) {
                        mCheckin.setToDone();
                    } else if (type == Checkin.getNOT_DONE()) {
                        mCheckin.setType(Checkin.getNOT_DONE());
                    } else if (type == Checkin.getSKIP()) {
                        mCheckin.setType(Checkin.getSKIP());
                    }
                }
                //User was cheking a boolean habit
                else {
                    mCheckin.setType(type);
                }
                mCheckinRenderer.updateCheckin(mCurrentView, mCheckin);
                runnable = new CheckinRunnable(mCheckin, CheckinRunnable.UPDATE);
                try {
                    mExecutor.execute(runnable);
                } catch (Exception e) {
                    Profiler.log("Executor : error while adding checking");
                }
            } else {
                // The habit reference can return null, and in that case no check-in is created and
                // nothing is drawn.
                Habit habit = mHabitReference.get();
                if (habit != null) {
                    Checkin checkin;
                    if (habit.getIsNumerical()) {
                        // A new numerical check-in is built from the habit and given the tapped
                        // type with setFakeType, instead of the setType used for boolean ones.
                        checkin = Checkin.createNumericalCheckin(habit, mDate, true);
                        checkin.setFakeType(type);
                    } else {
                        checkin = new Checkin(mDate, habit.getID());
                        checkin.setType(type);
                    }
                    mCheckinRenderer.updateCheckin(mCurrentView,checkin);
                    runnable = new CheckinRunnable(checkin, CheckinRunnable.ADD);
                    try {
                        mExecutor.execute(runnable);
                    } catch (Exception e) {
                        Profiler.log("Executor : error while adding checking");
                    }
                }
            }
        } else if (v.getId() == R.id.ll_note) {
            if (mCheckin != null) {
                if (HabbitsApp.getInstance() != null && HabbitsApp.getInstance().getCurrentActivity() != null) {
                    Activity current = HabbitsApp.getInstance().getCurrentActivity();

                    Habit habit = mHabitReference.get();
                    if (habit != null) {
                        NoteDialog.showDialog(mCheckin.getID(), habit.getID(), mDate, false, current.getFragmentManager());
                    }
                }

            } else {
                // With no existing check-in, the note dialog receives Item.getINVALID_ID() as the
                // check-in id.
                if (HabbitsApp.getInstance() != null && HabbitsApp.getInstance().getCurrentActivity() != null) {
                    Activity current = HabbitsApp.getInstance().getCurrentActivity();
                    Habit habit = mHabitReference.get();
                    if (habit != null) {
                        NoteDialog.showDialog(Item.getINVALID_ID(), habit.getID(), mDate, false, current.getFragmentManager());
                    }
                }
            }
        }
        // Runs after every click, including ids that no branch matched.
        if (mCheckinStrip != null) {
            mCheckinStrip.setVisibility(View.GONE);
        }
    }

    @Override
    public Habit getHabit() {
        return mHabitReference.get();
    }

    @Override
    public Checkin getCheckin() {
        return mCheckin;
    }

    public void setCheckinStripPopup(CheckinStripPopup checkinStripPopup) {
        mCheckinStripPopup = checkinStripPopup;
    }

    /**
     * Carries one check-in and one of ADD, UPDATE or DELETE to the executor thread. DELETE uses
     * only the check-in's id.
     */
    public static class CheckinRunnable implements Runnable {

        public static final int ADD = 1;
        public static final int UPDATE = 2;
        public static final int DELETE = 3;
        private final Checkin mCheckin;
        private final int mAction;

        public CheckinRunnable(Checkin checkin, int action) {
            mCheckin = checkin;
            mAction = action;
        }

        @Override
        public void run() {
            try {
                if (mAction == ADD) {
                    CheckinManager.getInstance().add(mCheckin);
                } else if (mAction == UPDATE) {
                    CheckinManager.getInstance().update(mCheckin);
                } else if (mAction == DELETE) {
                    CheckinManager.getInstance().deleteItem(mCheckin.getID());
                }
                // Reached after any action value, even one that matches none of the three
                // constants. It is skipped when the manager call throws, because the exception
                // jumps straight to the logger.
                HabbitsApp.getInstance().DATA_CHANGE_OBSERVER.notifyDataChanged(CHECKINS_TABLE.getTABLE_NAME());
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
    }
}
