package core.checkin;

import core.application.HabbitsApp;
import core.habits.HabitManager;
import core.natives.LocalDate;

import gui.customViews.calendarView.MonthData;
import gui.customViews.sevenDayView.WeekData;
import gui.misc.helpers.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Calculates streaks for habits that need a number of checkins per week, month or year.
 */

public class FlexibleStreaksUpdater implements StreaksUpdater {

    private CheckinManager mCheckinManager;
    private final CheckinFilter mFilter;
    private final int mHabitID;

    public FlexibleStreaksUpdater(int habitID, CheckinFilter filter) {
        mCheckinManager = CheckinManager.getInstance();

        // mFilter is kept, but both streak methods build their own habit filter, so a filter
        // passed here doesn't narrow the checkins they read.
        if (filter == null) {
            mFilter = CheckinFilter.createHabitFilter(habitID);
        } else {
            mFilter = filter;
        }
        mHabitID = habitID;
    }

    /**
     * Returns the current streak by counting the number of checkins. The habit types can either be flexible (N done checkins per week) or periodic (N done checkins per month or year).
     *
     * @return currentStreak
     */
    @Override
    public int getCurrentStreak() {
        CheckinFilter fil = CheckinFilter.createHabitFilter(mHabitID);
        CheckinDataHolderCursor checkins = (CheckinDataHolderCursor) mCheckinManager.getAllInDataHolder(fil);
        int currentStreak = 0;

        // data holds the number of checkins a period needs and the period type (0 week, 1 month, 2
        // year). Any other length leaves the streak at 0.
        int[] data = HabitManager.getInstance().getNumberOfDaysAndPeriod(mHabitID);

        /*
         * If there are more than one checkins and number of days and period are defined, return the correct value of streaks considering the old checkins as well.
         * Otherwise return 1 if the single checkin is done.
         * The streak is calculated by navigating through all the previous checkins and periods backwards.
         */
        if (data.length == 2) {
            int numOfDaysToBeSuccessFul = data[0];
            int period = data[1];

            if (checkins.getCount() != 0) {
                if (checkins.getCount() > 1) {
                    LocalDate lastCheckinDate = checkins.get(0).getDate();
                    LocalDate habitStartDate = HabitManager.getInstance().getHabitStartDate(mHabitID);
                    // If either date is missing, the streak stays 0.
                    if (lastCheckinDate != null && habitStartDate != null) {
                        int numOfSteps = getNumOfSteps(habitStartDate, lastCheckinDate, period);

                        for (int step = 0; step < numOfSteps; step++) {
                            LocalDate startDate = getStartDate(lastCheckinDate, step, period);
                            LocalDate endDate = getEndDate(lastCheckinDate, step, period);

                            Map<String, Integer> checkinTypes = getNumberOfCheckinTypeInPeriod(startDate, endDate, checkins);
                            int numOfDoneCheckinsInPeriod = checkinTypes.get("Done");
                            int numOfSkipCheckinsInPeriod = checkinTypes.get("Skip");

                            // The period holding the latest checkin adds its DONE count without
                            // having to meet the target. Earlier periods pass when DONE plus SKIP
                            // reach the target, but only DONE is added, and the first failing
                            // period stops the walk. Example: with a target of 3 per week, this
                            // week has 2 DONE, last week 2 DONE and 1 SKIP, and the week before 1
                            // DONE, so the streak is 2 + 2 = 4.
                            if (step == 0) {
                                currentStreak = numOfDoneCheckinsInPeriod;
                            } else if ((numOfDoneCheckinsInPeriod + numOfSkipCheckinsInPeriod) >= numOfDaysToBeSuccessFul) {
                                currentStreak += numOfDoneCheckinsInPeriod;
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    // With one checkin the result is 1 if it is DONE and 0 otherwise, without
                    // looking at the target.
                    CheckinItem checkin = checkins.get(0);
                    if (checkin.getType() == Checkin.DONE) {
                        currentStreak = 1;
                    }
                }
            }
        }


        // The cursor is closed on every path, including when data has the wrong length.
        checkins.close();
        return currentStreak;
    }

    /**
     * Returns the longest streak for a habit by calculating all the streaks for all the checkins and returning the longest one.
     *
     * @return longestStreak;
     */
    @Override
    public int getLongestStreak() {
        int currentStreak = 0;
        int longestStreak = 0;

        int[] data = HabitManager.getInstance().getNumberOfDaysAndPeriod(mHabitID);

        if (data.length == 2) {
            int numOfDaysToBeSuccessFul = data[0];
            int period = data[1];

            CheckinFilter filter = CheckinFilter.createHabitFilter(mHabitID);
            // Here the cursor is opened and closed only inside this branch.
            CheckinDataHolderCursor checkins = (CheckinDataHolderCursor) mCheckinManager.getAllInDataHolder(filter);

            if (checkins.getCount() != 0) {
                if (checkins.getCount() > 1) {
                    LocalDate lastCheckinDate = checkins.get(0).getDate();
                    LocalDate habitStartDate = HabitManager.getInstance().getHabitStartDate(mHabitID);

                    int numOfSteps = (habitStartDate == null) ? 0 : getNumOfSteps(habitStartDate, lastCheckinDate, period);

                    for (int step = 0; step < numOfSteps; step++) {
                        LocalDate startDate = getStartDate(lastCheckinDate, step, period);
                        LocalDate endDate = getEndDate(lastCheckinDate, step, period);

                        Map<String, Integer> checkinTypes = getNumberOfCheckinTypeInPeriod(startDate, endDate, checkins);
                        int numOfDoneCheckinsInPeriod = checkinTypes.get("Done");
                        int numOfSkipCheckinsInPeriod = checkinTypes.get("Skip");

                        // Step 0 seeds currentStreak and longestStreak. Later passing periods
                        // extend the run and update longestStreak.
                        if (step == 0) {
                            currentStreak = numOfDoneCheckinsInPeriod;
                            longestStreak = currentStreak;
                        } else if ((numOfDoneCheckinsInPeriod + numOfSkipCheckinsInPeriod) >= numOfDaysToBeSuccessFul) {
                            currentStreak += numOfDoneCheckinsInPeriod;
                            if ((currentStreak == longestStreak) || currentStreak > longestStreak) {
                                longestStreak = currentStreak;
                            }
                        } else {
                            // A failing period restarts the count at 0, so the next passing period
                            // starts a new run from its own DONE count.
                            currentStreak = 0;
                        }
                    }
                } else {
                    CheckinItem checkin = checkins.get(0);
                    if (checkin.getType() == Checkin.DONE) {
                        longestStreak = 1;
                    }
                }
            }
            checkins.close();
        }
        return longestStreak;
    }

    /**
     * Returns the end date of a period
     *
     * @param date       final checkin date for a habit
     * @param step       the number of steps taken to go back in time
     * @param periodType the period type (week, month, year) of the habit
     * @return endDate
     */
    private LocalDate getEndDate(LocalDate date, int step, int periodType) {
        LocalDate endDate = null;

        switch (periodType) {
            case 0: // week
                // The week holding date is laid out from the user's chosen start day. Item 6 is
                // taken as its last day, and step whole weeks are taken off. Other period types
                // return null.
                WeekData weekData = new WeekData(date);
                int startDayOfWeek = PreferenceHelper.getWeekStartDay(HabbitsApp.getContext());
                weekData.setStartDay(startDayOfWeek);

                LocalDate lastDate = weekData.getItem(6);
                endDate = lastDate.minusWeeks(step);
                break;
            case 1: // month
                endDate = date.getLastDateOfMonth().minusMonths(step);
                break;
            case 2: // year
                endDate = date.getLastDateOfYear().minusYears(step);
                break;
        }
        return endDate;
    }

    /**
     * Returns the start date of the period
     *
     * @param date       final checkin date for a habit
     * @param step       the number of steps taken to go back in time
     * @param periodType the period type (week, month, year) of the habit
     * @return startDate
     */
    private LocalDate getStartDate(LocalDate date, int step, int periodType) {
        LocalDate startDate = null;

        switch (periodType) {
            case 0: // week
                WeekData weekData = new WeekData(date);
                int startDayOfWeek = PreferenceHelper.getWeekStartDay(HabbitsApp.getContext());
                weekData.setStartDay(startDayOfWeek);

                // Item 0 is the first day of the week under the same start-day setting as
                // getEndDate, so both bounds describe the same week.
                startDate = weekData.getItem(0).minusWeeks(step);
                break;
            case 1: // month
                MonthData monthData = new MonthData(date);
                startDate = monthData.getFirstDateOfMonth().minusMonths(step);
                break;
            case 2: // year
                startDate = date.getFirstDateOfYear().minusYears(step);
                break;
        }

        return startDate;
    }

    /**
     * Returns number of steps required to go back enough to a period to reach the habit's start date
     *
     * @param habitStartDate start date of a habit
     * @param lastCheckinDate   final checkin date to start the computation from
     * @param periodType     the period type (week, month, year) of the habit
     * @return numOfSteps
     */
    private int getNumOfSteps(LocalDate habitStartDate, LocalDate lastCheckinDate, int periodType) {
        int numOfSteps = 0;

        if (periodType == 0) { // week
            int habitStartWeekNum = habitStartDate.getWeekNumber();
            int lastCheckinWeekNum = lastCheckinDate.getWeekNumber();
            // Whole weeks between the first days of both weeks, +1 so that both the first and the
            // last week are included.
            numOfSteps = (int) (getStartDate(habitStartDate, 0, 0).differenceBetween(getStartDate(lastCheckinDate, 0, 0)) / 7) + 1;
        } else if (periodType == 1) { // month
            int lastCheckinMonth = lastCheckinDate.getMonth();
            int habitStartMonth = habitStartDate.getMonth();

            // Across years the steps are the months of the start year from the start month on, 12
            // for each full year between, then the months of the last year. Example: start month
            // 10, last month 3, two years apart gives 3 + 12 + 3 = 18.
            if (lastCheckinDate.getYear() != habitStartDate.getYear()) {
                int diffInYear = lastCheckinDate.getYear() - habitStartDate.getYear();

                for (int i = 0; i <= diffInYear; i++) {
                    if (i == 0) {
                        numOfSteps = 12 - habitStartMonth + 1;
                    } else if (i == diffInYear) {
                        numOfSteps += lastCheckinMonth;
                    } else {
                        numOfSteps += 12;
                    }
                }
            } else {
                // In the same year both end months are included, so months 4 to 6 give 3 steps.
                numOfSteps = lastCheckinMonth - habitStartMonth + 1;
            }
        } else if (periodType == 2) { // year
            numOfSteps = lastCheckinDate.getYear() - habitStartDate.getYear() + 1;
        }

        if (numOfSteps < 0) {
            numOfSteps = Math.abs(numOfSteps);
        }
        return numOfSteps;
    }

    /**
     * Returns the number of checkin based on checkin type for a period
     *
     * @param startDate start date of the period
     * @param endDate endDate of the period
     * @param checkins all the checkins of a habit
     * @return checkinTypes
     */
    private Map<String, Integer> getNumberOfCheckinTypeInPeriod(LocalDate startDate, LocalDate endDate, CheckinDataHolderCursor checkins) {
        int done = 0;
        int not_done = 0;
        int skip = 0;

        // Each day from endDate back over diff + 1 days is looked up in the cursor. Days with no
        // checkin add nothing.
        int diff = (int) startDate.differenceBetween(endDate);

        for (int i = 0; i <= diff; i++) {
            LocalDate date = endDate.minusDays(i);
            CheckinItem checkinItem = checkins.get(date);

            if (checkinItem != null) {
                switch (checkinItem.getType()) {
                    case Checkin.DONE:
                        done += 1;
                        break;
                    case Checkin.SKIP:
                        skip += 1;
                        break;
                    case Checkin.NOT_DONE:
                        not_done += 1;
                        break;
                }
            }
        }

        // All three keys are always set, so callers can unbox get("Done") and get("Skip") without
        // a null check.
        Map<String, Integer> checkinTypes = new HashMap<>();
        checkinTypes.put("Done", done);
        checkinTypes.put("Skip", skip);
        checkinTypes.put("Not_Done", not_done);

        return checkinTypes;
    }
}
