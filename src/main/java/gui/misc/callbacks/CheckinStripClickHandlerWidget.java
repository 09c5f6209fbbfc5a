/*
 * Handles check-in strip taps coming from a home-screen widget's host activity for one habit and
 * date. The constructor loads the date's check-in from CheckinManager once. onClick then opens the
 * step or note dialog, or deletes, updates or adds the check-in directly on the calling thread.
 * After each data change it refreshes the widgets with Widget.update and finishes the activity, so
 * the host screen closes after that action.
 */
package gui.misc.callbacks;

import android.app.Activity;
import android.view.View;

import com.lorridex.habits.R;

import core.application.HabbitsApp;
import core.misc.HabitStrongReference;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.Item;
import core.natives.LocalDate;

import gui.fragments.NoteDialog;
import gui.fragments.StepDialog;
import gui.interfaces.CheckinStripClickListener;
import gui.widgets.Widget;

public class CheckinStripClickHandlerWidget implements CheckinStripClickListener {

    private final Checkin mCheckin;
    private final Habit mHabit;
    private final CheckinManager mCheckinManager;
    private final LocalDate mDate;
    private final Activity mActivity;

    public CheckinStripClickHandlerWidget(Habit habit , LocalDate date , Activity activity){
        mHabit = habit;
        mDate = date;
        mActivity = activity;
        mCheckinManager = CheckinManager.getInstance();
        // Looked up once, so a check-in added elsewhere after construction is not seen. A null
        // result makes done, fail and skip taps add a new check-in.
        mCheckin = mCheckinManager.getForDate(habit.getID() , mDate);
    }

    @Override
    public Habit getHabit() {
        return mHabit;
    }

    @Override
    public Checkin getCheckin() {
        return mCheckin;
    }

    @Override
    public void onClick(View v) {
        int type = -1;
        if (v.getId() == R.id.rl_step) {
            if (mActivity != null) {
                // The habit is wrapped in a HabitStrongReference because StepDialog takes a
                // reference type, and the last argument is true where the in-app handler passes
                // false.
                StepDialog.showDialog( new HabitStrongReference(mHabit), mCheckin, mDate, mActivity.getFragmentManager(),true);
            }

        }else if (v.getId() == R.id.rl_delete) {
            if (mCheckin != null) {
                mCheckinManager.deleteItem(mCheckin.getID());
                Widget.update();
            }
            // The activity finishes even when there was no check-in to delete.
            if (mActivity != null){
                mActivity.finish();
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
                // Numerical check-ins go done through setToDone, and fail and skip only set the
                // type. Boolean ones take the tapped type unchanged.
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
                mCheckinManager.update(mCheckin);
                // This refresh passes the context and 2, while the delete and add paths call the
                // no-argument Widget.update.
                Widget.update(HabbitsApp.getContext() , 2);

                if (mActivity != null){
                    mActivity.finish();
                }
            } else {
                Checkin checkin;
                // A numerical check-in is created only when the store reports premium. Otherwise
                // even a numerical habit gets a plain check-in with the tapped type.
                if (HabbitsApp.getIAPStore().isPremium() && mHabit.getIsNumerical()) {
                    checkin = Checkin.createNumericalCheckin(mHabit, mDate, true);
                    checkin.setFakeType(type);
                } else {
                    checkin = new Checkin(mDate, mHabit.getID());
                    checkin.setType(type);
                }
                mCheckinManager.add(checkin);
                Widget.update();

                if (mActivity != null){
                    mActivity.finish();
                }
            }
        } else if (v.getId() == R.id.ll_note) {
            if (mCheckin != null) {
                if (mActivity != null) {
                    NoteDialog.showDialog(mCheckin.getID(),mHabit.getID() , mDate,  true, mActivity.getFragmentManager());
                }
            } else {
                if (mActivity != null) {
                    // With no check-in yet, the note dialog gets Item.getINVALID_ID() and the
                    // habit id, and the activity stays open.
                    NoteDialog.showDialog(Item.getINVALID_ID(),mHabit.getID() , mDate, true, mActivity.getFragmentManager());
                }
            }
        }
    }
}
