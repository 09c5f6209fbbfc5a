/*
 * Checks the habit detail screen under Robolectric. Each test but the one with an unknown id
 * stores the same fixed habit with a week of check-ins, opens HabitDetailActivity with its id, and
 * reads the calendar cells, streak texts, targets or rewards it shows. calendarCells forces every
 * month row of the calendar to be bound and collects its day cells by date, so a cell's status can
 * be read and the cell itself clicked; after a click it is called again to see the new state.
 * Lists filled on worker threads are waited for with await, and other posted work is run with
 * ShadowLooper.idleMainLooper. One test uses a tablet configuration, where the pager is absent and
 * the pages share the screen.
 */
package gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.misc.dates.LocalDateHelper;
import core.natives.Checkin;
import core.natives.CheckinManager;
import core.natives.DEFAULTS;
import core.natives.Habit;
import core.natives.HabitManager;
import core.natives.LocalDate;
import core.natives.Target;
import core.natives.TargetManager;

import gui.customViews.checkins.CheckinRenderer;
import gui.customViews.checkins.CheckinView;
import gui.customViews.checkins.CheckinViewData;
import gui.misc.helpers.PreferenceHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Habit detail (job 6) opened from a list row: the calendar marks of the check-ins, the streaks of
 * the info page (also after a day is marked in the calendar), the rewards page, the image viewer
 * from a target's image (job 26), an id that names no habit, and the pages side by side on a
 * tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitDetailActivityTest {

    /**
     * A daily habit checked in over the last seven days: done ×3, not done, done, skip, done.
     * The skip keeps the last run going, so the current streak is 2 and the longest 3.
     */
    private static String addHabitWithCheckins(LocalDate today) {
        Habit habit = new Habit("Read");
        habit.setSchedule(Habit.getSCHEDULE_FIXED());
        // The start lies 10 days back, so 8 days back is inside the habit's range but has no
        // check-in.
        habit.setStartDate(today.minusDays(10));
        String id = HabitManager.getInstance().add(habit);
        int[] types = {Checkin.getDONE(), Checkin.getDONE(), Checkin.getDONE(), Checkin.getNOT_DONE(),
                Checkin.getDONE(), Checkin.getSKIP(), Checkin.getDONE()};
        for (int i = 0; i < types.length; i++) {
            // Check-in i falls 7 - i days back, from a week ago to yesterday. Today stays
            // unmarked, which is why tapping it later raises the current streak from 2 to 3.
            Checkin checkin = new Checkin(today.minusDays(7 - i), id);
            checkin.setType(types[i]);
            CheckinManager.getInstance().add(checkin);
        }
        return id;
    }

    private static HabitDetailActivity openDetail(String id) {
        Intent intent = new Intent().putExtra(DEFAULTS.get_ID(), id);
        HabitDetailActivity activity = Robolectric.buildActivity(HabitDetailActivity.class, intent).setup().get();
        // Running the looper lets the screen's posted loading finish before the tests read it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void listRowOpensDetailWithMarkedDaysAndStreaks() throws Exception {
        LocalDate today = LocalDateHelper.createDate();
        String id = addHabitWithCheckins(today);

        HabitListActivity list = Robolectric.buildActivity(HabitListActivity.class).setup().get();
        // The list loads its rows on a worker thread, so its "Read" text is waited for.
        await(() -> findText(list.getWindow().getDecorView(), "Read") != null);
        View row = findText(list.getWindow().getDecorView(), "Read");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // After the walk up, row is the RecyclerView's direct child, the row view whose click
        // opens the detail screen.
        row.performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        // The started intent must carry this habit's id under the DEFAULTS key.
        assertEquals(id, intent.getStringExtra(DEFAULTS.get_ID()));

        HabitDetailActivity detail = Robolectric.buildActivity(HabitDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Read", detail.getSupportActionBar().getTitle());

        Map<String, CheckinView> cells = calendarCells(detail);
        // Listed in the order of addHabitWithCheckins' types, one per day from 7 days back to
        // yesterday.
        int[] expected = {CheckinRenderer.STATE_DONE(), CheckinRenderer.STATE_DONE(), CheckinRenderer.STATE_DONE(),
                CheckinRenderer.STATE_FAIL(), CheckinRenderer.STATE_DONE(), CheckinRenderer.STATE_SKIP(),
                CheckinRenderer.STATE_DONE()};
        for (int i = 0; i < expected.length; i++) {
            LocalDate day = today.minusDays(7 - i);
            assertEquals(day.toString(), expected[i], status(cells, day));
        }
        // The day 8 back comes after the start date but has no check-in, and today is unmarked
        // too; both show as active.
        assertEquals(CheckinRenderer.STATE_ACTIVE(), status(cells, today.minusDays(8)));
        assertEquals(CheckinRenderer.STATE_ACTIVE(), status(cells, today));

        // These are exact strings, including the double space after Current Streak.
        assertEquals("Current Streak  : 2 days", text(detail, R.id.tv_current_streak));
        assertEquals("Longest Streak : 3 days", text(detail, R.id.tv_longest_streak));
    }

    @Test
    public void tapWithoutStripMarksDayAndUpdatesInfoStreak() {
        LocalDate today = LocalDateHelper.createDate();
        String id = addHabitWithCheckins(today);
        // The strip preference is turned off before the screen is built; this test then expects a
        // single tap on the calendar cell to mark the day.
        PreferenceHelper.setShowStrip(RuntimeEnvironment.getApplication(), false);
        HabitDetailActivity detail = openDetail(id);

        calendarCells(detail).get(today.toString()).performClick();
        ShadowLooper.idleMainLooper();

        // The cells are collected again, so the new state is read.
        assertEquals(CheckinRenderer.STATE_DONE(), status(calendarCells(detail), today));
        // Today's done extends the last run (days 4 and 6 back, with the skip between) by one, to
        // 3.
        assertEquals("Current Streak  : 3 days", text(detail, R.id.tv_current_streak));
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void tabletShowsCalendarInfoAndTargetsSideBySide() throws Exception {
        LocalDate today = LocalDateHelper.createDate();
        String id = addHabitWithCheckins(today);
        // A target for this habit gives the targets list one row.
        TargetManager.getInstance().add(new Target(id, 10));
        PreferenceHelper.setShowStrip(RuntimeEnvironment.getApplication(), false);
        HabitDetailActivity detail = openDetail(id);
        // This layout has no pager, so the calendar, info and targets are on screen together.
        assertNull(detail.findViewById(R.id.vp_habit_detail));

        assertEquals("Current Streak  : 2 days", text(detail, R.id.tv_current_streak));
        calendarCells(detail).get(today.toString()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CheckinRenderer.STATE_DONE(), status(calendarCells(detail), today));
        assertEquals("Current Streak  : 3 days", text(detail, R.id.tv_current_streak));

        RecyclerView targets = (RecyclerView) detail.findViewById(R.id.lv_targets);
        await(() -> targets.getChildCount() > 0);
        assertEquals(1, targets.getChildCount());
        detail.findViewById(R.id.fab_target).performClick();
        // Executing the pending transaction lets the dialog fragment be found by its tag.
        detail.getFragmentManager().executePendingTransactions();
        assertNotNull(detail.getFragmentManager().findFragmentByTag("TargetAddDialog"));
    }

    @Test
    public void rewardsPageAndTargetImageOpenFromDetail() throws Exception {
        String id = addHabitWithCheckins(LocalDateHelper.createDate());
        Target target = new Target(id, 10);
        target.setRewardTitle("Cake");
        target.setRewardImage("cake.png");
        TargetManager.getInstance().add(target);
        HabitDetailActivity detail = openDetail(id);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_habit_detail);

        // Page 3 is the rewards page; the habit's check-ins include 5 done days.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals("5", text(detail, R.id.tv_current_points));

        // Page 2 is the targets page, whose list loads on a worker thread.
        pager.setCurrentItem(2);
        RecyclerView targets = (RecyclerView) detail.findViewById(R.id.lv_targets);
        await(() -> targets.getChildCount() > 0);
        // Robolectric's external storage starts removed; the reward images live there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clicks the first iv_reward_image in the list, which has the one target.
        targets.findViewById(R.id.iv_reward_image).performClick();
        Intent viewer = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The file extra is named after the reward image stored on the target.
        assertEquals("cake.png", ((File) viewer.getSerializableExtra("IMAGE_FILE")).getName());
        // The viewer, built from the received intent, must show its image view.
        ImageViewerActivity image = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        assertNotNull(image.findViewById(R.id.iv_image_viewer));
    }

    @Test
    public void unknownHabitIdLeavesPagesEmpty() {
        // No habit has been stored, so the id names none.
        HabitDetailActivity detail = openDetail("999");

        assertFalse(detail.isFinishing());
        // The title falls back to the app name.
        assertEquals(detail.getString(R.string.app_name), detail.getSupportActionBar().getTitle());
        assertNull(((RecyclerView) detail.findViewById(R.id.rv_month_view)).getAdapter());
        // The streak text is never filled in with a streak.
        assertFalse(text(detail, R.id.tv_current_streak).startsWith("Current Streak"));
    }

    /** Day cells of the calendar, by date, over every month row; days of other months are left out. */
    private static Map<String, CheckinView> calendarCells(HabitDetailActivity detail) {
        RecyclerView months = (RecyclerView) detail.findViewById(R.id.rv_month_view);
        Map<String, CheckinView> cells = new HashMap<>();
        // Scrolls to each month row, then runs measure and layout at the list's current size so
        // RecyclerView binds that row now rather than on a later frame.
        for (int position = 0; position < months.getAdapter().getItemCount(); position++) {
            months.scrollToPosition(position);
            months.measure(View.MeasureSpec.makeMeasureSpec(months.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(months.getHeight(), View.MeasureSpec.EXACTLY));
            months.layout(months.getLeft(), months.getTop(), months.getRight(), months.getBottom());
            // Cells are collected after each pass, so rows that later scrolls unbind have already
            // been read; a date met twice keeps the last cell found.
            collectCells(months, cells);
        }
        return cells;
    }

    private static void collectCells(View view, Map<String, CheckinView> cells) {
        if (view instanceof CheckinView) {
            CheckinViewData data = ((CheckinView) view).getCheckinViewData();
            // Keys are the date's toString, the same form status looks up.
            if (data.getStatus() != CheckinRenderer.STATE_DISABLED())
                cells.put(data.getDate().toString(), (CheckinView) view);
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectCells(((ViewGroup) view).getChildAt(i), cells);
        }
    }

    private static int status(Map<String, CheckinView> cells, LocalDate day) {
        // A day missing from the map throws a NullPointerException here.
        return cells.get(day.toString()).getCheckinViewData().getStatus();
    }

    /** Runs the main looper until done holds (lists load on worker threads), for 2 s at most. */
    private static void await(Callable<Boolean> done) throws Exception {
        // The condition is tested before each round, and when it never holds the loop just ends
        // and leaves the failure to the caller's assertion.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(HabitDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View findText(View view, String text) {
        // Returns the first TextView, depth first, whose whole text equals text, or null when
        // there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
