/*
 * Moves a tapped checkin to its next state. Plain checkins cycle DONE, NOT_DONE, SKIP, and are
 * then deleted. Numerical checkins follow the same cycle with their count reset, unless the step
 * preference is on. In that case fake not-done and fake skip marks lead a DONE checkin towards
 * deletion, and any other NOT_DONE or SKIP checkin is counted up and re-rated by its percentage.
 * Every change is made on the passed Checkin; only deletion reaches the CheckinManager, on a
 * background thread.
 */
package gui.misc;

import android.content.Context;
import android.widget.Toast;

import core.misc.CheckinIncrementer;
import core.misc.Profiler;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.LocalTime;
import core.natives.Unit;
import core.natives.UnitManager;

import gui.misc.helpers.PreferenceHelper;

import java.util.Locale;

public class CheckinStateUpdater {

    /**
     * The step preference is read only for numerical checkins. Nothing here saves the changed
     * fields, and a deletion may still be running when this returns.
     */
    public static void updateCheckinState(Checkin checkin, Context context, CheckinManager checkinManager) {

        if (!checkin.getIsNumerical()) {
            //User just flipped the checkins image.
            //It is not numerical.
            updateState(checkin, context, checkinManager);
        } else if (!PreferenceHelper.getStep(context)) {
            //If not stepping then we just update numerical without
            //looking to anything.
            updateStateNumericalWithoutArc(checkin, context, checkinManager);
        } else {
            //Update the numerical that uses arc.
            updateStateNumerical(checkin, context, checkinManager);
        }
    }

    //Cycles the state of a numerical checkin and resets its count,
    //without stepping through the count.
    private static void updateStateNumericalWithoutArc(Checkin checkin, Context context, CheckinManager checkinManager) {
        // A type other than DONE, NOT_DONE or SKIP falls through every branch and leaves the
        // checkin untouched.
        String icon = null;
        if (checkin.getType() == Checkin.getDONE()) {
            // Hours/min checkins keep their progress as a LocalTime, so the reset writes 0:00
            // there instead of the numeric count.
            if (checkin.getUnitID().equals(Unit.getHOURS_MIN().getID())) {
                checkin.setActualCountTime(new LocalTime(0, 0));
            } else {
                //Case where unit is normal.
                checkin.setActualCount(0);
            }
            checkin.setType(Checkin.getNOT_DONE());
            icon = Checkin.getMSG_NOT_DONE();
        } else if (checkin.getType() == Checkin.getNOT_DONE()) {
            checkin.setType(Checkin.getSKIP());

            //Case where unit is Hours/min
            if (checkin.getUnitID().equals(Unit.getHOURS_MIN().getID())) {
                checkin.setActualCountTime(new LocalTime(0, 0));
            } else {
                //Case where unit is normal.
                checkin.setActualCount(0);
            }
            icon = Checkin.getMSG_SKIPPED();
        } else if (checkin.getType() == Checkin.getSKIP()) {
            // A skipped checkin is deleted rather than cycled back to DONE; its in-memory type
            // stays SKIP.
            deleteCheckin(checkin, checkinManager);
            icon = null;
        }

        if (icon != null) {
            PreferenceHelper.getShowToast(context);
        }
    }

    //Updates state of checkin depending on its type.
    private static void updateState(Checkin checkin, Context context, CheckinManager checkinManager) {
        String icon = null;
        // Same DONE, NOT_DONE, SKIP, delete cycle as above, but the count is left alone.
        if (checkin.getType() == Checkin.getDONE()) {
            checkin.setType(Checkin.getNOT_DONE());
            icon = Checkin.getMSG_NOT_DONE();
        } else if (checkin.getType() == Checkin.getNOT_DONE()) {
            checkin.setType(Checkin.getSKIP());
            icon = Checkin.getMSG_SKIPPED();
        } else if (checkin.getType() == Checkin.getSKIP()) {
            deleteCheckin(checkin, checkinManager);
            icon = null;
        }

        if (icon != null) {
            PreferenceHelper.getShowToast(context);
        }
    }

    //Updates state of numerical checkin
    private static void updateStateNumerical(Checkin checkin, Context context, CheckinManager checkinManager) {

         if (checkin.getType() == Checkin.getDONE()) {
            setToFakeNotDone(checkin, context);
             //The case when checkin type is not done
         } else if (checkin.getType() == Checkin.getNOT_DONE()) {

             // A checkin carrying the fake not-done mark moves on to fake skip without counting. A
             // real NOT_DONE checkin is counted up and its type recalculated, so one tap can turn
             // it into SKIP or DONE.
             if (checkin.isFakeNotDone()) {
                 setToFakeSkip(checkin, context);
             } else {
                 incrementCount(checkin, context);
                 updateState(checkin);
             }

             //The case when checkin type is skip
         } else if (checkin.getType() == Checkin.getSKIP()) {
             // Only a fake skip is deleted; a SKIP reached through partial progress keeps counting
             // and can still reach DONE.
             if (checkin.isFakeSkip()) {
                 deleteCheckin(checkin, checkinManager);
             } else {
                 incrementCount(checkin, context);
                 updateState(checkin);
             }
         }
    }

