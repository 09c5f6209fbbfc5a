/*
 * Turns a stored check-in into one of the CheckinRenderer state codes. getStatus picks done, fail
 * or skip from the check-in type, then asks isInactive whether the date is off-schedule for the
 * habit; an off-schedule date selects the soft variant of that state. isInactive looks up the
 * habit's active weekdays or repeating rule in HabitManager by habit ID.
 */
package gui.customViews.checkins;

import core.misc.NativeHelper;
import core.natives.Checkin;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitHelper;
import core.natives.HabitManager;
import core.natives.LocalDate;

public class CheckinSetupHelper {
    public static int getStatus(Checkin checkin, int scheduleType){

        // Numerical check-ins differ only by adding the fake fail and fake skip states, and the
        // inactive check runs first, so a fake result on an inactive day still renders as soft.
        if (checkin.getIsNumerical()){

            if (checkin.getType() == Checkin.getDONE()){
                if (isInactive(checkin.getDate(), checkin.getHabitID(), scheduleType)){
                    return CheckinRenderer.STATE_DONE_SOFT();
                }
                else {
                    return CheckinRenderer.STATE_DONE();
                }
            } else if (checkin.getType() == Checkin.getNOT_DONE()){
                if (isInactive(checkin.getDate(), checkin.getHabitID(), scheduleType)){
                    return CheckinRenderer.STATE_FAIL_SOFT();
                }
                else {
                    if (checkin.isFakeNotDone()){
                        return CheckinRenderer.STATE_FAKE_FAIL();
                    }
                    else {
                        return CheckinRenderer.STATE_FAIL();
                    }
                }

            } else if (checkin.getType() == Checkin.getSKIP()){
                if (isInactive(checkin.getDate(), checkin.getHabitID(), scheduleType)){
                    return CheckinRenderer.STATE_SKIP_SOFT();
                }
                else{
                    if (checkin.isFakeSkip()){
                        return CheckinRenderer.STATE_FAKE_SKIP();
                    }
                    else{
                        return CheckinRenderer.STATE_SKIP();
                    }
                }
            }


        }
        else {
            if (checkin.getType() == Checkin.getDONE()){
                if (isInactive(checkin.getDate(), checkin.getHabitID(), scheduleType)){
                    return CheckinRenderer.STATE_DONE_SOFT();
                }
                else {
                    return CheckinRenderer.STATE_DONE();
                }
            }
            else if(checkin.getType() == Checkin.getSKIP()){
                if (isInactive(checkin.getDate(), checkin.getHabitID(), scheduleType)){
                    return CheckinRenderer.STATE_SKIP_SOFT();
                }
                else{
                    return CheckinRenderer.STATE_SKIP();
                }
            }
            else if(checkin.getType() == Checkin.getNOT_DONE()){
                if (isInactive(checkin.getDate(), checkin.getHabitID(), scheduleType)){
                    return CheckinRenderer.STATE_FAIL_SOFT();
                }
                else{
                    return CheckinRenderer.STATE_FAIL();
                }
            }
        }

        // Reached when the type matches none of done, not done or skip, in either branch.
        return CheckinRenderer.STATE_OUT_OF_RANGE();
    }

    public static boolean isInactive(LocalDate date, String id, int scheduleType){

        // Today comes from a fresh LocalDate on each call, so any date after today counts as
        // inactive under both the fixed and the repeating schedules.
        LocalDate today = new LocalDate();
        if (scheduleType ==Habit.getSCHEDULE_FIXED()){

            // Active days are matched by getDayOfWeek value, so the habit's list has to use the
            // same weekday numbering as LocalDate.
            boolean activeDay = NativeHelper.toJavaList(HabitManager.getInstance().getActiveDays(id)).contains(date.getDayOfWeek());
            return date.isAfter(today) || !activeDay;
        }
        else if(scheduleType == Habit.getSCHEDULE_REPEATING()){
            // A missing repeating count reads as 0 before HabitHelper decides whether the date is
            // an active repetition.
            int repeatingCount = HabitManager.getInstance().getValueInt(id, HABITS_TABLE.getREPEATING_COUNT(), 0);
            boolean isActive = HabitHelper.getIsRepeatingHabitActive(id, repeatingCount, date);
            return date.isAfter(today) || !isActive;
        }
        else if (scheduleType == Habit.getSCHEDULE_FLEXIBLE()){
        }
        // Flexible schedules, and any unrecognised schedule type, never count as inactive.
        return false;
    }
}
