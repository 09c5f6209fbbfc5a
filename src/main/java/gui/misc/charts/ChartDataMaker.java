/*
 * Builds chart data that plots a habit's daily running score from its check-ins, one point per day
 * in a date range, and leaves the concrete entry, data-set and data types to subclasses through
 * three factory hooks. The public builders get a CheckinDataHolder and call makeStrength or
 * makeProgress to fill parallel lists of x labels and y entries. They then wrap the entries in a
 * coloured data set and pair that set with the labels. makeStrength and makeProgress first set the
 * shared EMPTY_PROGRESS floor from the holder's check-in count, then pick a fixed, flexible or
 * repeating calculator by the habit's schedule, and that calculator reads the floor. Strength
 * calculators turn the running score into a value with Calculator.toPercentage against a per-range
 * denominator, while progress calculators plot the raw count.
 */
package gui.misc.charts;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.data.Entry;

import core.application.HabbitsApp;
import core.math.Calculator;
import core.misc.dates.DateTimeConstants;
import core.misc.dates.LocalDateHelper;
import core.natives.Category;
import core.natives.CategoryManager;
import core.natives.Checkin;
import core.natives.CheckinDataHolder;
import core.natives.CheckinFilter;
import core.natives.CheckinManager;
import core.natives.Habit;
import core.natives.Item;
import core.natives.LocalDate;

