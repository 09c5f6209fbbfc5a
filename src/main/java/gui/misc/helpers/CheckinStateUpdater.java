/*
 * Moves a checkin to its next state when its day is tapped again, and works out state and progress
 * text for count-based checkins. Types 1, 2 and 3 are used as not done, done and skipped, matching
 * the messages set for each. A plain checkin cycles from done to not done to skipped and then is
 * deleted. A numerical checkin without the arc preference follows the same cycle but zeroes its
 * progress. With the arc preference, taps on not-done and skipped checkins add to the count and
 * the type is recomputed from the percentage, while the fake flags mark the taps that lead to a
 * skip or a delete.
 */
package gui.misc.helpers;

import android.content.Context;
import android.widget.Toast;

import core.checkin.CheckinIncrementer;
import core.checkin.CheckinItem;
import core.checkin.CheckinManager;
import core.misc.LocalTime;
import core.misc.Profiler;
import core.unit.UnitCache;
import core.unit.UnitItem;

import java.util.Locale;

public class CheckinStateUpdater {

    /**
     * Picks one of three cycles: plain, numerical without arc, or numerical with arc; the step
     * preference that chooses between the last two is read on every call.
     */
    public static void updateCheckinState(final CheckinItem checkin, Context context, CheckinManager checkinManager)
    {
        if (checkin.getIsNumerical()==false)
        {
            /* Updates the state of the checkin */
            updateState(checkin, context, checkinManager);
        }
        else
        {
            boolean showArc = PreferenceHelper.getStep(context);

            if (showArc==false)
            {
                updateStateNumericalWithoutArc(checkin, context, checkinManager);
            }
            else
            {
                // Updates the state of numerical.
                // with arc based checkin ui
                updateStateNumerical(checkin, context, checkinManager);
            }
        }
    }

    private static void updateStateNumericalWithoutArc(CheckinItem checkin, Context context, CheckinManager checkinManager) {
        String msg = null;

        switch (checkin.getType())
        {
            case 1: {
                /* Skip a not done checkin. Reset its count to 0 */
                checkin.setType(3);
                // Unit 4 is the time unit, whose progress is a LocalTime rather than a count.
                if (checkin.getUnitID() == 4) {
                    /* indicating time */
                    checkin.setActualCountTime(new LocalTime(0,0));
                } else {
                    /* if distance or counter */
                    checkin.setActualCount(0);
                }

                msg = "Skipped";
            }

            break;
            case 2: {
                    /* Finished checkin. Reset its count to 0 and mark as not done */
                if (checkin.getUnitID() == 4) {
                    /* indicating time */
                    checkin.setActualCountTime(new LocalTime(0,0));
                } else {
                    /* if distance or counter */
                    checkin.setActualCount(0);
                }
                // Done goes to not done with its progress zeroed, so the next tap starts from 0.
                checkin.setType(1);

                msg = "Not Done";
            }
            break;
            // A skipped checkin keeps its type here; only its stored row is removed.
            case 3:
            {
                // A skipped checkin is deleted
                deleteCheckin(checkin, checkinManager);
            }
            break;
        }

        if ((msg !=null) && (PreferenceHelper.getShowToast(context) == true))
        {
        }

    }


    /**
     * Same cycle as the no-arc numerical version, without touching any count.
     */
    private static void updateState(CheckinItem checkin, Context context, CheckinManager checkinManager)
    {
        String msg = null;

        switch (checkin.getType())
        {
            case 1:
            {
                // Skip a not done checkin
                checkin.setType(3);

                msg = "Skipped";
            }
            break;
            case 2:
            {
                // A finished checkin is marked as not done
                checkin.setType(1);

                msg = "Not Done";
            }
            break;
            case 3:
            {
                // A skipped checkin is deleted
                deleteCheckin(checkin, checkinManager);
            }
            break;
        }

        if (msg!=null && PreferenceHelper.getShowToast(context)==true)
        {
        }

    }

    private static void updateStateNumerical(CheckinItem checkin, Context context, CheckinManager checkinManager)
    {

        switch (checkin.getType())
        {
            case 1:
            {
                // If is a fake not done, set it to fake skip
                if (checkin.isFakeNotDone())
                {
                    setToFakeSkip(checkin, context);
                }
                else
                {
                    // otherwise increment the count
                    incrementCount(checkin, context);

                    updateState(checkin);
                }
            }
            break;
            case 2:
            {
                // Fake not done
                setToFakeNotDone(checkin, context);
            }
            break;
            case 3:
            {
                // If it is a fake skip, it is deleted
                if (checkin.isFakeSkip())
                {
                    deleteCheckin(checkin, checkinManager);
                }
                else
                {
                    // if actual skip, increment the count
                    incrementCount(checkin, context);


                    updateState(checkin);
                }

            }
            break;
        }

    }

