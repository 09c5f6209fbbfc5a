package gui.customViews.sevenDayView;

import core.misc.NativeHelper;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.HABITS_TABLE;
import core.natives.Habit;
import core.natives.HabitHelper;
import core.natives.HabitManager;
import core.natives.LocalDate;

import gui.customViews.checkins.CheckinRenderer;
import gui.customViews.checkins.CheckinView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Turns one week row of seven cells (index 0..6) into a render state per cell and a connector
 * shape that joins neighbouring cells into chains.
 */
public class WeekSetupHelper {

    private WeekData mWeekData;
    private String mHabitID;
    private CheckinDataHolder mCheckinDataHolder;

    private int mHabitSchedule;

    // active days
    private ArrayList<Integer> mActiveDays;
    private int mRepeatingCount;

    private final LocalDate mToday;

    public WeekSetupHelper(WeekData wd, String habitID, CheckinDataHolder c) {
        mWeekData = wd;
        mHabitID = habitID;
        mCheckinDataHolder = c;
        // Only the field matching the schedule is filled. mActiveDays stays null unless the
        // schedule is fixed, and mRepeatingCount stays 0 unless it is repeating.
        mHabitSchedule = HabitManager.getInstance().getValueInt(mHabitID,
                HABITS_TABLE.getSCHEDULE(), Habit.getSCHEDULE_FIXED());
        if (mHabitSchedule == Habit.getSCHEDULE_FIXED()) {
            // isInactive() reads this list for every fixed-schedule date, so it must be set
            // whenever the schedule is fixed.
            mActiveDays = NativeHelper.toJavaList(HabitManager.getInstance().getActiveDays(mHabitID));
        } else if (mHabitSchedule == Habit.getSCHEDULE_REPEATING()) {
            mRepeatingCount = HabitManager.getInstance().getValueInt(mHabitID,
                    HABITS_TABLE.getREPEATING_COUNT(), 0);
        }
        // Taken once and final, so a helper kept past midnight keeps comparing against the day it
        // was built on.
        mToday = new LocalDate();
    }

    //////////////////////////////////////////////////////////////////////
    /// Helpers
    //////////////////////////////////////////////////////////////////////
    public int getStatus(int i, Checkin checkin, LocalDate date) {
        // Return the status of the i-th pick according to the habit's schedule

        // No habit assigned
        if (Objects.equals(mHabitID, Habit.getINVALID_ID())) {
            return CheckinRenderer.STATE_DISABLED();
        }

        // Set status according to the schedule of this habit: Fixed
        if (mHabitSchedule == Habit.getSCHEDULE_FIXED()) {

            // An existing checkin always wins over the future and inactive checks below, so a
            // logged day keeps its checkin state even when off schedule.
            if (checkin != null) {
                return getCheckinStatus(checkin);
            }

            // This check must stay before isInactive(), which also reports every date after today
            // as inactive; swapped, future days would render INACTIVE instead of OUT_OF_RANGE.
            if (date.isAfter(mToday)) {
                // OUT OF RANGE (FUTURE)
                return CheckinRenderer.STATE_OUT_OF_RANGE();
            }

            if (isInactive(date)) {
                // INACTIVE (SKIPPED)
                return CheckinRenderer.STATE_INACTIVE();
            }

            // NO CHECKIN YET (MISSING -> ACTIVE)
            return CheckinRenderer.STATE_ACTIVE();

        } else { // schedule == flexible || schedule == repeating

            if (mHabitSchedule == Habit.getSCHEDULE_FLEXIBLE()) {
                if (checkin != null) {
                    return getCheckinStatus(checkin);
                }

                // With no checkins, count()-1 is -1; the branch below only uses these when both
                // lookups returned non-null.
                Checkin lastCheckin = mCheckinDataHolder.getRef(mCheckinDataHolder.count()-1);
                Checkin firstCheckin  = mCheckinDataHolder.getRef(0);

                //Check if there are checkins
                if (lastCheckin != null && firstCheckin != null) {
                    // Date between first and last element (used for styling connecting lines)
                    if (date.isAfter(firstCheckin.getDate()) && date.isBefore(lastCheckin.getDate()) && date.isBefore(mToday)) {
                        return CheckinRenderer.STATE_ACTIVE_CONNECTED();
                    }

                    if (date.isBefore(mToday) || date.equals(mToday)) {
                        return CheckinRenderer.STATE_ACTIVE();
                    } else {
                        // OUT OF RANGE (FUTURE)
                        return CheckinRenderer.STATE_OUT_OF_RANGE();
                    }
                } else {
                    if (date.isBefore(mToday) || date.equals(mToday)) {
                        return CheckinRenderer.STATE_ACTIVE();
                    } else {
                        // OUT OF RANGE (FUTURE)
                        return CheckinRenderer.STATE_OUT_OF_RANGE();
                    }
                }

            } else if (mHabitSchedule == Habit.getSCHEDULE_REPEATING()) {

                if (checkin != null) {
                    return getCheckinStatus(checkin);
                }

                // Same order as the fixed case: the future check precedes isInactive(), which is
                // true for all future dates.
                if (date.isAfter(mToday)) {
                    // OUT OF RANGE (FUTURE)
                    return CheckinRenderer.STATE_OUT_OF_RANGE();
                }

                if (isInactive(date)) {
                    // INACTIVE (SKIPPED)
                    return CheckinRenderer.STATE_INACTIVE();
                }
                // NO CHECKIN YET (MISSING -> ACTIVE)
                return CheckinRenderer.STATE_ACTIVE();


            }

        }
        // Reached only when the schedule matches none of the three known values.
        return CheckinRenderer.STATE_OUT_OF_RANGE();
    }