    //Returns true if checkin is fake_skip.
    private static boolean isFakeSkip(Checkin checkin) {
        return checkin.isFakeSkip();
    }

    private static void setToFakeSkip(Checkin checkin, Context context) {
        checkin.setToFakeSkip();
        PreferenceHelper.getShowToast(context);
    }

    private static void setToFakeNotDone(Checkin checkin, Context context) {
        checkin.setToFakeNotDone();
    }

    private static void resetCount(Checkin checkin, Context context) {
        checkin.setActualCount(0);
    }

    private static void deleteCheckin(final Checkin localCheckin, final CheckinManager checkinManager) {
        // The manager call runs off the caller's thread. A checkin still holding INVALID_ID was
        // never stored, so it is skipped. A null checkinManager shows up as a NullPointerException
        // inside run and is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!localCheckin.getID().equals(Checkin.getINVALID_ID())) {
                    try {
                        checkinManager.deleteItem(localCheckin.getID());
                    } catch (NullPointerException e) {
                        Profiler.log("Could not delete the checkin." +
                                        "CheckinManager is null"
                        );
                    }
                }
            }
        }).start();
    }

    /**
     * Hours/min checkins pass their actual and target LocalTime to
     * CheckinIncrementer.incrementTime, and nothing is assigned afterwards. Other units look up
     * their Unit in UnitManager and store the count that increment returns. The toast is built
     * after the increment, so it shows the new progress.
     */
    public static void incrementCount(Checkin checkin, Context context) {
        if (checkin.getUnitID().equals(Unit.getHOURS_MIN().getID())) {
            CheckinIncrementer.incrementTime(checkin.getActualCountTime(), checkin.getTargetCountTime());
            if (PreferenceHelper.getShowToast(context)) {
                Toast.makeText(context, getMessageForNumericalCheckin(checkin, context), Toast.LENGTH_SHORT).show();
            }
        } else {
            Profiler.log("Unit ID : "+checkin.getUnitID());
            Unit unit = UnitManager.getInstance().get(checkin.getUnitID());
            checkin.setActualCount(CheckinIncrementer.increment(checkin.getActualCount(), checkin.getTargetCount(), unit));
            if (PreferenceHelper.getShowToast(context)) {
                //Show the progress made so far.
                Toast.makeText(context, getMessageForNumericalCheckin(checkin, context), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * For example, a count of 2.5 in a unit named km at 49.6 percent gives "Done 2.5 km / 50%
     * completed", since %.0f rounds. Locale.US keeps a dot as the decimal separator on any device
     * locale.
     */
    public static String getMessageForNumericalCheckin(Checkin checkin, Context context) {

        if (checkin.getUnitID().equals(Unit.getHOURS_MIN().getID())) {
            double percent = checkin.getPercentage();
            return "Done " +
                    checkin.getActualCountTime().toString() +
                    " / " +
                    String.format(Locale.US, "%.0f", percent) + "% completed";
        } else {
            double percent = checkin.getPercentage();
            String unitName = UnitManager.getInstance().get(checkin.getUnitID()).getName();
            return "Done " +
                    String.format(Locale.US, "%.1f", checkin.getActualCount()) +
                    " " +
                    unitName + " / " +
                    String.format(Locale.US, "%.0f", percent) + "% completed";
        }
    }

    /**
     * Rates the checkin by getPercentage: 100 or more gives DONE, at least SKIP_PERCENT but under
     * 100 gives SKIP, and anything lower gives NOT_DONE. If SKIP_PERCENT were 50, then 100 gives
     * DONE, 60 gives SKIP and 30 gives NOT_DONE.
     */
    public static void updateState(Checkin checkin) {

        // Without a positive target count or a target time there is nothing to rate against, so
        // the type is left unchanged.
        if (checkin.getTargetCount() > 0 || checkin.getTargetCountTime() != null) {
            double percentage = checkin.getPercentage();
            if (percentage >= 100) {
                checkin.setType(Checkin.getDONE());
            } else if (percentage >= Checkin.getSKIP_PERCENT() && percentage < 100) {
                checkin.setType(Checkin.getSKIP());
            } else {
                checkin.setType(Checkin.getNOT_DONE());
            }
        }
    }


}
