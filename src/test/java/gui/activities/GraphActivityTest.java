/*
 * Drives the graph screen under Robolectric and checks each chart card against values worked out
 * by hand from the check-ins. Each test stores a habit and its check-ins through the native
 * managers before it builds GraphActivity with the habit's id. It then finds cards by adapter
 * position in the rv_graphs list and reads the data each chart was handed. Chart data, the wave
 * title, best streaks and history cells arrive from worker threads, so they are read only after
 * await has run the main looper until they are present. The last test instead walks the
 * custom-range date picker and checks that the chosen start date survives recreation.
 */
package gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.lorridex.habits.R;

import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Unit;

import gui.adapters.GraphsAdapter;
import gui.adapters.HistoryAdapter;
import gui.fragments.GraphFragment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The graph screen (job 7): every chart card of a fixed and of a flexible numerical habit, the
 * strength of a repeating one, and the data each chart was handed for the check-ins given. The range is the default one, from the first
 * to the last check-in. The screen is tall enough to lay out every card at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class GraphActivityTest {

    /**
     * Stores the habit, then one check-in per entry of days, with the type at the same index;
     * types, and actual when given, must be at least as long as days. When actual is null the
     * check-ins carry no unit or counts. Otherwise each one copies the habit's unit and target and
     * records its own actual count. Returns the id the manager assigned, which the activity is
     * then started with.
     */
    private static String addHabit(Habit habit, LocalDate[] days, int[] types, double[] actual) {
        String id = HabitManager.getInstance().add(habit);
        for (int i = 0; i < days.length; i++) {
            Checkin checkin = new Checkin(days[i], id);
            if (actual != null) {
                checkin.setUnitID(habit.getUnitID());
                checkin.setTargetCount(habit.getTargetCount());
                checkin.setActualCount(actual[i]);
            }
            checkin.setType(types[i]);
            CheckinManager.getInstance().add(checkin);
        }
        return id;
    }

    /** The card the graph list shows at the given position. */
    private static View card(GraphActivity activity, int position) {
        RecyclerView graphs = (RecyclerView) activity.findViewById(R.id.rv_graphs);
        // findViewHolderForAdapterPosition gives null for a card that is not laid out, which would
        // throw here; the tall screen set in @Config keeps every card laid out.
        return graphs.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until done holds (the charts load on worker threads), for 2 s at most. */
    private static void await(Callable<Boolean> done) throws Exception {
        // The condition is tested before each round, so nothing waits when it already holds. The
        // sleep gives worker threads real time, and idleFor runs what they posted to the main
        // thread. If the condition never holds, the loop just ends and the caller's assertion
        // reports it.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Waits until the chart at id inside card has data, then hands it back as whatever ChartData
     * type the caller assigns it to. A wrong target type fails with a ClassCastException at the
     * call site, and a chart that never gets data yields null.
     */
    private static <T extends ChartData<?>> T chartData(View card, int id) throws Exception {
        final Chart<?> chart = (Chart<?>) card.findViewById(id);
        await(() -> chart.getData() != null);
        @SuppressWarnings("unchecked") T data = (T) chart.getData();
        return data;
    }

    /**
     * Reads the y-values of the first data set only, in entry order. For a bubble chart that value
     * is the weekday, not the size, so the frequency check reads its entries itself.
     */
    private static float[] values(ChartData<?> data) {
        IDataSet<?> set = data.getDataSetByIndex(0);
        float[] values = new float[set.getEntryCount()];
        for (int i = 0; i < values.length; i++) values[i] = set.getEntryForIndex(i).getVal();
        return values;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void fixedHabitChartsFromDetailMenu() throws Exception {
        LocalDate today = LocalDateHelper.createDate();
        Habit habit = new Habit("Read");
        habit.setSchedule(Habit.getSCHEDULE_FIXED());
        habit.setStartDate(today.minusDays(10));
        LocalDate[] days = new LocalDate[7];
        // days[i] lies 7 - i days back: days[0] is a week ago and days[6] is yesterday, so today
        // carries no check-in.
        for (int i = 0; i < 7; i++) days[i] = today.minusDays(7 - i);
        int done = Checkin.getDONE(), fail = Checkin.getNOT_DONE(), skip = Checkin.getSKIP();
        int[] types = {done, done, done, fail, done, skip, done};
        String id = addHabit(habit, days, types, null);

        // The intent the detail menu started is reused as is, so the charts below only match if it
        // leads to this habit.
        HabitDetailActivity detail = Robolectric.buildActivity(HabitDetailActivity.class,
                new Intent().putExtra(DEFAULTS.get_ID(), id)).setup().get();
        Shadows.shadowOf(detail).clickMenuItem(R.id.item_graph);
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        GraphActivity activity = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        GraphsAdapter graphs = (GraphsAdapter) ((RecyclerView) activity.findViewById(R.id.rv_graphs)).getAdapter();
        // A habit without units gets seven cards; the flexible numerical habit below gets eight,
        // the extra one being its totals card.
        assertEquals(7, graphs.getItemCount());

        // Strength: the running done count over the 6 days that count (7 plotted, the skip left
        // out), in %.
        float[] strength = {1, 2, 3, 2, 3, 3, 4};
        // Each running count becomes a percentage of 6: the last, 4, gives 4 × 100 / 6 = 66.67,
        // which the wave card shows rounded as "66.7%". The fail on days[3] takes the count from 3
        // back down to 2.
        for (int i = 0; i < strength.length; i++) strength[i] = strength[i] * 100 / 6;
        assertArrayEquals(strength, values(chartData(card(activity, graphs.STRENGTH_CHART_POS), R.id.chart)), 0.01f);
        WaveLoadingView wave = (WaveLoadingView) card(activity, graphs.STRENGTH_PROGRESS_POS).findViewById(R.id.waveView);
        // The wave title is filled in asynchronously, so the test waits for a non-empty title
        // instead of reading its initial value.
        await(() -> wave.getCenterTitle() != null && !wave.getCenterTitle().isEmpty());
        assertEquals("66.7%", wave.getCenterTitle());

        View pieCard = card(activity, graphs.PIE_CHART_POS);
        ChartData<?> pie = chartData(pieCard, R.id.PieChart);
        // The labels fix the order of the values checked next: 1 fail, 5 done (days 0, 1, 2, 4 and
        // 6) and 1 skip.
        assertEquals("[Fail, Done, Skip]", pie.getXVals().toString());
        assertArrayEquals(new float[]{1, 5, 1}, values(pie), 0f);
        assertEquals("5", text(pieCard, R.id.tv_done));

        // Frequency: one bubble per month and weekday, its size the done check-ins on it.
        IDataSet<?> bubbles = chartData(card(activity, graphs.FREQUENCY_CHART_POS), R.id.BubbleChart).getDataSetByIndex(0);
        // Rows are months 1 to 12 shifted to 0 to 11, and columns are the weekday as getDayOfWeek
        // returns it; only done check-ins add to a cell.
        int[][] expected = new int[12][7];
        for (int i = 0; i < 7; i++)
            if (types[i] == done) expected[days[i].getMonth() - 1][days[i].getDayOfWeek()]++;
        // Each bubble's x index picks the month row and its value the weekday column, so its size
        // must equal the count stored there. The loop checks only the bubbles present and does not
        // require one bubble per non-zero cell.
        for (int i = 0; i < bubbles.getEntryCount(); i++) {
            BubbleEntry bubble = (BubbleEntry) bubbles.getEntryForIndex(i);
            assertEquals(expected[bubble.getXIndex()][(int) bubble.getVal()], bubble.getSize(), 0f);
        }

        // Best streaks: the two runs, the skip inside the second.
        LinearLayout best = (LinearLayout) card(activity, graphs.PROGRESS_CHART_POS).findViewById(R.id.ll_best_streaks);
        await(() -> best.getChildCount() > 0);
        // The first run is days 0 to 2 (3 done) and ends at the fail on days[3]. The second holds
        // 2 done, with the skip on days[5] bridging them, so it counts 2 but spans days[4] to
        // days[6].
        assertEquals(2, best.getChildCount());
        assertEquals("3", text(best.getChildAt(0), R.id.tv_streaks));
        assertEquals("2", text(best.getChildAt(1), R.id.tv_streaks));
        assertEquals(dayText(days[4]), text(best.getChildAt(1), R.id.tv_start_date));
        assertEquals(dayText(days[6]), text(best.getChildAt(1), R.id.tv_end_date));

        // History: each check-in's cell has the colour of its type.
        RecyclerView history = (RecyclerView) card(activity, graphs.HISTORY_CHART_POS).findViewById(R.id.rv_history);
        // The history is drawn again once the shared check-ins of the range have loaded.
        int empty = activity.getColor(R.color.screens_history_empty);
        // Waits until the oldest check-in's cell has left the empty colour before any cell is
        // compared.
        await(() -> historyColour(history, days[0]) != empty);
        int[] colours = {R.color.screens_history_done, R.color.screens_history_not_done, R.color.screens_history_skip};
        for (int i = 0; i < 7; i++) {
            // Any type that is neither done nor fail is taken as skip, which covers the only other
            // type in types.
            int colour = types[i] == done ? colours[0] : types[i] == fail ? colours[1] : colours[2];
            // The day's text is the failure message, so a mismatch names the cell that is off.
            assertEquals(days[i].toString(), activity.getColor(colour), historyColour(history, days[i]));
        }
    }

    @Test
    public void repeatingHabitDoneOnEachOfItsDaysEndsAtFullStrength() throws Exception {
        LocalDate today = LocalDateHelper.createDate();
        Habit habit = new Habit("Water");
        habit.setSchedule(Habit.getSCHEDULE_REPEATING());
        // With a start 10 days back and repeating days of 2, the check-ins at 6, 4, 2 and 0 days
        // back all fall on even offsets from the start.
        habit.setRepeatingDays(2);
        habit.setStartDate(today.minusDays(10));
        int done = Checkin.getDONE();
        String id = addHabit(habit, new LocalDate[]{today.minusDays(6), today.minusDays(4), today.minusDays(2), today},
                new int[]{done, done, done, done}, null);
        GraphActivity activity = Robolectric.buildActivity(GraphActivity.class,
                new Intent().putExtra(DEFAULTS.get_ID(), id)).setup().get();
        GraphsAdapter graphs = (GraphsAdapter) ((RecyclerView) activity.findViewById(R.id.rv_graphs)).getAdapter();

        // 7 plotted days, 4 of them due: the last point is 4 of 4.
        float[] strength = values(chartData(card(activity, graphs.STRENGTH_CHART_POS), R.id.chart));
        // The plot runs from the first check-in, 6 days back, to today, which gives 7 points; only
        // the last one is checked.
        assertEquals(7, strength.length);
        assertEquals(100, strength[6], 0.01f);
    }

    @Test
    public void flexibleNumericalHabitCharts() throws Exception {
        Habit habit = new Habit("Run");
        habit.setSchedule(Habit.getSCHEDULE_FLEXIBLE());
        // Three done days are expected per week, and each check-in below aims at a count of 2.
        habit.setFlexibleScheduleData(Habit.getPERIOD_WEEK(), 3);
        habit.setUnitID(Unit.getTIMES().getID());
        habit.setTargetCount(2);
        // jan gives fixed dates, so week boundaries and weekdays do not shift with the day the
        // test runs.
        habit.setStartDate(jan(1));
        int done = Checkin.getDONE(), fail = Checkin.getNOT_DONE(), skip = Checkin.getSKIP();
        // Weeks start on Sunday: 7-13, 14-20 and 21-27 January 2024; the skip (nothing done) is a
        // fake one, which the totals leave out.
        String id = addHabit(habit,
                new LocalDate[]{jan(8), jan(10), jan(12), jan(15), jan(16), jan(17), jan(18), jan(22)},
                new int[]{done, done, skip, done, fail, done, done, done},
                new double[]{2, 2, 0, 2, 1, 2, 2, 2});
        GraphActivity activity = Robolectric.buildActivity(GraphActivity.class,
                new Intent().putExtra(DEFAULTS.get_ID(), id)).setup().get();
        GraphsAdapter graphs = (GraphsAdapter) ((RecyclerView) activity.findViewById(R.id.rv_graphs)).getAdapter();
        assertEquals(8, graphs.getItemCount());

        // Totals: actual 13 of the target 14, the bar stacked as [actual, rest].
        View totals = card(activity, graphs.TOTALS_CHART);
        BarEntry bar = (BarEntry) chartData(totals, R.id.br_total).getDataSetByIndex(0).getEntryForIndex(0);
        // Actual sums the counted check-ins: 2 + 2 + 2 + 1 + 2 + 2 + 2 = 13, leaving out the
        // skip's 0. The target is 7 counted check-ins × 2 = 14, so the stacked bar's second value
        // is the rest, 14 − 13 = 1.
        assertArrayEquals(new float[]{13, 1}, bar.getVals(), 0f);
        assertEquals("13.0 times", text(totals, R.id.tv_actual));
        assertEquals("14.0 times", text(totals, R.id.tv_total));
        // 13 / 14 = 0.92857…, shown to two decimals as 92.86%.
        assertEquals("92.86%", text(totals, R.id.tv_efficiency));

        // Strength: the current streak of 6 (every week reached 3) counted back over the done
        // days, as a % of the 7 expected in the range's 15 days (two weeks and a day).
        float[] streak = {1, 1, 2, 2, 2, 2, 2, 3, 3, 4, 5, 5, 5, 5, 6};
        // Trace: the 8th and the 10th raise the streak to 2, and the skip on the 12th leaves it
        // there. The 15th makes 3, the fail on the 16th leaves it, and the 17th, 18th and 22nd
        // bring it to 4, 5 and 6. Each value is divided by 7, so the last point is 6 × 100 / 7 ≈
        // 85.71.
        for (int i = 0; i < streak.length; i++) streak[i] = streak[i] * 100 / 7;
        assertArrayEquals(streak, values(chartData(card(activity, graphs.STRENGTH_CHART_POS), R.id.chart)), 0.01f);

        // Same Fail, Done, Skip order as for the fixed habit: 1 fail on the 16th, 6 done, and 1
        // skip on the 12th.
        assertArrayEquals(new float[]{1, 6, 1}, values(chartData(card(activity, graphs.PIE_CHART_POS), R.id.PieChart)), 0f);
    }

    @Test
    public void customRangeIsKeptWhenTheScreenIsRecreated() {
        // A habit with no check-ins is enough, since only the range controls are used.
        String id = HabitManager.getInstance().add(new Habit("Read"));
        ActivityController<GraphActivity> controller = Robolectric.buildActivity(GraphActivity.class,
                new Intent().putExtra(DEFAULTS.get_ID(), id)).setup();
        ((Spinner) controller.get().findViewById(R.id.sp_duration)).setSelection(GraphFragment.CUSTOM);
        // Runs the posted selection callback of the spinner before the from-date field is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.tv_from_date).performClick();
        // Executing the pending transaction makes the date picker fragment findable by its tag
        // right away.
        controller.get().getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) controller.get().getFragmentManager()
                .findFragmentByTag("datepicker")).getDialog();
        LocalDate from = LocalDateHelper.createDate().minusDays(90);
        // DatePickerDialog counts months from 0 while LocalDate's getMonth counts from 1, hence
        // the − 1.
        picker.updateDate(from.getYear(), from.getMonth() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The field's text is read as shown, not formatted here, so the check does not depend on
        // the date format.
        String shown = text(controller.get().findViewById(android.R.id.content), R.id.tv_from_date);

        // recreate rebuilds the activity as a configuration change would, and the new instance
        // must show the same from date.
        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(controller.get().findViewById(android.R.id.content), R.id.tv_from_date));
    }

    /** The colour of a day's history cell (0 while its column is not shown); columns are weeks. */
    private static int historyColour(RecyclerView history, LocalDate day) {
        // offset is the number of days from the adapter's start date to day. Each column holds 7
        // days, so an offset of 9, for example, is column 1, cell 2.
        int offset = ((HistoryAdapter) history.getAdapter()).getStartDate().differenceBetween(day);
        HistoryAdapter.HistoryViewHolder column = (HistoryAdapter.HistoryViewHolder) history.findViewHolderForAdapterPosition(offset / 7);
        // A bound column's cell background is read as a ColorDrawable; a column that is not bound
        // yields 0.
        return column == null ? 0 : ((ColorDrawable) column.mCells[offset % 7].getBackground()).getColor();
    }

    private static LocalDate jan(int day) {
        // Day, month and year are passed as shorts in that order, with the month fixed to January.
        return new LocalDate((short) day, (short) 1, (short) 2024);
    }

    private static String dayText(LocalDate date) {
        // Two-digit day, short month name and full year; the 5th, for example, becomes "05 <short
        // month>, <year>".
        return String.format("%02d %s, %d", date.getDayOfMonth(),
                core.misc.dates.DateTimeConstants.getMonthNameShort(date.getMonth()), date.getYear());
    }
}