    public int getCheckinStatus(Checkin checkin) {

        if (checkin.getIsNumerical()) {
            // Numerical: DONE/NOT DONE/SKIP
            int cType = checkin.getType();
            if (cType == Checkin.getDONE()) {
                // The SOFT variants mark a checkin on a day the schedule does not require. Under a
                // flexible schedule isInactive() is always false, so SOFT never appears there.
                if (isInactive(checkin.getDate())) {
                    return CheckinRenderer.STATE_DONE_SOFT();
                } else {
                    return CheckinRenderer.STATE_DONE();
                }
            } else if (cType == Checkin.getNOT_DONE()) {
                if (isInactive(checkin.getDate())) {
                    return CheckinRenderer.STATE_FAIL_SOFT();

                } else if (checkin.isFakeNotDone()) {
                    return CheckinRenderer.STATE_FAKE_FAIL();

                } else {
                    return CheckinRenderer.STATE_FAIL();
                }
            } else if (cType == Checkin.getSKIP()) {
                // Problem: This checkin is valid and relevant, but the habit is scheduled inactive
                if (isInactive(checkin.getDate())) {
                    return CheckinRenderer.STATE_SKIP_SOFT();
                } else {

                    // Only numerical checkins can yield FAKE states; the binary branch below never
                    // does.
                    if (checkin.isFakeSkip()) {
                        return CheckinRenderer.STATE_FAKE_SKIP();
                    } else {
                        return CheckinRenderer.STATE_SKIP();
                    }
                }
            }
        } else {
            // Binary: Done/Skip/Fail
            if (checkin.getType() == Checkin.getDONE()) {
                if (isInactive(checkin.getDate())) {
                    return CheckinRenderer.STATE_DONE_SOFT();
                } else {
                    return CheckinRenderer.STATE_DONE();
                }
            } else if (checkin.getType() == Checkin.getSKIP()) {
                if (isInactive(checkin.getDate())) {
                    return CheckinRenderer.STATE_SKIP_SOFT();
                } else {
                    return CheckinRenderer.STATE_SKIP();
                }
            } else if (checkin.getType() == Checkin.getNOT_DONE()) {
                if (isInactive(checkin.getDate())) {
                    return CheckinRenderer.STATE_FAIL_SOFT();
                } else {
                    return CheckinRenderer.STATE_FAIL();
                }
            }
        }
        // Reached for a checkin type that none of the branches above match.
        return CheckinRenderer.STATE_OUT_OF_RANGE();
    }

    /**
     * True for every future date under fixed and repeating schedules, not only for unscheduled
     * weekdays.
     */
    public boolean isInactive(LocalDate date) {
        // Fixed schedule
        if (mHabitSchedule == Habit.getSCHEDULE_FIXED()) {
            boolean isFuturePick = false;

            // Give inactive status if the date is after today or not an active weekday
            boolean dayCorrect = mActiveDays.contains(date.getDayOfWeek());

            if (date.isAfter(mToday) || !dayCorrect) {
                isFuturePick = true;
            }
            return isFuturePick;

        } else if (mHabitSchedule == Habit.getSCHEDULE_REPEATING()) { // repeating count schedule
            boolean isFuturePick = false;

            // Give inactive status if the date is after today or not a scheduled day
            boolean dayCorrect = HabitHelper.getIsRepeatingHabitActive(mHabitID, mRepeatingCount, date);

            if (date.isAfter(mToday) || !dayCorrect) {
                isFuturePick = true;
            }
            return isFuturePick;
        } else if (mHabitSchedule == Habit.getSCHEDULE_FLEXIBLE()) {// flexible schedule
            // Never an INACTIVE pick
        }

        return false;
    }