    private static boolean isFakeSkip(CheckinItem checkin)
    {
        boolean isFakeSkip = checkin.isFakeSkip();

        return isFakeSkip;
    }

    private static void setToFakeSkip(CheckinItem checkin, Context context)
    {
        checkin.setToFakeSkip(true);

        if (PreferenceHelper.getShowToast(context)==true)
        {
        }

    }

    private static void setToFakeNotDone(CheckinItem checkin, Context context)
    {
        checkin.setToFakeNotDone(true);
    }


    private static void resetCount(CheckinItem checkin, Context context)
    {
        checkin.setActualCount(0);
    }

    /**
     * Deletion runs on a new thread rather than the shared executor, and a checkin whose ID is -1
     * is not deleted from the database.
     */
    private static void deleteCheckin(CheckinItem checkin, final CheckinManager checkinManager)
    {
        // remove entry from checkin database
        final CheckinItem localCheckin = checkin;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                if (localCheckin.getID()!=-1)
                {
                    try
                    {
                        checkinManager.delete(localCheckin);
                    }
                    catch ( NullPointerException e)
                    {
                        Profiler.log("Could not delete the checkin.CheckinManager is null");
                    }
                }

            }
        });

        thread.start();
    }


    /**
     * For unit 4 the actual and target times go to incrementTime and no return value is kept;
     * other units store the returned count, computed from the current count, the target and the
     * cached UnitItem.
     */
    public static void incrementCount(CheckinItem checkin, Context context)
    {

        if (checkin.getUnitID() == 4)
        {
            CheckinIncrementer.incrementTime(checkin.getActualCountTime(), checkin.getTargetCountTime());


            if (PreferenceHelper.getShowToast(context)==true)
            {
                String msgString = null;
                if (checkin.getType()==2 || checkin.getType()!=3)
                {

                }

                // The message is built after the increment, so it shows the new progress.
                msgString = getMessageForNumericalCheckin(checkin, context);


                Toast.makeText(context, msgString, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Profiler.log("Unit ID : " + checkin.getUnitID());
            UnitItem unitItem  = UnitCache.get(checkin.getUnitID(), context);

            float actualCount = CheckinIncrementer.increment(checkin.getActualCount(),checkin.getTargetCount(), unitItem);
            checkin.setActualCount(actualCount);

            if (PreferenceHelper.getShowToast(context)==true)
            {
                String msgString = null;
                if (checkin.getType()==2 || checkin.getType()!=3)
                {

                }

                msgString = getMessageForNumericalCheckin(checkin, context);


                Toast.makeText(context, msgString, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * With a count of 2.5 and a percentage of 49.6 this gives "Done 2.5", then the unit name and
     * "/ 50% completed"; Locale.US keeps a dot as the decimal separator and %.0f rounds the
     * percentage.
     */
    public static String getMessageForNumericalCheckin(CheckinItem checkin,  Context context)
    {
        String msgString = null;


        if (checkin.getUnitID() == 4)
        {
            float percent = checkin.getPercentage();
            String time =  "";

            time = checkin.getActualCountTime().toString();

            msgString = "Done " + time + " / " + String.format(Locale.US, "%.0f", percent) + "% completed";
        }
        else
        {

            float percent = checkin.getPercentage();

            String unitName = UnitCache.get(checkin.getUnitID(), context).getName();

            msgString = "Done " + String.format(Locale.US, "%.1f", checkin.getActualCount()) + " "  + unitName + " / "
                    + String.format(Locale.US, "%.0f", percent) + "% completed";
        }

        return msgString;
    }

    /**
     * Sets the type from progress: 100 % or more is done (2), 50 up to under 100 % is skipped (3)
     * and below 50 % is not done (1), so 60 % gives 3. With no target count and no target time,
     * the type is left unchanged.
     */
    public static void updateState(CheckinItem checkin){
        if (checkin.getTargetCount()>0 || checkin.getTargetCountTime()!=null)
        {
            float percent = checkin.getPercentage();

            if (percent >= 100)
            {
                checkin.setType(2);
            }
            else
            {
                if (percent>=50 && percent<100)
                {
                    // if the percentage is between 50 and 100 set it to skipped
                    checkin.setType(3);
                }
                else
                {
                    // if the progress is less than 50% set to not done
                    checkin.setType(1);
                }

            }
        }


    }
}