import gui.customViews.graph.CheckinFilterData;
import gui.misc.ListDataHolder;
import gui.misc.helpers.NotificationHelper;
import gui.misc.helpers.PreferenceHelper;
import gui.misc.theme.Theme;
import gui.misc.theme.ThemeStore;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartDataMaker<T extends Entry, S extends BarLineScatterCandleBubbleDataSet, D extends BarLineScatterCandleBubbleData> {
    private final Habit mHabit;
    /**
     * Read once from preferences when the object is built, so later preference changes don't reach
     * this instance. Only the flexible and repeating progress calculators use it, to choose
     * between stepping the count down and resetting it on a missed day.
     */
    private final boolean mIsCumulativeValues;
    /**
     * Cached line colour for getColor; -1 marks it as not yet resolved.
     */
    private int mColor = -1;
    /**
     * Floor for a running score. makeStrength and makeProgress set it and the private calculators
     * read it: 0 for an empty holder, 0.01 for 1–2 check-ins, 0.008 for 3–5 and 0.1 for 6 or more.
     * A DONE on a score equal to the floor restarts counting from 0, so the first DONE gives 1,
     * not 1.1.
     */
    private float EMPTY_PROGRESS = 0f;
    private float TARGET_PROGRESS = 66;

    public ChartDataMaker(Habit habit) {
        mHabit = habit;
        mIsCumulativeValues = PreferenceHelper.getIsCumulative();
    }

    /**
     * Builds the compact strength chart for a list row, covering the 30 days before today through
     * today. It takes its colour from ListDataHolder rather than getColor.
     */
    public BarLineScatterCandleBubbleData getDataForListView() {
        CheckinManager checkinManager = CheckinManager.getInstance();

        LocalDate startDate = LocalDateHelper.createDate().minusDays(30);
        LocalDate endDate = LocalDateHelper.createDate();

        CheckinDataHolder holder = checkinManager.getAllinDataHolder(
                CheckinFilter.createForRange(startDate, endDate,
                        mHabit.getID(), 1));
        ArrayList<T> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        makeStrength(xVals, yVals, holder, startDate, endDate);
        // The holder is closed only after makeStrength has read every day from it.
        holder.close();

        S dataSet = getDataSet(yVals, "");
        dataSet.setColor(ListDataHolder.getInstance().getCategoryColor(mHabit.getID()));

        D categoryHolder = getData(xVals, dataSet);
        // Value labels are switched off on the data object here, whereas the detail-view builders
        // switch them off on the data set.
        categoryHolder.setDrawValues(false);

        return categoryHolder;
    }

    /**
     * Opens its own holder for the filter and closes it once the strength points are built.
     */
    public BarLineScatterCandleBubbleData getStrengthDataForDetailView(CheckinFilter checkinFilter, CheckinFilterData chartFilterData) {
        CheckinDataHolder holder = CheckinManager.getInstance().getAllinDataHolder(checkinFilter);
        D categoryHolder = getStrength(checkinFilter, chartFilterData, holder);
        holder.close();
        return categoryHolder;
    }

    /**
     * Uses a holder the caller already has and leaves it open, so closing it is the caller's job.
     */
    public BarLineScatterCandleBubbleData getStrengthDataForDetailView(CheckinFilter checkinFilter, CheckinFilterData chartFilterData, CheckinDataHolder holder) {
        return getStrength(checkinFilter, chartFilterData, holder);
    }

    /**
     * The plotted range comes from the start and end dates in chartFilterData, and the colour from
     * getColor.
     */
    private D getStrength(CheckinFilter checkinFilter, CheckinFilterData chartFilterData, CheckinDataHolder holder) {
        ArrayList<T> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        makeStrength(xVals, yVals, holder, chartFilterData.mStartDate, chartFilterData.mEndDate);
        int color = getColor();

        S dataSet = getDataSet(yVals, "");
        dataSet.setColor(color);
        dataSet.setDrawValues(false);

        D categoryHolder = getData(xVals, dataSet);
        return categoryHolder;
    }

    /**
     * Same assembly as the strength detail view but through makeProgress, so y values are raw
     * running counts rather than percentages. The holder it opens is closed before the data set is
     * built.
     */
    public BarLineScatterCandleBubbleData getProgressDataForDetailView(CheckinFilter checkinFilter, CheckinFilterData chartFilterData) {
        CheckinDataHolder holder = CheckinManager.getInstance().getAllinDataHolder(checkinFilter);

        ArrayList<T> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        makeProgress(xVals, yVals, holder, chartFilterData.mStartDate, chartFilterData.mEndDate);
        holder.close();

        int color = getColor();
        S dataSet = getDataSet(yVals, "");
        dataSet.setColor(color);
        dataSet.setDrawValues(false);

        D categoryHolder = getData(xVals, dataSet);
        return categoryHolder;
    }

    /**
     * Recomputes EMPTY_PROGRESS for this holder, then appends one label and one entry per day to
     * the given lists. A null habit, or a schedule matching none of the three constants, leaves
     * both lists untouched.
     */
    public void makeStrength(ArrayList<String> xVals, ArrayList<T> yVals, CheckinDataHolder holder, LocalDate startDate, LocalDate endDate) {
        EMPTY_PROGRESS = 0f;
        int checkinsCount = holder.count();

        // A count of 0 matches no branch and keeps the floor at 0.
        if (checkinsCount >= 6) {
            EMPTY_PROGRESS = 0.1f;
        } else if (checkinsCount == 1 || checkinsCount == 2) {
            EMPTY_PROGRESS = 0.01f;
        } else if (checkinsCount > 2 && checkinsCount < 6) {
            EMPTY_PROGRESS = 0.008f;
        }


        if (mHabit != null) {
            if (mHabit.getSchedule() == Habit.getSCHEDULE_FIXED()) {
                calculateDataForFixedStrength(xVals, yVals, holder, startDate, endDate);
            } else if (mHabit.getSchedule() == Habit.getSCHEDULE_FLEXIBLE()) {
                calculateDataForFlexibleStrength(xVals, yVals, holder, startDate, endDate);
            } else if (mHabit.getSchedule() == Habit.getSCHEDULE_REPEATING()) {
                calculateDataForRepeatingStrength(xVals, yVals, holder, startDate, endDate);
            }
        }
    }


    /**
     * Same floor rules and schedule dispatch as makeStrength, but routed to the progress
     * calculators.
     */
    public void makeProgress(ArrayList<String> xVals, ArrayList<T> yVals, CheckinDataHolder holder, LocalDate startDate, LocalDate endDate) {
        EMPTY_PROGRESS = 0f;
        int checkinsCount = holder.count();

        if (checkinsCount >= 6) {
            EMPTY_PROGRESS = 0.1f;
        } else if (checkinsCount == 1 || checkinsCount == 2) {
            EMPTY_PROGRESS = 0.01f;
        } else if (checkinsCount > 2 && checkinsCount < 6) {
            EMPTY_PROGRESS = 0.008f;
        }

        if (mHabit != null) {
            if (mHabit.getSchedule() == Habit.getSCHEDULE_FIXED()) {
                calculateDataForFixedProgress(xVals, yVals, holder, startDate, endDate);
            } else if (mHabit.getSchedule() == Habit.getSCHEDULE_FLEXIBLE()) {
                calculateDataForFlexibleProgress(xVals, yVals, holder, startDate, endDate);
            } else if (mHabit.getSchedule() == Habit.getSCHEDULE_REPEATING()) {
                calculateDataForRepeatingProgress(xVals, yVals, holder, startDate, endDate);
            }
        }
    }


    /**
     * Plots a raw running count: DONE adds one, NOT_DONE removes one down to the floor, and
     * missing or skipped days carry the previous value forward. With floor 0.1 and DONE, DONE,
     * NOT_DONE, NOT_DONE, NOT_DONE, the points are 1, 2, 1, 0, 0.1, because 0 is not above 0.1 and
     * snaps back to the floor.
     */
    private void calculateDataForFixedProgress(ArrayList<String> xVals, ArrayList<T> yVals,
                                               CheckinDataHolder holder, LocalDate startDate, LocalDate endDate) {
        float progress = EMPTY_PROGRESS;
        int numOfDays = endDate.differenceBetween(startDate);

        // The bound is inclusive, so a range whose dates differ by numOfDays yields numOfDays + 1
        // points, each at x index i.
        for (int i = 0; i <= numOfDays; i++) {
            LocalDate day = startDate.addDays(i);

            Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);

            // Neither outcome of the inactive-day test changes the count, so a day without a
            // check-in keeps the previous value.
            if (checkin == null) {
                if (!mHabit.getIsDayActive(day.getDayOfWeek() - 1)) {
                    // do nothing
                }
            } else if (checkin.getType() == Checkin.getDONE()) {
                if (progress == EMPTY_PROGRESS) {
                    progress = 0;
                }
                progress++;
            } else if (checkin.getType() == Checkin.getNOT_DONE()) {
                if (progress > EMPTY_PROGRESS) {
                    progress--;
                } else {
                    progress = EMPTY_PROGRESS;
                }
            } else if (checkin.getType() == Checkin.getSKIP()) {

            }

            // save current progress to entries
            yVals.add(getEntry(progress, i));
            // The label is the day of month, a slash and the short month name from
            // DateTimeConstants.
            xVals.add(day.getDayOfMonth() + "/" + DateTimeConstants.getMonthNameShort(day.getMonth()));
        }
    }


    /**
     * Plots the running count as a percentage of the days the habit was expected to be done. A
     * first pass sizes that denominator over the whole range. A second pass walks the days again,
     * updates the count and converts each day's value with Calculator.toPercentage.
     */
    private void calculateDataForFixedStrength(ArrayList<String> xVals, ArrayList<T> yVals,
                                               CheckinDataHolder holder, LocalDate startDate, LocalDate endDate) {
        // The denominator starts at the number of plotted days. It loses one for each excluded day
        // and is floored at 0.
        float progress = EMPTY_PROGRESS;
        int numOfDays = endDate.differenceBetween(startDate);
        // target days: the range minus inactive and skipped days
        float numOfDays_float = numOfDays + 1;

        // With fewer than 7 active weekdays, inactive days also come off the denominator;
        // otherwise only skipped days do. For example, 14 days with 4 inactive and one skipped
        // active day leave 14 − 4 − 1 = 9.
        if (mHabit.getActiveDays().size() < 7) {
            for (int i = 0; i <= numOfDays; i++) {
                LocalDate day = startDate.addDays(i);
                if (mHabit.getIsDayActive(day.getDayOfWeek())) {
                    Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);
                    if (checkin != null && checkin.getType() == Checkin.getSKIP()) {
                        if (numOfDays_float != 0) {
                            numOfDays_float--;
                        }
                    }
                } else if (numOfDays_float != 0) {
                    numOfDays_float--;
                }
            }
        } else {

            for (int i = 0; i <= numOfDays; i++) {
                LocalDate day = startDate.addDays(i);
                Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);
                if (checkin != null && checkin.getType() == Checkin.getSKIP()) {
                    if (numOfDays_float != 0) {
                        numOfDays_float--;
                    }
                }
            }
        }
        // Every point uses the same numOfDays_float, so all percentages share one denominator.
        // Unlike the progress version, a NOT_DONE at or below the floor leaves the count as it is,
        // so a count of 0 stays 0.
        for (int i = 0; i <= numOfDays; i++) {
            LocalDate day = startDate.addDays(i);
            Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);

            if (checkin == null) {
                if (!mHabit.getIsDayActive(day.getDayOfWeek() - 1)) {
                    // do nothing
                }
            } else if (checkin.getType() == Checkin.getDONE()) {
                if (progress == EMPTY_PROGRESS) {
                    progress = 0;
                }
                progress++;
            } else if (checkin.getType() == Checkin.getNOT_DONE()) {
                if (progress > EMPTY_PROGRESS) {
                    progress--;
                }
            } else if (checkin.getType() == Checkin.getSKIP()) {

            }

            // save current progress to entries
            yVals.add(getEntry((float) Calculator.toPercentage(progress, numOfDays_float), i));
            xVals.add(day.getDayOfMonth() + "/" + DateTimeConstants.getMonthNameShort(day.getMonth()));
        }
    }

    /**
     * Plots a raw running count for a habit scheduled a number of times per week. Each day's
     * check-in type, or -1 when there is none, is recorded so that the streak pass afterwards can
     * rewrite the trailing points.
     */
    private void calculateDataForFlexibleProgress(ArrayList<String> xVals, ArrayList<T> yVals,
                                                  CheckinDataHolder holder, LocalDate startDate, LocalDate endDate) {
        float progress = EMPTY_PROGRESS;
        int numOfDays = endDate.differenceBetween(startDate);

        // Index-aligned with yVals: checkins.get(i) is the type behind entry i.
        List<Integer> checkins = new ArrayList<>();

        for (int i = 0; i <= numOfDays; i++) {
            LocalDate day = startDate.addDays(i);
            Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);

            if (checkin == null) {
                checkins.add(-1);
            } else {
                checkins.add(checkin.getType());
                if (checkin.getType() == Checkin.getDONE()) {
                    if (progress == EMPTY_PROGRESS) {
                        progress = 0;
                    }
                    progress++;
                } else if (checkin.getType() == Checkin.getNOT_DONE()) {
                    // Misses count only within the last 7 days of the range; with numOfDays 30
                    // that is i from 24 to 30. There the cumulative setting steps the count down
                    // by one. Otherwise, or when the count is already at the floor, it is set to
                    // the floor.
                    if ((numOfDays - i) < 7) {
                        if (mIsCumulativeValues && progress > EMPTY_PROGRESS) {
                            progress--;
                        } else {
                            progress = EMPTY_PROGRESS;
                        }
                    }
                } else if (checkin.getType() == Checkin.getSKIP()) {
                }
            }

            // save current progress to entries
            yVals.add(getEntry(progress, i));
            xVals.add(day.getDayOfMonth() + "/" + DateTimeConstants.getMonthNameShort(day.getMonth()));
        }
        // Overwrites the tail of the curve with the habit's current streak, walking back from the
        // last day. Each DONE takes the remaining streak and then lowers it by one, and other days
        // take the value unchanged. With streak 2 and last three days DONE, none, DONE, the points
        // become 1, 1, 2. Points keep changing until the next DONE further back receives 0.
        if (mHabit.getCurrentStreak() > 0) {
            T entry;
            int currentStreak = mHabit.getCurrentStreak(), type;
            // Entries are changed in place with setVal, and set stores the same object back at its
            // index.
            for (int i = yVals.size() - 1; i >= 0; i--) {
                if (currentStreak >= 0) {
                    entry = yVals.get(i);
                    type = checkins.get(i);
                    if (type == Checkin.getDONE()) {
                        entry.setVal((float) currentStreak);
                        yVals.set(i, entry);
                        currentStreak--;
                    } else if (type == Checkin.getNOT_DONE() || type == Checkin.getSKIP() || type == -1) {
                        entry.setVal((float) currentStreak);
                        yVals.set(i, entry);
                    }
                }
            }
        }
    }

    /**
     * Same day walk as flexible progress, but each value is a percentage of the expected
     * completions in target. A NOT_DONE in the last 7 days lowers the count only when it is above
     * the floor, whatever the cumulative setting.
     */
    private void calculateDataForFlexibleStrength(ArrayList<String> xVals, ArrayList<T> yVals,
                                                  CheckinDataHolder holder, LocalDate startDate, LocalDate endDate) {
        float progress = EMPTY_PROGRESS;
        int numOfDays = endDate.differenceBetween(startDate);

        // Expected completions over the plotted days are getNumOfDays() per whole week, plus the
        // leftover days capped at getNumOfDays(). For example, 31 days and 3 per week gives
        // 4 × 3 + min(3, 3) = 15. The division is integer division.
        float target = ((numOfDays + 1) / 7) * mHabit.getNumOfDays();

        int temp = (numOfDays + 1) % 7;

        target += temp >= mHabit.getNumOfDays() ? mHabit.getNumOfDays() : temp;

        // Records each day's type, or -1 when absent, for the streak pass below.
        List<Integer> checkins = new ArrayList<>();

        for (int i = 0; i <= numOfDays; i++) {
            LocalDate day = startDate.addDays(i);
            Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);

            if (checkin == null) {
                checkins.add(-1);
            } else {
                checkins.add(checkin.getType());
                if (checkin.getType() == Checkin.getDONE()) {
                    if (progress == EMPTY_PROGRESS) {
                        progress = 0;
                    }
                    progress++;
                } else if (checkin.getType() == Checkin.getNOT_DONE()) {
                    if ((numOfDays - i) < 7) {
                        if (progress > EMPTY_PROGRESS) {
                            progress--;
                        }
                    }
                } else if (checkin.getType() == Checkin.getSKIP()) {
                }
            }

            // save current progress to entries
            yVals.add(getEntry((float) Calculator.toPercentage(progress, target), i));
            xVals.add(day.getDayOfMonth() + "/" + DateTimeConstants.getMonthNameShort(day.getMonth()));
        }
        if (mHabit.getCurrentStreak() > 0) {
            T entry;
            int currentStreak = mHabit.getCurrentStreak(), type;
            float tempF;
            for (int i = yVals.size() - 1; i >= 0; i--) {
                if (currentStreak >= 0) {
                    entry = yVals.get(i);
                    type = checkins.get(i);
                    // Works like the progress streak pass but converts the remaining streak
                    // against the same target; for example, streak 3 and target 15 pass 3 and 15
                    // to Calculator.toPercentage.
                    tempF = (float) Calculator.toPercentage(currentStreak, target);
                    if (type == Checkin.getDONE()) {
                        entry.setVal(tempF);
                        yVals.set(i, entry);
                        currentStreak--;
                    } else if (type == Checkin.getNOT_DONE() || type == Checkin.getSKIP() || type == -1) {
                        entry.setVal(tempF);
                        yVals.set(i, entry);
                    }
                }
            }
        }
    }

    /**
     * Plots a raw running count for a repeating schedule. A day without a check-in resets the
     * count to the floor only if NotificationHelper reports the habit active that day.
     */
    private void calculateDataForRepeatingProgress(ArrayList<String> xVals, ArrayList<T> yVals,
                                                   CheckinDataHolder holder, LocalDate startDate, LocalDate endDate) {
        float progress = EMPTY_PROGRESS;
        Checkin first = CheckinManager.getInstance().getFirstCheckin(mHabit.getID());

        // When the range has check-ins, the holder's first record replaces the habit's first
        // check-in as the reference passed to the activity test.
        if (holder.count() != 0) {
            first = holder.getRef(0);
        }
        int numOfDays = endDate.differenceBetween(startDate);
        for (int i = 0; i <= numOfDays; i++) {
            LocalDate day = startDate.addDays(i);

            Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);

            if (checkin == null) {
                if (NotificationHelper.getIsHabitActive(mHabit, first, day)) {
                    progress = EMPTY_PROGRESS;
                }
            } else if (checkin.getType() == Checkin.getDONE()) {
                if (progress == EMPTY_PROGRESS) {
                    progress = 0;
                }
                progress++;
            } else if (checkin.getType() == Checkin.getNOT_DONE()) {
                // A NOT_DONE steps down only with the cumulative setting and a count above the
                // floor; otherwise the count returns to the floor.
                if (mIsCumulativeValues && progress > EMPTY_PROGRESS) {
                    progress--;
                } else {
                    progress = EMPTY_PROGRESS;
                }
            } else if (checkin.getType() == Checkin.getSKIP()) {
            }

            // save current progress to entries
            yVals.add(getEntry(progress, i));
            xVals.add(day.getDayOfMonth() + "/" + DateTimeConstants.getMonthNameShort(day.getMonth()));
        }
    }

    /**
     * Percentage version of the repeating calculation: the first pass shrinks the denominator and
     * the second updates the count and converts it.
     */
    private void calculateDataForRepeatingStrength(ArrayList<String> xVals, ArrayList<T> yVals,
                                                   CheckinDataHolder holder, LocalDate startDate, LocalDate endDate) {
        float progress = EMPTY_PROGRESS;
        Checkin first = CheckinManager.getInstance().getFirstCheckin(mHabit.getID());

        if (holder.count() != 0) {
            first = holder.getRef(0);
        }
        int numOfDays = endDate.differenceBetween(startDate);
        // The denominator starts at the number of plotted days and loses one for each day the
        // habit is not active and each skipped active day, floored at 0.
        float numOfDays_float = numOfDays + 1;
        for (int i = 0; i <= numOfDays; i++) {
            LocalDate day = startDate.addDays(i);
            if (NotificationHelper.getIsHabitActive(mHabit, first, day)) {
                Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);
                if (checkin != null && checkin.getType() == Checkin.getSKIP()) {
                    if (numOfDays_float != 0) {
                        numOfDays_float--;
                    }
                }
            } else if (numOfDays_float != 0) {
                numOfDays_float--;
            }
        }
        // In this pass a day with no check-in on an active day resets the count to the floor,
        // whereas NOT_DONE only lowers it by one while it is above the floor.
        for (int i = 0; i <= numOfDays; i++) {
            LocalDate day = startDate.addDays(i);

            Checkin checkin = holder.getForDateRef(day, i, numOfDays + 1);

            if (checkin == null) {
                if (NotificationHelper.getIsHabitActive(mHabit, first, day)) {
                    progress = EMPTY_PROGRESS;
                }
            } else if (checkin.getType() == Checkin.getDONE()) {
                if (progress == EMPTY_PROGRESS) {
                    progress = 0;
                }
                progress++;
            } else if (checkin.getType() == Checkin.getNOT_DONE()) {
                if (progress > EMPTY_PROGRESS) {
                    progress--;
                }
            } else if (checkin.getType() == Checkin.getSKIP()) {

            }

            // save current progress to entries
            yVals.add(getEntry((float) Calculator.toPercentage(progress, numOfDays_float), i));
            xVals.add(day.getDayOfMonth() + "/" + DateTimeConstants.getMonthNameShort(day.getMonth()));
        }
    }

    /**
     * Resolves the line colour on first use and caches it in mColor. With no habit, or when the
     * category is missing or has the invalid ID, it falls back to the current theme's default
     * category colour, looked up through the current activity from HabbitsApp.
     */
    public int getColor() {
        if (mColor == -1) {
            if (mHabit == null) {
                mColor = Theme.getDefaultCategoryColor(HabbitsApp.getInstance().getCurrentActivity(),
                        ThemeStore.getCurrentTheme().getNormalThemeID());
            } else {
                Category category = CategoryManager.getInstance().get(mHabit.getCategoryID());
                if (category == null || category.getID().equals(Item.getINVALID_ID())) {
                    mColor = Theme.getDefaultCategoryColor(HabbitsApp.getInstance().getCurrentActivity(),
                            ThemeStore.getCurrentTheme().getNormalThemeID());
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it can't
                    // parse, so a malformed category colour fails here.
                    mColor = Color.parseColor(category.getColor());
                }
            }
        }
        return mColor;
    }

    /**
     * Builds one point with value val at x index index, the day's offset from the range start.
     */
    protected abstract T getEntry(float val, int index);

    /**
     * Wraps all points in one series; every caller here passes an empty key.
     */
    protected abstract S getDataSet(ArrayList<T> yVals, String key);

    /**
     * Pairs the x labels with the data set. Each calculator adds one label per entry, so the two
     * lists have equal length.
     */
    protected abstract D getData(ArrayList<String> xVals, S markerSet);
}