    /**
     * The returned shape decides which sides of a cell draw a connecting line. Only a NOT_DONE
     * neighbour breaks a chain; DONE and SKIP neighbours connect.
     */
    public int getPosition(int status, int i, Checkin checkin, LocalDate date) {

        int position = CheckinView.INDIVIDUAL;

        if (mHabitSchedule == Habit.getSCHEDULE_FIXED()) {

            // Under a fixed schedule INACTIVE cells join chains with DONE and SKIP, so a run can
            // bridge unscheduled weekdays.
            if (status == CheckinRenderer.STATE_DONE() || status == CheckinRenderer.STATE_SKIP() || status == CheckinRenderer.STATE_INACTIVE()) {

                // Neighbours are looked up by calendar date, not by cell index, so a checkin just
                // outside the shown week still decides how the edge cell connects.
                Checkin prev = mCheckinDataHolder.getForDateRef(date.minusDays(1));
                Checkin next = mCheckinDataHolder.getForDateRef(date.addDays(1));

                // Both neighbours NOT_DONE: isolated cell. Only prev NOT_DONE: the chain starts
                // here. Only next NOT_DONE: it ends here. Otherwise the cell sits inside a chain.
                if (prev != null && next != null) {

                    // if both fails
                    if (prev.getType() == Checkin.getNOT_DONE() && next.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.INDIVIDUAL;
                    } else if (prev.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.FIRST;
                    } else if (next.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.LAST;
                    } else {
                        position = CheckinView.MIDDLE;
                    }
                } else if (prev != null) {
                    // Here next is null, so asking getStatus with a null checkin for date+1
                    // matches that day's real status. Despite its name, prevPick holds the
                    // following day's status. Position 6 is the last cell, so -1 means no
                    // neighbour.
                    int prevPick = -1;
                    if (i != 6) {
                        prevPick = getStatus(i+1, null, date.addDays(1));
                    }

                    // this skips an inactive day and then connects
                    if (prevPick == CheckinRenderer.STATE_INACTIVE() && prev.getType() != Checkin.getNOT_DONE()) {
                        position = CheckinView.MIDDLE;
                    } else if (prevPick == CheckinRenderer.STATE_INACTIVE()) {
                        position = CheckinView.FIRST;
                    } else if (prev.getType() != Checkin.getNOT_DONE()) {
                        position = CheckinView.LAST;
                    } else {
                        position = CheckinView.INDIVIDUAL;
                    }

                } else if (next != null) {
                    // this is tricky, we need to understand the previous status...

                    int prevPick = -1;
                    // Position 0 is the first cell, so no earlier day is looked up and prevPick
                    // keeps -1, which is compared against state constants as "no neighbour".
                    if (i != 0) {
                        prevPick = getStatus(i-1, null, date.minusDays(1));
                    }

                    // this skips an inactive day and then connects
                    if (prevPick == CheckinRenderer.STATE_INACTIVE() && next.getType() != Checkin.getNOT_DONE()) {
                        position = CheckinView.MIDDLE;
                    } else if (prevPick == CheckinRenderer.STATE_INACTIVE()) {
                        position = CheckinView.LAST;
                    } else if (next.getType() != Checkin.getNOT_DONE()) {
                        position = CheckinView.FIRST;
                    } else {
                        position = CheckinView.INDIVIDUAL;
                    }
                } else if (status == CheckinRenderer.STATE_INACTIVE() || status != CheckinRenderer.STATE_FAIL() || status != CheckinRenderer.STATE_FAKE_FAIL() || status != CheckinRenderer.STATE_FAIL_SOFT()) {


                    // if neither one failed, we need to check if on this side is an inactive day

                    int prevStatus = -1;
                    // Both neighbours are looked up without checkins, since neither date has one
                    // here. The i guards keep the lookups inside the row.
                    if (i != 0) {
                        prevStatus = getStatus(i-1, null, date.minusDays(1));
                    }
                    int nextStatus = -1;
                    if (i != 6) {
                        nextStatus = getStatus(i+1, null, date.addDays(1));
                    }

                    // if previous and next are inactive, we have to start in the middle
                    if (prevStatus == CheckinRenderer.STATE_INACTIVE() && nextStatus == CheckinRenderer.STATE_INACTIVE()) {
                        position = CheckinView.MIDDLE;
                    } else if (prevStatus == CheckinRenderer.STATE_INACTIVE()) {
                        // this is like the previous if but stops half of square
                        position = CheckinView.LAST;
                    } else if (nextStatus == CheckinRenderer.STATE_INACTIVE()) {
                        // this is like the previous if but stops half of square
                        position = CheckinView.FIRST;
                    } else {
                        position = CheckinView.INDIVIDUAL;
                    }
                } else {
                    // just to check these are out of range or fail, we don't need different shapes
                    position = CheckinView.INDIVIDUAL;
                }
            } else {
                // Every status not listed above falls here and is drawn as a middle piece.
                position = CheckinView.MIDDLE;
            }
        } else if (mHabitSchedule == Habit.getSCHEDULE_FLEXIBLE()) {

            // Under a flexible schedule CONNECTED cells, not INACTIVE ones, are what link DONE and
            // SKIP cells across gaps.
            if (status == CheckinRenderer.STATE_DONE() || status == CheckinRenderer.STATE_SKIP() || status == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {

                Checkin prev = mCheckinDataHolder.getForDateRef(date.minusDays(1));
                Checkin next = mCheckinDataHolder.getForDateRef(date.addDays(1));

                if (prev != null && next != null) {

                    // if both fails
                    if (prev.getType() == Checkin.getNOT_DONE() && next.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.INDIVIDUAL;
                    } else if (prev.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.FIRST;
                    } else if (next.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.LAST;
                    } else {
                        position = CheckinView.MIDDLE;
                    }
                } else if (prev != null) {
                    // As in the fixed case, prevPick holds the status of the following day (i+1).
                    int prevPick = -1;
                    if (i != 6) {
                        prevPick = getStatus(i+1, null, date.addDays(1));
                    }

                    // A NOT_DONE previous day cuts the chain, but a CONNECTED following day can
                    // still close one at this cell.
                    if (prev.getType() == Checkin.getNOT_DONE()) {
                        if (prevPick == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {
                            position = CheckinView.FIRST;
                        } else {
                            position = CheckinView.INDIVIDUAL;
                        }
                    } else {
                        // if prev was not fail... last or simply connected
                        if (prevPick == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {
                            position = CheckinView.MIDDLE;
                        } else {
                            position = CheckinView.LAST;
                        }
                    }

                } else if (next != null) {
                    // this is tricky, we need to understand the previous status...

                    int prevPick = -1;
                    if (i != 0) {
                        prevPick = getStatus(i-1, null, date.minusDays(1));
                    }

                    if (next.getType() == Checkin.getNOT_DONE()) {
                        if (prevPick == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {
                            position = CheckinView.LAST;
                        } else {
                            position = CheckinView.INDIVIDUAL;
                        }
                    } else {
                        // if next was not fail... first or simply connected
                        if (prevPick == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {
                            position = CheckinView.MIDDLE;
                        } else {
                            position = CheckinView.FIRST;
                        }
                    }

                } else if (status == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {

                    // A CONNECTED cell with no checkin on either side lies inside a run, so it
                    // draws through on both sides.
                    position = CheckinView.MIDDLE;
                } else if (status == CheckinRenderer.STATE_FAIL() && status == CheckinRenderer.STATE_FAKE_FAIL() && status == CheckinRenderer.STATE_FAIL_SOFT()) {

                    position = CheckinView.INDIVIDUAL;
                } else {

                    // if neither one failed, we need to check if on this side is a connected day

                    int prevStatus = -1;
                    if (i != 0) {
                        prevStatus = getStatus(i-1, null, date.minusDays(1));
                    }
                    int nextStatus = -1;
                    if (i != 6) {
                        nextStatus = getStatus(i+1, null, date.addDays(1));
                    }

                    // if previous and next are connected, we have to start in the middle
                    if (prevStatus == CheckinRenderer.STATE_ACTIVE_CONNECTED() && nextStatus == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {
                        position = CheckinView.MIDDLE;
                    } else if (prevStatus == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {
                        // this is like the previous if but stops half of square
                        position = CheckinView.LAST;
                    } else if (nextStatus == CheckinRenderer.STATE_ACTIVE_CONNECTED()) {
                        // this is like the previous if but stops half of square
                        position = CheckinView.FIRST;
                    } else {
                        position = CheckinView.INDIVIDUAL;
                    }
                }
            } else {
                position = CheckinView.MIDDLE;
            }

        } else if (mHabitSchedule == Habit.getSCHEDULE_REPEATING()) {
            // same algorithm as flexible, but connecting over inactive days


            if (status == CheckinRenderer.STATE_DONE() || status == CheckinRenderer.STATE_SKIP() || status == CheckinRenderer.STATE_INACTIVE()) {

                Checkin prev = mCheckinDataHolder.getForDateRef(date.minusDays(1));
                Checkin next = mCheckinDataHolder.getForDateRef(date.addDays(1));

                if (prev != null && next != null) {

                    // if both fails
                    if (prev.getType() == Checkin.getNOT_DONE() && next.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.INDIVIDUAL;
                    } else if (prev.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.FIRST;
                    } else if (next.getType() == Checkin.getNOT_DONE()) {
                        position = CheckinView.LAST;
                    } else {
                        position = CheckinView.MIDDLE;
                    }
                } else if (prev != null) {
                    // prevPick again holds the following day's status; -1 on the last cell.
                    int prevPick = -1;
                    if (i != 6) {
                        prevPick = getStatus(i+1, null, date.addDays(1));
                    }

                    if (prev.getType() == Checkin.getNOT_DONE()) {
                        if (prevPick == CheckinRenderer.STATE_INACTIVE()) {
                            position = CheckinView.FIRST;
                        } else {
                            position = CheckinView.INDIVIDUAL;
                        }
                    } else {
                        // if prev was not fail... last or simply connected
                        if (prevPick == CheckinRenderer.STATE_INACTIVE()) {
                            position = CheckinView.MIDDLE;
                        } else {
                            position = CheckinView.LAST;
                        }
                    }

                } else if (next != null) {
                    // this is tricky, we need to understand the previous status...

                    int prevPick = -1;
                    if (i != 0) {
                        prevPick = getStatus(i-1, null, date.minusDays(1));
                    }

                    if (next.getType() == Checkin.getNOT_DONE()) {
                        if (prevPick == CheckinRenderer.STATE_INACTIVE()) {
                            position = CheckinView.LAST;
                        } else {
                            position = CheckinView.INDIVIDUAL;
                        }
                    } else {
                        // if next was not fail... first or simply connected
                        if (prevPick == CheckinRenderer.STATE_INACTIVE()) {
                            position = CheckinView.MIDDLE;
                        } else {
                            position = CheckinView.FIRST;
                        }
                    }

                } else if (status != CheckinRenderer.STATE_INACTIVE() && status == CheckinRenderer.STATE_FAIL() && status == CheckinRenderer.STATE_FAKE_FAIL() && status == CheckinRenderer.STATE_FAIL_SOFT()) {

                    // just to check these are out of range or fail, we don't need different shapes
                    position = CheckinView.INDIVIDUAL;
                } else {

                    // if neither one failed, we need to check if on this side is an inactive day

                    int prevStatus = -1;
                    if (i != 0) {
                        prevStatus = getStatus(i-1, null, date.minusDays(1));
                    }
                    int nextStatus = -1;
                    if (i != 6) {
                        nextStatus = getStatus(i+1, null, date.addDays(1));
                    }


                    // if previous and next are inactive, we have to start in the middle
                    if (prevStatus == CheckinRenderer.STATE_INACTIVE() && nextStatus == CheckinRenderer.STATE_INACTIVE()) {
                        position = CheckinView.MIDDLE;
                    } else if (prevStatus == CheckinRenderer.STATE_INACTIVE()) {
                        // this is like the previous if but stops half of square
                        position = CheckinView.LAST;
                    } else if (nextStatus == CheckinRenderer.STATE_INACTIVE()) {
                        // this is like the previous if but stops half of square
                        position = CheckinView.FIRST;
                    } else {
                        position = CheckinView.INDIVIDUAL;
                    }
                }
            } else {
                // Statuses outside DONE, SKIP and INACTIVE are drawn as middle pieces.
                position = CheckinView.MIDDLE;
            }
        }
        return position;
    }
}
